package com.elverel.health.performancecounter;

import java.util.Collection;

/**
 * A <code>IPerformanceCounterManager</code> manages the named performance counter collections
 * and their monitoring views.
 */
public interface IPerformanceCounterManager
{
    /**
     * Creates a performance counter collection with the specific name, and its monitoring view
     * under the same name.
     *
     * @param name the name of the performance counter collection.
     */
    void createPerformanceCounterCollection(String name);

    /**
     * Returns <code>true</code> if a performance counter collection with the specified name has been created.
     *
     * @param name the name of the performance counter collection.
     * @return True if the performance counter collection exists.
     */
    boolean hasPerformanceCounterCollection(String name);

    /**
     * Starts monitoring the performance counter collection with the specified name.
     *
     * @param collectionName the name of the performance counter collection.
     */
    void startMonitoring(String collectionName);

    /**
     * Stops monitoring the performance counter collection with the specified name.
     *
     * @param collectionName the name of the performance counter collection.
     */
    void stopMonitoring(String collectionName);

    /**
     * Gets the monitoring views of all of the created performance counter collections.
     *
     * @return a collection containing all of the monitoring views.
     */
    Collection<IMonitoringView> getMonitoringViews();

    /**
     * Registers a performance counter to the performance counter collection with the specified name.
     *
     * @param <T> the type of the value of the performance counter.
     * @param performanceCounter the performance counter to be registered.
     * @param collectionName the name of the performance counter collection.
     */
    <T> void registerPerformanceCounter(IPerformanceCounter<T> performanceCounter, String collectionName);
}
