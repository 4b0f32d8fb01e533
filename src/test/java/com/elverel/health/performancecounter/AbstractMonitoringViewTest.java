/*
 * Drives RecordingMonitoringView, which counts its initializeData and unInitializeData calls,
 * through startMonitoring and stopMonitoring on a collection that holds one counter. setUp builds
 * a fresh collection and view before each test, so every count starts at zero.
 */
package com.elverel.health.performancecounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * Tests of the monitoring view lifecycle of <code>AbstractMonitoringView</code>.
 */
public class AbstractMonitoringViewTest
{
    /**
     * A collection holding one performance counter.
     */
    private PerformanceCounterCollection m_collection;

    /**
     * The monitoring view under test.
     */
    private RecordingMonitoringView m_view;

    /**
     * Creates the collection and the view.
     */
    @Before
    public void setUp()
    {
        m_collection = new PerformanceCounterCollection();
        m_collection.register(new RateOfEventsPerformanceCounter("requests", "Requests per second"));
        m_view = new RecordingMonitoringView("web");
    }

    @Test
    public void startKeepsASnapshotAndStopUnInitializes()
    {
        m_view.startMonitoring(m_collection);
        // A second counter is registered after the start. The size check below expects the view to
        // still report one counter, so the view holds a snapshot taken at the start rather than
        // the live collection.
        m_collection.register(new RateOfEventsPerformanceCounter("errors", "Errors per second"));
        assertTrue(m_view.monitoring());
        assertEquals(1, m_view.m_initializations);
        assertEquals(1, m_view.getPerformanceCounterCollection().getPerformanceCounters().size());

        // A second start while the view is already monitoring is refused before initializeData
        // runs, so the count stays at 1.
        assertThrows(PerformanceCounterException.class, () -> m_view.startMonitoring(m_collection));
        assertEquals(1, m_view.m_initializations);

        m_view.stopMonitoring();
        assertFalse(m_view.monitoring());
        assertEquals(1, m_view.m_unInitializations);
    }

    @Test
    public void nullAndEmptyCollectionsAreRejected()
    {
        assertThrows(NullPointerException.class, () -> m_view.startMonitoring(null));
        // Both of these rejections happen before initializeData is called, so the count checked
        // below is still 0.
        assertThrows(IllegalArgumentException.class, () -> m_view.startMonitoring(new PerformanceCounterCollection()));
        assertEquals(0, m_view.m_initializations);
        assertFalse(m_view.monitoring());
    }

    @Test
    public void failedInitializationLeavesTheViewNotMonitoring()
    {
        m_view.m_initializationError = new IllegalStateException("no data");
        // The error from initializeData reaches the caller and leaves the view not monitoring.
        // Once the error is cleared, the next start succeeds.
        assertThrows(IllegalStateException.class, () -> m_view.startMonitoring(m_collection));
        assertFalse(m_view.monitoring());

        m_view.m_initializationError = null;
        m_view.startMonitoring(m_collection);
        assertTrue(m_view.monitoring());
    }
}
