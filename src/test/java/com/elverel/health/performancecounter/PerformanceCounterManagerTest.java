/*
 * Exercises PerformanceCounterManager through IPerformanceCounterManager, using
 * RecordingMonitoringView as the view type so nothing is printed. One test follows a collection
 * through creation, registration, start and stop. The other checks which calls are refused and
 * with which exception.
 */
package com.elverel.health.performancecounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import org.junit.Test;

/**
 * Tests of the <code>PerformanceCounterManager</code>.
 */
public class PerformanceCounterManagerTest
{
    /**
     * The manager under test, whose views are <code>RecordingMonitoringView</code> objects.
     */
    private final IPerformanceCounterManager m_manager = new PerformanceCounterManager(RecordingMonitoringView::new);

    @Test
    public void managerMonitorsTheCountersOfACollection()
    {
        m_manager.createPerformanceCounterCollection("web");
        assertTrue(m_manager.hasPerformanceCounterCollection("web"));
        assertFalse(m_manager.hasPerformanceCounterCollection("database"));

        RateOfEventsPerformanceCounter requests = new RateOfEventsPerformanceCounter("requests", "Requests per second");
        m_manager.registerPerformanceCounter(requests, "web");
        // Creating one collection yields exactly one view, named after that collection.
        // getOnlyElement fails if there are zero views or more than one.
        IMonitoringView view = Iterables.getOnlyElement(m_manager.getMonitoringViews());
        assertEquals("web", view.getName());

        m_manager.startMonitoring("web");
        assertTrue(view.monitoring());
        // The counter registered before the start is the one the view reports once it is
        // monitoring.
        assertEquals(ImmutableList.of(requests), 
        		ImmutableList.copyOf(view.getPerformanceCounterCollection().getPerformanceCounters()));

        m_manager.stopMonitoring("web");
        assertFalse(view.monitoring());
    }

    @Test
    public void managerRejectsDuplicateAndUnknownNamesAndNulls()
    {
        // A null view factory is refused when the manager is constructed.
        assertThrows(NullPointerException.class, () -> new PerformanceCounterManager(null));

        m_manager.createPerformanceCounterCollection("web");
        RateOfEventsPerformanceCounter requests = new RateOfEventsPerformanceCounter("requests", "Requests per second");
        m_manager.registerPerformanceCounter(requests, "web");

        assertThrows(PerformanceCounterException.class, () -> m_manager.createPerformanceCounterCollection("web"));
        // This counter differs from requests only in its description and is still refused, so the
        // name alone makes a counter a duplicate.
        assertThrows(PerformanceCounterException.class, () -> m_manager.registerPerformanceCounter(
        		new RateOfEventsPerformanceCounter("requests", "Requests per minute"), "web"));
        // An unknown collection name gives PerformanceCounterException for registration, start and
        // stop alike. A null counter gives NullPointerException instead.
        assertThrows(PerformanceCounterException.class, () -> m_manager.registerPerformanceCounter(requests, "database"));
        assertThrows(PerformanceCounterException.class, () -> m_manager.startMonitoring("database"));
        assertThrows(PerformanceCounterException.class, () -> m_manager.stopMonitoring("database"));
        assertThrows(NullPointerException.class, () -> m_manager.registerPerformanceCounter(null, "web"));
    }
}
