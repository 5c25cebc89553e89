/*
 * Edits columns 1 and 2 of the table with drop-down lists whose choices come from the model's
 * column selections.
 */
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * TableSetpointState.java - add a state to a setpoint.
 */
public class TableSetpointState extends JTable {
    @SuppressWarnings("rawtypes")
    private JComboBox modeBox;
    @SuppressWarnings("rawtypes")
    private JComboBox stateBox;

    /**
     * contructor 1.
     * @param model table model interface.
     */
    public TableSetpointState(TableModel model) {
        super(model);
        // The model must be a ModelSetpointState whose selections are String arrays; otherwise the
        // casts throw.
        modeBox = new JComboBox<>((String[]) ((ModelSetpointState) model).getColumnSelections(1));
        getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(modeBox));
        stateBox = new JComboBox<>((String[]) ((ModelSetpointState) model).getColumnSelections(2));
        getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(stateBox));
    }

}
