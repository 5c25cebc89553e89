import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ConversionTest {
	/** Rounding goes to the even neighbour at a half and clamps the places to 0..10. */
	@Test
	public void round() {
		assertEquals(3.14f, Conversion.round(3.14159f, 2), 0f);
		assertEquals(2.0f, Conversion.round(2.5f, 0), 0f);
		assertEquals(4.0f, Conversion.round(3.5f, -3), 0f);
		assertEquals(0.1f, Conversion.round(0.1f, 15), 0f);
	}

	/** Counts and engineering units convert both ways; values past the range saturate. */
	@Test
	public void adc() {
		assertEquals(33.333f, Conversion.adcToFloat((short) 16384, 0.075f, 0f), 0.001f);
		assertEquals(16384, Conversion.floatToADC(33.3333f, 0.075f, 0f));
		assertEquals(77.02f, Conversion.round(Conversion.adcToFloat((short) 0x4B8A, -0.46f, 38.38f), 2), 0f);
		assertEquals(32767, Conversion.floatToADC(1000f, 0.075f, 0f));
		assertEquals(-32767, Conversion.floatToADC(-1000f, 0.075f, 0f));
		assertEquals(6.25f, Conversion.adcToFloatSqrd((short) -16384, 1f), 0f);
		assertEquals(1502, Conversion.floatToADCSqrd(7f, 0.0075f));
		assertEquals(32767, Conversion.floatToADCSqrd(30f, 1f));
	}

	/** The cooler's period and frequency, and the state names by index. */
	@Test
	public void periodAndNames() {
		assertEquals(3, Conversion.periodToADC(1f, 2048f));
		assertEquals(959, Conversion.periodToADC(60f, 29491200f));
		assertEquals(3, Conversion.periodToADC(0.5f, 2048f));
		assertEquals(60f, Conversion.adcToPeriod((short) 959, 29491200f), 0f);
		assertEquals("Regulate", Conversion.getAtIndex(Conversion.SMState, 2));
		assertEquals("Unknown", Conversion.getAtIndex(Conversion.SMState, 5));
		assertEquals("Unknown", Conversion.getAtIndex(Conversion.SMMode, -1));
	}
}
