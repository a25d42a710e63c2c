package com.vellenor.teacher.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Scores as text: rounded to two decimals with trailing zeros dropped, so 1.0 shows "1" and 2.5
 * shows "2.5".
 */
public class DoubleTest {

    public static String formDouble(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return String.valueOf(value);
        }
        return trim(BigDecimal.valueOf(value));
    }

    public static String formFloat(float value) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return String.valueOf(value);
        }
        // Through the float's own decimal text, so 0.1f stays 0.1 rather than 0.100000001.
        return trim(new BigDecimal(Float.toString(value)));
    }

    /** The value rounded half up to two decimals: 3.456 gives 3.46. */
    public static double formatDouble3(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static String trim(BigDecimal value) {
        BigDecimal rounded = value.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return rounded.signum() == 0 ? "0" : rounded.toPlainString();
    }
}
