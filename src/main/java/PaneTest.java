/*
 * Builds a tabbed pane of three tables for plant characterization, plant modeling and the
 * temperature loop, each column-sized before it is added and each tab's tooltip equal to its
 * title.
 */
import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * PaneTest shows the plant characterization, plant modeling and
 * temperature loop tables as tabs.
 */
public class PaneTest extends PaneTabbed
{
	private static final java.awt.Dimension size = new Dimension(650,325);
	private static final String tloopTitle = "Temperature Loop";
	private static final String plantTitle = "Plant Characterization";
	private static final String modelTitle = "Plant Modeling";

	public PaneTest()
	{
		super();
			JTable table = new JTable(new ModelTestPlant());
				this.sizeColumns(table);
					this.addTab(plantTitle,null, new JScrollPane(table),plantTitle);
		table = new JTable(new ModelTestModel());
			this.sizeColumns(table);
				this.addTab(modelTitle,null, new JScrollPane(table),modelTitle);
		table = new JTable( new ModelTestMeasure());
			this.sizeColumns(table);
				this.addTab(tloopTitle,null, new JScrollPane(table),tloopTitle);
			// Selecting the temperature loop tab fires stateChanged, so its model ends up
			// attached; the tab is found by title, so this does not depend on the order of addTab
			// calls.
			this.setSelectedIndex(this.indexOfTab(tloopTitle));
			this.setPreferredSize(size);
		this.validate();
		Application.debugInfo.record("Pane Test Constructed");
	}
}
