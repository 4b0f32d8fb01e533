package com.elverel.health.performancecounter;

/**
 * A <code>IMonitoringViewFactory</code> creates the monitoring views of the performance counter collections.
 */
public interface IMonitoringViewFactory
{
    /**
     * Creates a monitoring view with the specific name.
     *
     * @param name the name of the monitoring view.
     * @return the created monitoring view.
     */
    IMonitoringView create(String name);
}
