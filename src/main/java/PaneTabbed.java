/*
 * Shows table views in tabs placed on the left and keeps only the selected tab's table model
 * attached to the main document. Each selection change releases the model of the previously
 * selected tab and then attaches the new one, with index holding the selected tab between events.
 * Every tab is expected to hold a JScrollPane around a JTable whose model implements
 * ModelInterface. Subclasses add tabs and call sizeColumns, and copy puts the selected table on
 * the clipboard as aligned plain text.
 */
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * PaneTabbed is a JTabbedPane with methods to manage the
 * connections and disconnection between MVC models and JTable MVC views.
 */
public class PaneTabbed
	extends JTabbedPane
	implements PaneInterface, ChangeListener
{
	/**
	 * Selected tab index as last stored by stateChanged, -1 until a tab is selected; attach,
	 * release and copy all work on the tab it names.
	 */
	protected int index;

	public PaneTabbed()
	{
		super(JTabbedPane.LEFT);
		// The pane listens to its own selection changes so the attached model follows the visible
		// tab.
		addChangeListener(this);
		index = -1;
	}

	public void destructor()
	{
		// Releases only when a tab is selected, since with index -1 no model was attached.
		if (index >= 0) this.releaseModel();
	}

	protected void attachModel()
	{
		JTable tables[];
		try
			{
			// Only the selected tab's table is returned, so each call attaches at most one model;
			// an empty array leaves the loop with nothing to do.
			tables = this.getAddedTables();
				// The cast requires each table model to implement ModelInterface.
				for (int i = 0;i < tables.length; i++)
					Application.mainDocument.attachModel((ModelInterface)tables[i].getModel());
			}
		catch ( IllegalArgumentException exc )
			{
			Application.debugError.record
				("Pane System attachModel method: \n"
					+ "o  cannot get component at index: " + index + "\n"
					+ "o  exception: " + exc.toString());
			};
	}

	protected void releaseModel()
	{
		JTable tables[];
		try
			{
			// Must run while index still names the tab whose model was attached, which is why
			// stateChanged calls this before it updates index.
			tables = this.getAddedTables();
				for (int i = 0;i < tables.length; i++)
					Application.mainDocument.releaseModel((ModelInterface)tables[i].getModel());
			}
		catch ( IllegalArgumentException exc )
			{
			Application.debugError.record
				("Pane System releaseModel method: \n"
					+ "o  cannot get component at index: " + index + "\n"
					+ "o  exception: " + exc.toString());
			};
	}

	/**
	 * Unwraps the JTable from the JScrollPane viewport at index into a one-element array; if the
	 * lookup throws IllegalArgumentException, an empty array is returned and the error recorded,
	 * so callers can loop without checks.
	 */
	protected JTable[] getAddedTables()
	{
		JScrollPane pane;
		JViewport view;
		JTable table;
		JTable[] tables;

		try
			{
			pane = (JScrollPane)this.getComponentAt(index);
				view = pane.getViewport();
					table = (JTable)view.getView();
						tables = new JTable[1];
						tables[0] = table;
			}
		catch ( IllegalArgumentException exc )
			{
			tables = new JTable[0];
			Application.debugError.record
				("Pane System releaseModel method: \n"
					+ "o  cannot get component at index: " + index + "\n"
					+ "o  exception: " + exc.toString());
			};
		return tables;
	}

	public void copy()
	{
		JTable[] tables;
		TableModel model;
		TableColumnModel colModel;
		TableColumn column;
		String data;
		String header;
		String title;
		int colWidth[];
		StringBuffer text;
		Clipboard cb;

		int i;
		int j;
		int rows;
		int cols;

		// The text starts with the main frame's view title, then for the table a blank line, the
		// tab title with "Tab", a header row and one row per model row, every line ending in CRLF.
		text = new StringBuffer(Application.mainFrame.getViewTitle() + "\r\n");
			tables = this.getAddedTables();
				for (j = 0; j < tables.length; j++)
				{
				model = tables[j].getModel();
					colModel = tables[j].getColumnModel();
						rows = model.getRowCount();
							cols = model.getColumnCount();
								// colWidth holds each column's width in characters: the longest of the
								// header and every cell string. For example, header "Gain" with
								// cells "1.5" and "12.25" gives 5.
								colWidth = new int[cols];
								for (int col = 0; col < cols; col++)
									{
									column = colModel.getColumn(col);
									// Every header value and every cell must be non-null, because
									// toString is called on each of them.
									colWidth[col] = column.getHeaderValue().toString().length();
										for (int row = 0; row < rows; row++)
										colWidth[col] = Math.max(model.getValueAt(row, col).toString().length(), colWidth[col]);
									};
								// If the title lookup throws IllegalArgumentException, the tab
								// line reads just "   Tab".
								try
								{title = this.getTitleAt(index);}
								catch ( IllegalArgumentException exc )
								{title = "";};
							text.append("\r\n   "+title+" Tab\r\n");
								for (int col = 0; col < cols; col++)
									{
									column = colModel.getColumn(col);
									header = column.getHeaderValue().toString();
									text.append(header);
									// Pads the header to its column width, then three spaces
									// separate columns: header "Gain" in a width-5 column becomes
									// "Gain" plus one pad space plus three spaces.
									for ( i = 0; i < colWidth[col] - header.length(); i++ ) text.append(" ");
									text.append("   ");
									};
								text.append("\r\n");
								for (int row = 0; row < rows; row++)
									{
									for (int col = 0; col < cols; col++)
										{
										column = colModel.getColumn(col);
										data = model.getValueAt(row, col).toString();
										text.append(data);
										for ( i = 0; i < colWidth[col] - data.length(); i++) text.append(" ");
										text.append("   ");
										};
									text.append("\r\n");
									};
			};
		// The selection is set on the system clipboard with no owner, so nothing is notified when
		// the contents are later replaced.
		cb = Toolkit.getDefaultToolkit().getSystemClipboard();
			cb.setContents (new StringSelection (text.toString() ), null);
	}

	public void stateChanged(ChangeEvent event)
	{
		// Release comes before index changes, so the old tab's model is released rather than the
		// new one's.
		if (index >= 0) this.releaseModel();
		// A negative index, which JTabbedPane gives when no tab is selected, leaves nothing
		// attached and records a debug error.
		index = this.getSelectedIndex();
		if ( index >= 0 ) this.attachModel();
		else
			Application.debugError.record
				("Pane Status method stateChanged ChangeEvent: \n"
					+ "o  previous index was: " + index + "\n"
					+ "o  a tab has not been selected!");
	}

	/**
	 * Sets each column's preferred width in pixels to the widest rendered header or cell plus 25,
	 * measured with the renderers the table paints with; for example a 60-pixel header and cells
	 * up to 80 pixels give 105.
	 */
	protected void sizeColumns(JTable table)
	{
		int row;
		int col;
		int max;
		int width;
		int rows;
		int cols;
		Object value;
		TableModel model;
		TableColumn column;
		TableColumnModel colModel;
		TableCellRenderer renderer;
		Component comp;

		model = table.getModel();
			colModel = table.getColumnModel();
				rows = model.getRowCount();
					cols = model.getColumnCount();
					for (col = 0; col < cols; col++)
					{
					column = colModel.getColumn(col);
						value = column.getHeaderValue();
							renderer = table.getTableHeader().getDefaultRenderer();
								comp = renderer.getTableCellRendererComponent(table, value, false, false, -1, col);
							max = comp.getPreferredSize().width;
						// Cells are measured with the renderer registered for the column's class,
						// so values are sized as they are drawn.
						renderer = table.getDefaultRenderer(model.getColumnClass(col));
							for (row = 0; row < rows; row++)
							{
							value = model.getValueAt(row,col);
								comp = renderer.getTableCellRendererComponent(table, value, false, false, row, col);
							width = comp.getPreferredSize().width;
							max = Math.max(max, width);
							};
					column.setPreferredWidth(max+25);
					};
		// With auto-resize off the table keeps these widths instead of fitting them to the
		// viewport, so a wide table scrolls horizontally in its JScrollPane.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.validate();
	}

}
