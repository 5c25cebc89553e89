import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

public class PasswordTest {
	private static JTable setpoint;

	@BeforeClass
	public static void start() throws Exception {
		Program.start();
		Program.connect();
		Program.click(Program.menu("Set Points"));
		setpoint = Program.tab("Cooler Setpoint");
	}

	private static boolean enabled() {
		return Program.menu("Manufacuturing").isEnabled() && setpoint.isCellEditable(0, 2);
	}

	/** The right password enables Manufacturing and set point editing; a wrong or empty one disables them. */
	@Test
	public void password() throws Exception {
		Program.password("password");
		Program.until("editing disabled", () -> !enabled());
		Program.password("PASSWORD_PLACEHOLDER");
		Program.until("editing enabled", PasswordTest::enabled);
		Program.password("");
		Program.until("editing disabled", () -> !enabled());
	}

	/**
	 * A set point edited with the password goes to the unit as a set, and the next read shows it;
	 * a calibration gain of 2 or more goes as the largest gain a word holds.
	 */
	@Test
	public void setPointEdit() throws Exception {
		Program.unit.reply("PW", "SP", "56E");
		Program.password("PASSWORD_PLACEHOLDER");
		Program.shows(setpoint, 0, 2, "6.0");
		assertTrue(setpoint.isCellEditable(0, 2));
		Program.edt(() -> setpoint.setValueAt(7.0F, 0, 2));
		Program.until("the set", () -> Program.unit.sent.contains("<PW OP=\"ST\" LC=\"SP\">5DE 0</PW>"));
		assertEquals("6.0", String.valueOf(setpoint.getValueAt(0, 2)));
		Program.unit.reply("PW", "SP", "5DE 0");
		Program.shows(setpoint, 0, 2, "7.0");
		Program.unit.reply("PW", "CL", "4000 0 4000 0 4000 2");
		JTable calibration = Program.tab("Cooler Calibration");
		Program.shows(calibration, 2, 2, "11.0");
		Program.edt(() -> calibration.setValueAt(2.5F, 0, 1));
		Program.until("the largest gain", () -> Program.unit.sent.contains("<PW OP=\"ST\" LC=\"CL\">7FFF 0 4000 0 4000 2</PW>"));
	}
}
