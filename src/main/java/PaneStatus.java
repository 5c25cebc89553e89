/*
 * Builds a smaller tabbed pane of read-only status tables for time, LED, relay, system,
 * measurement and state, each column-sized and placed in a scroll pane as its own tab. The system
 * and measurement models switch to their Ver2 forms when Application.mainDocument reports DSP
 * version 2 and use Ver1 otherwise.
 */
import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 *  This class is the Pane which holds all the Status records.
 */
public class PaneStatus extends PaneTabbed
{
  //
  // - Contants -
  //
  private static final String    timeTitle = "Time";
  private static final Dimension size      = new Dimension(500,325);

  /**
   *  Default Constructor.
   */
  public PaneStatus()
  {
    JTable                 dataTable;  
        
    // Status time
    dataTable = new JTable(new ModelStatusTime());
    sizeColumns(dataTable);
    addTab(timeTitle, null, new JScrollPane(dataTable), "Current and accumulated run time");

    // Status LED
    dataTable = new JTable(new ModelStatusLED());
    sizeColumns(dataTable);
    addTab("LED", null, new JScrollPane(dataTable), "LED status");

    // Status Relay
    dataTable = new JTable(new ModelStatusRelay());
    sizeColumns(dataTable);
    addTab("Relay", null, new JScrollPane(dataTable), "Relay status");

    // Status Systems
    switch (Application.mainDocument.getDSPVersion())
    {
      // Version 2 picks Ver2; every other value falls to the default Ver1 model, and the
      // measurement switch below follows the same rule.
      case 2:
        dataTable = new JTable(new ModelStatusSystemVer2());
        break;
      default:
        dataTable = new JTable(new ModelStatusSystemVer1());
        break;
    }
    sizeColumns(dataTable);
    addTab("System", null, new JScrollPane(dataTable), "System status");
    
      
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
    sizeColumns(dataTable);
    addTab("Measure", null, new JScrollPane(dataTable), "System measurements");
    
  
    // Status state
    dataTable = new JTable(new ModelStatusState());
    sizeColumns(dataTable);
    addTab("State", null, new JScrollPane(dataTable), "System state");

    // The Time tab is selected by its title constant, so it stays selected even if other tabs are
    // added before it.
    setSelectedIndex(indexOfTab(timeTitle));
    // The preferred size is a fixed 500 by 325, narrower than the other tabbed panes.
    setPreferredSize(size);
    validate();
    Application.debugInfo.record("Pane Status Constructed");
  }
  
}
