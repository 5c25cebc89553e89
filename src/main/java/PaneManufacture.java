/*
 * Builds a two-tab verification pane, System and Setpoint, where each tab is a scroll pane around
 * a vertical stack of small panels, one per table. panelizeTable puts each table's header above
 * the table itself. Both getAddedTables and print walk back through that same nesting of scroll
 * pane, viewport, stack panel and per-table panel, so they depend on the constructor's layout.
 * Several models are chosen by the DSP version from the application's main document: version 2
 * uses the Ver2 models and any other value the Ver1 ones. print draws the selected tab's title and
 * then the stacked panel, inside a clip 900 pixels tall.
 */
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;

/**
 *  This class is the Pane which holds the system and setpoint verification tables.
 */
public class PaneManufacture extends PaneTabbed
{
  //
  // - Constants -
  //
  private static final String    systemTitle = "System";
  private static final String    setpointTitle = "Setpoint";
  private static final Dimension size = new Dimension(700,500);
  /**
   * Only the height is read, as the clip height in print.
   */
  private static final Dimension printSize = new Dimension(700,900);

  /**
   *  Default Constructor.
   */
  public PaneManufacture()
  {
    JPanel                 systemPanel;
    JPanel                 setpointPanel;
    JTable                 dataTable;  
        
    systemPanel = new JPanel();
    systemPanel.setBorder(BorderFactory.createEmptyBorder(2,2,5,2));
    // Y_AXIS stacks each panelized table below the one before it, in the order added, and
    // getAddedTables returns the tables in this same order.
    systemPanel.setLayout(new BoxLayout(systemPanel, BoxLayout.Y_AXIS));

    // Setpoint Serial
    dataTable = new JTable(new ModelSetpointSerial());
    systemPanel.add(panelizeTable(dataTable));
    
    // Setpoint version
    dataTable = new JTable(new ModelSetpointVersion());
    systemPanel.add(panelizeTable(dataTable));
    
    // Status fault
    switch (Application.mainDocument.getDSPVersion())
    {
      case 2:
        dataTable = new JTable(new ModelFaultStatusVer2());
        break;
      default:
        dataTable = new JTable(new ModelFaultStatusVer1());
        break;
    }
    systemPanel.add(panelizeTable(dataTable));
    
    // Setpoint time
    dataTable = new JTable(new ModelSetpointTime());
    systemPanel.add(panelizeTable(dataTable));
    
    // Status system
    switch (Application.mainDocument.getDSPVersion())
    {
      case 2:
        dataTable = new JTable(new ModelStatusSystemVer2());
        break;
      default:
        dataTable = new JTable(new ModelStatusSystemVer1());
        break;
    }
    systemPanel.add(panelizeTable(dataTable));
    
    // Status measurement
    switch (Application.mainDocument.getDSPVersion())
    {
      case 2:
        dataTable = new JTable(new ModelStatusMeasureVer2());
        break;
      default:
        dataTable = new JTable(new ModelStatusMeasureVer1());
        break;
    }
    systemPanel.add(panelizeTable(dataTable));
    
    // Setpoint state
    dataTable = new TableSetpointState(new ModelSetpointState());
    // TableSetpointState can be held in the JTable variable and passed to panelizeTable because it
    // is a JTable subclass.
    systemPanel.add(panelizeTable(dataTable));

    // The whole stack, not each table, goes into the scroll pane, so the tables scroll as one and
    // the stack is the viewport view that getAddedTables expects.
    addTab(systemTitle, null, new JScrollPane(systemPanel), "System Verification");

    setpointPanel = new JPanel();
    setpointPanel.setBorder(BorderFactory.createEmptyBorder(2,2,5,2));
    setpointPanel.setLayout(new BoxLayout(setpointPanel, BoxLayout.Y_AXIS));

    // Cooler enable
    dataTable = new JTable(new ModelSetpointCoolerEnable());
    setpointPanel.add(panelizeTable(dataTable));

    // Cooler Setpoint
    dataTable = new JTable(new ModelSetpointCoolerSet());
    setpointPanel.add(panelizeTable(dataTable));

    // Cooler Bounds
    switch (Application.mainDocument.getDSPVersion())
    {
      case 2:
        dataTable = new JTable(new ModelSetpointCoolerBoundVer2());
        break;
      default:
        dataTable = new JTable(new ModelSetpointCoolerBoundVer1());
        break;
    }
    setpointPanel.add(panelizeTable(dataTable));

    // Cooler Limits
    switch (Application.mainDocument.getDSPVersion())
    {
      case 2:
        dataTable = new JTable(new ModelSetpointCoolerLimitVer2());
        break;
      default:
        dataTable = new JTable(new ModelSetpointCoolerLimitVer1());
        break;
    }
    setpointPanel.add(panelizeTable(dataTable));

    // Cooler coefficients
    dataTable = new JTable(new ModelSetpointCoolerCoef());
    setpointPanel.add(panelizeTable(dataTable));

    // Cooler Cooldown Table
    dataTable = new JTable(new ModelSetpointCoolerCD());
    setpointPanel.add(panelizeTable(dataTable));

    // Power Loop coefficients
    dataTable = new JTable(new ModelSetpointPowerCoef());
    setpointPanel.add(panelizeTable(dataTable));

    // LNA Bounds
    dataTable = new JTable(new ModelSetpointLNA());
    setpointPanel.add(panelizeTable(dataTable));

    // Temperature Setpoints
    dataTable = new JTable(new ModelSetpointTemperatureSet());
    setpointPanel.add(panelizeTable(dataTable));

    // Temperature Coefficients
    dataTable = new JTable(new ModelSetpointTemperatureCoef());
    setpointPanel.add(panelizeTable(dataTable));

    // Temperature Bounds
    dataTable = new JTable(new ModelSetpointTemperatureBnds());
    setpointPanel.add(panelizeTable(dataTable));

    addTab(setpointTitle, null, new JScrollPane(setpointPanel), "Setpoint Verification");
    
    // No tab is selected explicitly, so the System tab, added first, is the one shown at the
    // start.
    setPreferredSize(size);
    validate();
    Application.debugInfo.record("PaneManufacture Constructed.");
  }
  
  /**
   * Returns the tables of the tab at the inherited index field, in stacking order, by undoing the
   * constructor's nesting. The tab component is cast to a scroll pane, its viewport view to the
   * stack panel, and each stacked child to a panel whose second component is the table. An
   * IllegalArgumentException from this lookup is recorded and yields an empty array; other
   * exceptions, such as a failed cast, are not caught here.
   */
  protected JTable [] getAddedTables()
  {
    JTable []             tables;
    JScrollPane           pane;
    JViewport             viewport;
    JPanel                viewPanel;
    JPanel                dataPanel;
    Component []          viewComps;
    Component []          dataComps;
  
    try
    {
      pane      = (JScrollPane)getComponentAt(index);
      viewport  = pane.getViewport();
      viewPanel = (JPanel)viewport.getView();
      viewComps = viewPanel.getComponents();
      // The array length equals the number of stacked panels: 7 on the System tab and 11 on the
      // Setpoint tab.
      tables    = new JTable [viewComps.length];
      for (int i=0; i<viewComps.length; i++)
      {
        // each panel holds the table header first and the table second
        dataPanel  = (JPanel)viewComps [i];
        dataComps  = dataPanel.getComponents();
        // Index 1 works only because panelizeTable adds the header before the table; reversing
        // those two adds would make this cast fail.
        tables [i] = (JTable)dataComps [1];
      }
      
    }
    // exception could not find component
    catch(IllegalArgumentException exc)
    {
      tables = new JTable [0];
      Application.debugError.record("Pane Manufacture releaseModel method: \no  cannot get component at index: " + index + "\n" +
                                    "o  exception: " + exc.toString() );
    }
    return tables;
  }

  /**
   * Place a table inside a box with its header.
   */
  protected JPanel panelizeTable (JTable table)
  {
    JPanel                 panel;
    Dimension              dim;
    
    panel = new JPanel();
    panel.setBorder(BorderFactory.createEmptyBorder(2,1,2,1));
    panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        
    // place the table inside the panel
    sizeColumns(table);
    // A JTable outside a JScrollPane does not show its header by itself, so the header is added
    // explicitly as the first child, above the table.
    panel.add(table.getTableHeader());
    panel.add(table);

    // enable the panel to be large enough
    dim = table.getPreferredSize();
    // Pads the table's preferred size by 8 pixels in width and 16 in height, so a 600 by 48 table
    // gives a 608 by 64 panel, and the stacking BoxLayout works from that padded size.
    dim.setSize(dim.width+8, dim.height+16);
    panel.setPreferredSize(dim);
    panel.validate();
  
    return panel;
  }
  
  /**
   *  Method to place all children into a printing graphics context.
   * @param g   Graphics context to place this print in.
   */
  public void print(Graphics g)
  {
    Rectangle            bounds;
    Shape                clip;
    Graphics2D           g2D;
    JScrollPane          pane;
    JViewport            viewport;
    JPanel               panel;
    int                  index;
    String               title;
      
    g2D      = (Graphics2D)g;

    // this.index is the inherited field, written out because the local index declared above
    // shadows it. The panel printed comes from that tab, while the title below comes from the
    // selected tab.
    pane     = (JScrollPane)getComponentAt(this.index);
    viewport = pane.getViewport();
    panel    = (JPanel)viewport.getView();
    
    // Set clipping area
    clip = g2D.getClip();
    bounds = clip.getBounds();
    // Keeps the incoming clip's origin and width but sets its height to 900, so up to 900 pixels
    // of the stack can be drawn even if the given clip was shorter.
    bounds.height = (int)printSize.getHeight();
    g2D.setClip(bounds);

    // draw the title and adjust the print rectangle point
    index = this.getSelectedIndex();
    title = this.getTitleAt(index);
    g2D.drawString(title,15,15);
    // The title is drawn at 15,15 first; the origin then shifts 80 pixels right, so everything the
    // panel prints is offset by that amount.
    g2D.translate(80,0);
    
    // draw the panels
    panel.print(g2D);
    
  }

}
