/**
 *   The Conversion class implements all conversions between raw data and engineering data 
 * used in this application. If conversion for a particular label is needed it can be added
 * here.<br>
 */
public final class Conversion {
    
    /** 
     *   possible modes of the state machine.<br>
     */
    public static final String[] SMMode = {
        "Automatic", 
        "Manual"
    };
    /** 
     *   possible states of the state machine.<br>
     */
    public static final String[] SMState = {
        "Initial",
        "Cooldown",        
        "Regulate",        
        "Bypass",
        "Shutdown"
    };
    /**
     *   Gain from 5V ADC Raw Data to Volts.<br>
     */
    public static final float GainADC = 6553.6f;
    /**
     *   Offset from Celsius to Kelvin.<br>
     */
    public static final float CtoK = 273.15f;
    /**
     *   Conversion from Raw Data ADC to Kelvin.<br>
     */
    public static final float GainTamb = 0.01f;
    /**
     *   Conversion from Raw Data ADC to Kelvin.<br>
     */
    public static final float OffsetTamb = 0.0f;
    /**
     *   Conversion from Raw Data ADC to Kelvin.<br>
     */
    public static final float GainTrej = -0.03440f;
    /**
     *   Conversion from Raw Data ADC to Kelvin.<br>
     */
    public static final float OffsetTrej = 12.537f;
    /**
     *   Conversion from Raw Data ADC to Kelvin.<br>
     */
    public static final float GainTcsw = -0.01559f;
    /**
     *   Conversion from Raw Data ADC to Kelvin.<br>
     */
    public static final float OffsetTcsw = 5.814f;
    /**
     *   Conversion from Raw Data ADC to Kelvin.<br>
     */
    public static final float GainTcsn = -0.460f;
    /**
     *   Conversion from Raw Data ADC to Kelvin.<br>
     */
    public static final float OffsetTcsn = 38.38f;
    /**
     *   Conversion from Raw Data ADC to Volts.<br>
     */
    public static final float GainVin = 0.0750f;
    /**
     *   Conversion from Raw Data ADC to Volts.<br>
     */
    public static final float OffsetVin = 0.0000f;
    /**
     *   Conversion from Raw Data ADC to Watts.<br>
     */
    public static final float GainPm = 0.0075f;
    /**
     *   Conversion from Raw Data ADC to Amps.<br>
     */
    public static final float GainIm = 0.10f;
    /**
     *   Conversion from Raw Data ADC to Amps.<br>
     */
    public static final float OffsetIm = 0.00f;
    /**
     *   Conversion from Raw Data ADC to Ohms.<br>
     */
    public static final float GainZm = 0.234375f;
    /**
     *   Conversion from Raw Data ADC to Ohms.<br>
     */
    public static final float OffsetZm = 0.0f;
    /**
     *   Conversion from Raw Data ADC to Amps.<br>
     */
    public static final float GainIlna = 0.01f;
    /**
     *   Conversion from Raw Data ADC to Amps.<br>
     */
    public static final float OffsetIlna = 0.00f;
    /**
     *   pulse width modulation resolution.<br>
     */
    public static final float PWMReslv = 256;  ///< PWMLoad/256  
    
    /**
     *   Returns the value with the specified number of decimals. 
     * This function returns a float-point value. Valid decimals 
     * are between 0 and 10.<br>
     * @param value the value to be rounded.
     * @param decimal number of places to be rounded.
     * @return returns rounded value.
     */
    public static float round(float value, int decimal) {
        // Scaling is done in double because a float multiplied by up to 10^10 keeps too few digits
        // to round at the requested place.
        double buffer = value;
        
        // Validate value of parameter decimal.
        if (decimal < 0) {
            // Out-of-range counts are clamped, not rejected: -3 acts as 0 and 15 acts as 10.
            decimal = 0;
        }
        if (decimal > 10) {
            decimal = 10;
        }
        
        // Align the decimal places to be rounded to an integer.
        for (int i=0; i < decimal; i++) {
            // Example: round(3.14159f, 2) scales to 314.159, rounds to 314 and returns 3.14.
            buffer = buffer * 10;
        }
        
        // Round the value to an integer.
        buffer = StrictMath.rint(buffer);
        
        // Shift the answer back to decimals.
        for (int i=0; i < decimal; i++) {
            // rint rounds halves to the even neighbour, so round(2.5f, 0) gives 2.0 and
            // round(3.5f, 0) gives 4.0.
            buffer = buffer / 10;
        }
        
        return (float)buffer;
    }
    
    /**
     *   A 16 bit raw ADC value is converted to a floating-point value. See below for more details.<br>
     * @param value the measurement value in bits will be converted to engineering units.
     * @param gain number of engineering units per bit
     * @param offset the constant offset in engineering units.
     * @return returns converted value.
     */
    public static float adcToFloat(short value, float gain, float offset) {
        // The range of voltage is (-5.0V) to +5.0V. 
        // The range for raw data is -32768 counts to +32767 counts.
        float measurement = 5.0f*value/32768;
        
        // Each measurement is computed by point value = (Raw data x GAIN) + OFFSET values.
        measurement = (measurement - offset)/gain;
        
        // Inverse of floatToADC. Example with gain 0.075 and offset 0: 16384 counts is 2.5 V,
        // returned as 2.5/0.075 = 33.33. A gain of 0 gives Infinity or NaN, since float division
        // does not throw.
        return measurement;
    }
    
    /**
     *   A 16 bit raw ADC conversion from a floating-point value to bits. See below for more details.<br>
     * @param value the engineering value will be converted to ADC counts.
     * @param gain number of engineering units per bit
     * @param offset the constant offset in engineering units.
     * @return returns converted value.
     */
    public static short floatToADC(float value, float gain, float offset) {
        // The range of voltage is (-5.0V) to +5.0V. 
        // The range for raw data is -32768 counts to +32767 counts.
        float measurement = (gain*value) + offset;
        
        // Each measurement is computed by point value = (Raw data x GAIN) + OFFSET values.
        measurement = (32768 * (measurement/5.0f));
        // The clamp comes before the cast so values past ±5 V saturate instead of wrapping in the
        // short, and -32768 is never returned. Example: 33.33 with gain 0.075 is 2.5 V, giving
        // 16384 counts.
        if (measurement > 32767) {
            measurement = 32767;
        }
        if (measurement < -32767) {
            measurement = -32767;
        }
        
        // StrictMath.round returns an int, and the clamp above keeps it within short range.
        return (short)StrictMath.round(measurement);
    }
    
    /**
     *   A 16 bit raw ADC value is converted to squared floating-point value. 
     * See below for more details.<br>
     * @param value the measurement value in bits will be converted to engineering units.
     * @param scaling in engineering units
     * @return returns converted value.
     */
    public static float adcToFloatSqrd(short value, float scaling) {        
        // The range of voltage is (-5.0V) to +5.0V. 
        // The range for raw data is -32768 counts to +32767 counts.
        float measurement = 5.0f*value/32768;      
        // Squaring drops the sign, so -16384 and 16384 counts both give 6.25.
        measurement = measurement*measurement;
        
        // Each measurement is computed by point value = |Raw voltage squared / scaling|.
        measurement = StrictMath.abs(measurement/scaling);
                
        // abs keeps the result non-negative even with a negative scaling. With scaling 2, 16384
        // counts returns 3.125.
        return measurement;
    }
    
    /**
     *   A 16 bit raw ADC conversion from a squared floating-point value to bits. 
     * See below for more details.<br>
     * @param value the engineering value will be converted to ADC counts.
     * @param scaling in engineering units.
     * @return returns converted value.
     */
    public static short floatToADCSqrd(float value, float scaling) {
        // Each raw voltage is computed by sqrt(|value x scaling|).
        float measurement;
        // abs lets a negative value or scaling still yield a real root. With value 6.25 and
        // scaling 1 the root is 2.5 V.
        measurement = (float)StrictMath.sqrt(StrictMath.abs(value*scaling));

        // The range of voltage is (-5.0V) to +5.0V. 
        // The range for raw data is -32768 counts to +32767 counts.
        measurement = GainADC*measurement;
        // GainADC equals 32768/5 counts per volt, so 2.5 V becomes 16384. Any input where
        // |value*scaling| exceeds 25 saturates at 32767.
        if (measurement > 32767) {
            measurement = 32767;
        }
        if (measurement < 0) {
            measurement = 0;
        }
                
        // The result always lies in 0..32767.
        return (short)StrictMath.round(measurement);
    }
    
    /**
     *   Convert the RF frequency to a pulse width period value.<br>
     * @param rfFreqMax RF frequency in MHz.
     * @param pllFreqActive PLL clock in MHz.
     * @return Returns the PWM period.
     */
    public static short periodToADC(float rfFreqMax, float pllFreqActive) {
        // period = pll / (2 * rf * 256) - 1. Example: pll 2048 MHz and rf 1 MHz give 2048/512 - 1
        // = 3.
        short PWMPeriod;
        
        // Do not allow the rfFreqMax to be below 1.
        if (rfFreqMax < 1) {
            // Keeps the divisor at least 2*256 and never zero.
            rfFreqMax = 1;
        }
        
        // Compute the PWM period.
        PWMPeriod = (short)StrictMath.round((pllFreqActive/(2*(rfFreqMax*PWMReslv))) - 1);

        return PWMPeriod;
    }
    
    /**
     *   Convert the PWM period to an RF frequency.<br>
     * @param PWMPeriod PWM period.
     * @param pllFreqActive PLL clock in MHz.
     * @return Returns the RF frequency.
     */
    public static float adcToPeriod(short PWMPeriod, float pllFreqActive) {
        // Inverse of periodToADC: period 3 with pll 2048 gives 2048/4/2/256 = 1 MHz. A period of
        // -1 divides by zero and gives Infinity, since float division does not throw.
        float rfFreq;
        
        // Compute the RF frequency.
        rfFreq = ((pllFreqActive/(PWMPeriod+1))/2)/PWMReslv;
        
        return rfFreq;
    }
    
    /**
     *   Returns the string stored at the given index of the array.
     * @param array the strings to look up.
     * @param index index into the array.
     * @return Returns the string at the index, or "Unknown" if the index is out of range.
     */
    public static String getAtIndex(String[] array, int index) {
        // Get the string based on index
        String type = "Unknown";
        // Negative or too-large indexes return "Unknown". For SMState, index 5 returns "Unknown"
        // and index 2 returns "Regulate".
        if ((index >= 0) && (index < array.length)) {
            type = array[index];
        }
        
        return type;
    }
}
