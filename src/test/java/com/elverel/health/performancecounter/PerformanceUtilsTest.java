/*
 * Checks PerformanceUtils.round with its default of three places and with a given number of
 * places, and that NaN and infinity come back unchanged.
 */
package com.elverel.health.performancecounter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Tests of <code>PerformanceUtils.round</code>.
 */
public class PerformanceUtilsTest
{
    @Test
    public void roundsToThreeOrTheGivenPlacesAndLeavesNaNAndInfinity()
    {
        // Rounding 1.23456 to three places turns 1.234 into 1.235, because the next digit is 5.
        assertEquals(1.235, PerformanceUtils.round(1.23456), 0.0);
        assertEquals(1.2, PerformanceUtils.round(1.23456, 1), 0.0);
        assertEquals(Double.NaN, PerformanceUtils.round(Double.NaN), 0.0);
        assertEquals(Double.POSITIVE_INFINITY, PerformanceUtils.round(Double.POSITIVE_INFINITY, 2), 0.0);
    }
}
