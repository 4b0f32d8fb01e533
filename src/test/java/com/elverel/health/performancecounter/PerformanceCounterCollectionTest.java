/*
 * Checks that a new collection is empty and that it lists what is registered. Also checks that
 * copyOf gives a snapshot that ignores later registrations and refuses its own.
 */
package com.elverel.health.performancecounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.ImmutableSet;

import org.junit.Test;

/**
 * Tests of the <code>PerformanceCounterCollection</code>.
 */
public class PerformanceCounterCollectionTest
{
    @Test
    public void copyOfIsAnImmutableSnapshotOfTheRegisteredCounters()
    {
        PerformanceCounterCollection collection = new PerformanceCounterCollection();
        assertTrue(collection.isEmpty());

        RateOfEventsPerformanceCounter requests = new RateOfEventsPerformanceCounter("requests", "Requests per second");
        RateOfEventsPerformanceCounter errors = new RateOfEventsPerformanceCounter("errors", "Errors per second");
        collection.register(requests);
        assertFalse(collection.isEmpty());

        // The copy is taken while only requests is registered. errors is added afterwards, so the
        // two sets below differ by errors alone.
        PerformanceCounterCollection copy = PerformanceCounterCollection.copyOf(collection);
        collection.register(errors);
        // The counters are compared as sets, so the order in which the collection lists them does
        // not matter.
        assertEquals(ImmutableSet.of(requests, errors), ImmutableSet.copyOf(collection.getPerformanceCounters()));
        assertEquals(ImmutableSet.of(requests), ImmutableSet.copyOf(copy.getPerformanceCounters()));

        // The copy refuses registration with UnsupportedOperationException, not with
        // PerformanceCounterException.
        assertThrows(UnsupportedOperationException.class, () -> copy.register(errors));
    }
}
