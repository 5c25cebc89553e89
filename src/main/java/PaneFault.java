/*
 * Builds a tabbed pane of read-only fault tables. The first tab is a status table whose model
 * depends on the DSP version; the rest are pairs of First and Last tabs, each backed by a
 * ModelFaultRecord built with its own short code. Each table goes through the PaneTabbed
 * sizeColumns, is wrapped in a scroll pane and is added as a tab with a tooltip. The version is
 * read from Application.mainDocument, so that document must exist before this pane is constructed.
 * The Duty cycle pair appears only for version 2, and the Status tab is selected once all tabs are
 * in place.
 */
import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 *  This class is the Pane which holds all the Fault records.
 */
public class PaneFault extends PaneTabbed
{
  //
  // - Constants -
  //
  private static final Dimension size = new Dimension(700,350);
  private static final String    statusTitle = "Status";

  /**
   *  Default Constructor.
   */
  public PaneFault()
  {
    JTable                 dataTable;  
                
    // status table
    switch (Application.mainDocument.getDSPVersion())
    {
      // Only version 2 gets the Ver2 status model; 1 and any other value fall to the default Ver1
      // branch.
      case 2:
        dataTable = new JTable(new ModelFaultStatusVer2());
        break;
      default:
        dataTable = new JTable(new ModelFaultStatusVer1());
        break;
    }
    sizeColumns(dataTable);
    addTab(statusTitle, null, new JScrollPane(dataTable), "Fault Status");

    // Error Pm
    dataTable = new JTable(new ModelFaultRecord((short)20557));
    // Each First and Last pair uses consecutive codes, here 20557 and 20558. The one dataTable
    // variable is reused, so after addTab each table is reachable only through its tab.
    sizeColumns(dataTable);
    addTab("Pm First", null, new JScrollPane(dataTable), "Cooler power loop regulation fault record.");
    dataTable = new JTable(new ModelFaultRecord((short)20558));
    sizeColumns(dataTable);
    addTab("Pm Last", null, new JScrollPane(dataTable), "Cooler power loop regulation fault record.");

    // Error Tcsw
    dataTable = new JTable(new ModelFaultRecord((short)21591));
    sizeColumns(dataTable);
    addTab("Tcsw First", null, new JScrollPane(dataTable), "Cold stage wide range temperature fault record.");
    dataTable = new JTable(new ModelFaultRecord((short)21592));
    sizeColumns(dataTable);
    addTab("Tcsw Last", null, new JScrollPane(dataTable), "Cold stage wide range temperature fault record.");

    // Error Trej
    dataTable = new JTable(new ModelFaultRecord((short)21586));
    sizeColumns(dataTable);
    addTab("Trej First", null, new JScrollPane(dataTable), "Cooler rejection temperature fault record.");
    dataTable = new JTable(new ModelFaultRecord((short)21587));
    sizeColumns(dataTable);
    addTab("Trej Last", null, new JScrollPane(dataTable), "Cooler rejection temperature fault record.");

    // Error Tcsn
    dataTable = new JTable(new ModelFaultRecord((short)21582));
    sizeColumns(dataTable);
    addTab("Tcsn First", null, new JScrollPane(dataTable), "Temperature loop regulation fault record.");
    dataTable = new JTable(new ModelFaultRecord((short)21583));
    sizeColumns(dataTable);
    addTab("Tcsn Last", null, new JScrollPane(dataTable), "Temperature loop regulation fault record.");

    // LNA current fault record
    dataTable = new JTable(new ModelFaultRecord((short)18764));
    sizeColumns(dataTable);
    addTab("Ilna First", null, new JScrollPane(dataTable), "LNA current fault record.");
    dataTable = new JTable(new ModelFaultRecord((short)18765));
    sizeColumns(dataTable);
    addTab("Ilna Last", null, new JScrollPane(dataTable), "LNA current fault record.");

    // Input Voltage fault record
    dataTable = new JTable(new ModelFaultRecord((short)22089));
    sizeColumns(dataTable);
    addTab("Vin First", null, new JScrollPane(dataTable), "Input voltage fault record.");
    dataTable = new JTable(new ModelFaultRecord((short)22090));
    sizeColumns(dataTable);
    addTab("Vin Last", null, new JScrollPane(dataTable), "Input voltage fault record.");

    
    // Duty cycle fault record
    dataTable = new JTable(new ModelFaultRecord((short)17492));
    sizeColumns(dataTable);
    switch (Application.mainDocument.getDSPVersion())
    {
      // Duty tabs are added only under DSP version 2, so under any other version the pane has two
      // fewer tabs and later tab indices shift.
      case 2:
        addTab("Duty First", null, new JScrollPane(dataTable), "Duty cycle fault record.");
        break;
      default:
        break;
    }
    dataTable = new JTable(new ModelFaultRecord((short)17491));
    sizeColumns(dataTable);
    switch (Application.mainDocument.getDSPVersion())
    {
      case 2:
        addTab("Duty Last", null, new JScrollPane(dataTable), "Duty cycle fault record.");
        break;
      default:
        break;
    }

    
    // Selecting by the same statusTitle constant passed to addTab keeps the Status tab selected
    // even if tabs are added or reordered before it.
    setSelectedIndex(indexOfTab(statusTitle));
    // The preferred size is a fixed 700 by 350, however many tabs were added.
    setPreferredSize(size);
    validate();
    Application.debugInfo.record("Pane Fault Constructed");
  }
  
}
