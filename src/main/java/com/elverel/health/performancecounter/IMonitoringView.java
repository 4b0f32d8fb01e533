package com.elverel.health.performancecounter;

/**
 * A <code>IMonitoringView</code> monitors the performance counters of a <code>PerformanceCounterCollection</code>.
 */
public interface IMonitoringView
{
    /**
     * Gets the name which uniquely identifies the monitoring view.
     *
     * @return the name of the monitoring view.
     */
    String getName();

    /**
     * Gets the collection of the performance counters which the monitoring view monitors.
     *
     * @return the collection of the performance counters, or null if the monitoring has never been started.
     */
    PerformanceCounterCollection getPerformanceCounterCollection();

    /**
     * Starts monitoring the performance counters of the specified collection.
     *
     * @param performanceCounterCollection the collection of the performance counters to be monitored.
     * @throws NullPointerException if the specified collection is null.
     * @throws IllegalArgumentException if the specified collection is empty.
     */
    void startMonitoring(PerformanceCounterCollection performanceCounterCollection);

    /**
     * Stops monitoring the performance counters.
     */
    void stopMonitoring();

    /**
     * Returns <code>true</code> if the monitoring has been started and not stopped since.
     *
     * @return True if the monitoring view is monitoring.
     */
    boolean monitoring();
}
