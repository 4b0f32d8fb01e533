/*
 * Rounds doubles to a given number of decimal places through BigDecimal with half-up rounding,
 * three places by default; NaN and infinities come back unchanged.
 */
package com.elverel.health.performancecounter;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class PerformanceUtils
{
    public static final int DEFAULT_DOUBLE_PRECISION = 3;

    public static double round(double value)
    {
        return round(value, DEFAULT_DOUBLE_PRECISION);
    }

    public static double round(double value, int doublePercision)
    {
    	// NaN and infinite values can not be rounded
        if (Double.isNaN(value) || Double.isInfinite(value))
        {
            return value;
        }

        BigDecimal bigDecimal = new BigDecimal(value);
        // At scale 3, 1.23456 becomes 1.235; a negative precision rounds to tens, hundreds and so
        // on.
        bigDecimal = bigDecimal.setScale(doublePercision, RoundingMode.HALF_UP);
        return bigDecimal.doubleValue();
    }

}
