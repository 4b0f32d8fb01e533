/*
 * Checks that a Sample keeps at most the given number of values, dropping the oldest first, and
 * that getValues hands out a copy.
 */
package com.elverel.health.performancecounter;

import static org.junit.Assert.assertEquals;

import com.google.common.collect.ImmutableList;

import org.junit.Test;

/**
 * Tests of the <code>Sample</code> history.
 */
public class SampleTest
{
    @Test
    public void oldestValueIsDroppedFirstAndValuesAreACopy()
    {
        Sample<String> sample = new Sample<String>(3);
        for (String value : ImmutableList.of("a", "b", "c", "d"))
        {
            sample.addValue(value);
        }
        assertEquals(ImmutableList.of("b", "c", "d"), ImmutableList.copyOf(sample.getValues()));

        // Clearing the list returned by getValues leaves the sample's size at 3.
        sample.getValues().clear();
        assertEquals(3, sample.getSize());
    }
}
