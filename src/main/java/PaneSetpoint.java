/*
 * Builds a tabbed pane with one read-only table per setpoint group, covering setup,
 * communications, version, serial number and time, then LED, relay, cooler, power, LNA and
 * temperature settings, and finally the system state. Each table is sized with the inherited
 * sizeColumns and placed in its own scroll pane as a tab with a tooltip, reusing one local
 * variable throughout. Cooler bounds and limits use Ver2 models when the main document reports DSP
 * version 2 and Ver1 models otherwise, so Application.mainDocument must exist before construction.
 * The Version tab is selected once all tabs exist.
 */
import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 *  This class is the Pane which holds all the Setpoint records.
 */
public class PaneSetpoint extends PaneTabbed 
{
  //
  // - Contants -
  //
  private static final String    versionTitle = "Version";
  private static final Dimension size         = new Dimension(700,425);

  /**
   *  Default Constructor.
   */
  public PaneSetpoint()
  {
    JTable                                 dataTable;  
        
    // Setpoint setup
    dataTable = new JTable(new ModelSetpointSetup());
    sizeColumns(dataTable);
    // The order of addTab calls sets the tab order, so the Version tab selected at the end is the
    // third tab, not the first.
    addTab("Setup", null, new JScrollPane(dataTable), "Program reboot counter.");

    // Setpoint comm
    dataTable = new JTable(new ModelSetpointComm());
    sizeColumns(dataTable);
    addTab("Communications", null, new JScrollPane(dataTable), "Serial Port communications.");

    // Setpoint version
    dataTable = new JTable(new ModelSetpointVersion());
    sizeColumns(dataTable);
    addTab(versionTitle, null, new JScrollPane(dataTable), "Program and Data memory version and checksum");

    // Setpoint serial number
    dataTable = new JTable(new ModelSetpointSerial());
    sizeColumns(dataTable);
    addTab("Serial Number", null, new JScrollPane(dataTable), "Serial Numbers.");

    // Setpoint time
    dataTable = new JTable(new ModelSetpointTime());
    sizeColumns(dataTable);
    addTab("Time", null, new JScrollPane(dataTable), "Current and accumulated run time");

    // Status LED
    dataTable = new JTable(new ModelSetpointLED());
    sizeColumns(dataTable);
    addTab("LED", null, new JScrollPane(dataTable), "LED status");

    // Status Relay
    dataTable = new JTable(new ModelSetpointRelay());
    sizeColumns(dataTable);
    addTab("Relay", null, new JScrollPane(dataTable), "Relay status");

    // Cooler enable
    dataTable = new JTable(new ModelSetpointCoolerEnable());
    sizeColumns(dataTable);
    addTab("Cooler Enable", null, new JScrollPane(dataTable), "Cooler Frequency adjustment enable");

    // Cooler Setpoint
    dataTable = new JTable(new ModelSetpointCoolerSet());
    sizeColumns(dataTable);
    addTab("Cooler Setpoint", null, new JScrollPane(dataTable), "Cooler Power and Frequency setpoints");

    // Cooler Bounds
    switch (Application.mainDocument.getDSPVersion())
    {
      // Only version 2 selects the Ver2 bounds model; 1 and any unrecognised value take the
      // default Ver1 branch.
      case 2:
        dataTable = new JTable(new ModelSetpointCoolerBoundVer2());
        break;
      default:
        dataTable = new JTable(new ModelSetpointCoolerBoundVer1());
        break;
    }
    sizeColumns(dataTable);
    addTab("Cooler Bounds", null, new JScrollPane(dataTable), "Cooler Power and Frequency bounds");

    // Cooler Calibration
    dataTable = new JTable(new ModelSetpointCoolerCal());
    sizeColumns(dataTable);
    addTab("Cooler Calibration", null, new JScrollPane(dataTable), "Cooler voltage and current calibration coefficients");

    // Cooler Limits
    switch (Application.mainDocument.getDSPVersion())
    {
      // Limits follow the same rule as bounds, so a given DSP version always yields a matching
      // Ver1 or Ver2 pair.
      case 2:
        dataTable = new JTable(new ModelSetpointCoolerLimitVer2());
        break;
      default:
        dataTable = new JTable(new ModelSetpointCoolerLimitVer1());
        break;
    }
    sizeColumns(dataTable);
    addTab("Cooler Limits", null, new JScrollPane(dataTable), "Cooler Maximum Power Voltage and Temperature Limits");

    // Cooler coefficients
    dataTable = new JTable(new ModelSetpointCoolerCoef());
    sizeColumns(dataTable);
    addTab("Cooler Coefficients", null, new JScrollPane(dataTable), "Cooler Frequency adjustment coefficients");

    // Cooler Cooldown Table
    dataTable = new JTable(new ModelSetpointCoolerCD());
    sizeColumns(dataTable);
    addTab("Cooler Cooldown", null, new JScrollPane(dataTable), "Cooler Cooldown Table coefficients");

    // Power Loop coefficients
    dataTable = new JTable(new ModelSetpointPowerCoef());
    sizeColumns(dataTable);
    addTab("Power Coefficients", null, new JScrollPane(dataTable), "Power loop coefficients");

    // LNA Bounds
    dataTable = new JTable(new ModelSetpointLNA());
    sizeColumns(dataTable);
    addTab("LNA Bounds", null, new JScrollPane(dataTable), "LNA bounds");

    // Temperature Setpoints
    dataTable = new JTable(new ModelSetpointTemperatureSet());
    sizeColumns(dataTable);
    addTab("Temperature Setpoint", null, new JScrollPane(dataTable), "Temperature setpoint");

    // Temperature Coefficients
    dataTable = new JTable(new ModelSetpointTemperatureCoef());
    sizeColumns(dataTable);
    addTab("Temperature Coefficients", null, new JScrollPane(dataTable), "Temperature loop coefficients");

    // Temperature Bounds
    dataTable = new JTable(new ModelSetpointTemperatureBnds());
    sizeColumns(dataTable);
    addTab("Temperature Bounds", null, new JScrollPane(dataTable), "Temperature bounds");

    // Setpoint state
    dataTable = new TableSetpointState(new ModelSetpointState());
    // TableSetpointState is held in the JTable variable, so it is sized and tabbed exactly like
    // the plain tables.
    sizeColumns(dataTable);
    addTab("State", null, new JScrollPane(dataTable), "System state");

    // Selecting through the versionTitle constant opens the pane on Version, whatever its position
    // among the 20 tabs.
    setSelectedIndex(indexOfTab(versionTitle));
    // The preferred size is a fixed 700 by 425, however many tabs were added.
    setPreferredSize(size);
    validate();
    Application.debugInfo.record("Pane Setpoint Constructed");
  }
  
}
