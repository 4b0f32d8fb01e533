package com.elverel.health.performancecounter;

import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The default implementation of <code>IPerformanceCounterManager</code> interface.
 */
public final class PerformanceCounterManager implements IPerformanceCounterManager
{

    /**
     * The monitoring view factory which will be used to create monitoring view.
     */
    private final IMonitoringViewFactory m_monitoringViewFactory;

    /**
     * A map containing the data for all of the created performance counter collections.
     */
    private Map<String, MonitoringData> m_monitoringDataMap;

    /**
     * The logger object for this class.
     */
    private final Logger m_logger;

    /**
     * Creates the <code>PerformanceCounterManager</code> object.
     * 
     * @param monitoringViewFactory the monitoring view factory which will be used to create monitoring view.
     * @throws NullPointerException if the specified monitoring view factory is null.
     */
    public PerformanceCounterManager(IMonitoringViewFactory monitoringViewFactory)
    {
        // The map is a plain HashMap and no method here is synchronized, so callers must serialize
        // access from multiple threads.
        m_monitoringDataMap = Maps.newHashMap();
        m_logger = LoggerFactory.getLogger(getClass());

        // Checked after the map and logger are set up; a null factory still fails construction.
        Preconditions.checkNotNull(monitoringViewFactory, "The monitoring view factory can not be null");
        
        m_monitoringViewFactory = monitoringViewFactory;
    }

    /** 
     * {@inheritDoc}
     *
     * @throws PerformanceCounterException if the collection with the specified name 
     * has already been created.
     */
    @Override
    public void createPerformanceCounterCollection(String name)
    {
        // A null name is allowed and becomes a valid HashMap key.
        if (hasPerformanceCounterCollection(name))
        {
            String errorMesage = String.format("The performance counter collection: %s has already been created", name);
            m_logger.error(errorMesage);
            throw new PerformanceCounterException(errorMesage);
        }

        PerformanceCounterCollection performanceCounterCollection = new PerformanceCounterCollection();
        // The view gets the same name as the collection; if the factory throws, nothing is added
        // to the map.
        IMonitoringView monitoringView = m_monitoringViewFactory.create(name);
        MonitoringData monitoringData = new MonitoringData(performanceCounterCollection, monitoringView);
        // The collection is stored before any counters exist; counters are added later through
        // registerPerformanceCounter.
        m_monitoringDataMap.put(name, monitoringData);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasPerformanceCounterCollection(String name)
    {
        return m_monitoringDataMap.containsKey(name);
    }

    /**
     * {@inheritDoc}
     *
     * @throws PerformanceCounterException if no performance counter collection with the specified name
     * can be found.
     */
    @Override
    public void startMonitoring(String collectionName)
    {
        verifyPerformanceCounterCollectionExists(collectionName);

        MonitoringData monitoringData = m_monitoringDataMap.get(collectionName);
        PerformanceCounterCollection performanceCounterCollection = monitoringData.getPerformanceCounterCollection();
        IMonitoringView monitoringView = monitoringData.getMonitoringView();

        // The view copies the collection, so counters registered after this call are only picked
        // up after a stop and restart.
        monitoringView.startMonitoring(performanceCounterCollection);
    }

    /** 
     * {@inheritDoc}
     *
     * @throws PerformanceCounterException if no performance counter collection with the specified name
     * can be found.
     */
    @Override
    public void stopMonitoring(String collectionName)
    {
        verifyPerformanceCounterCollectionExists(collectionName);

        MonitoringData monitoringData = m_monitoringDataMap.get(collectionName);
        // Stopping a collection that was never started still reaches the view's stopMonitoring.
        monitoringData.getMonitoringView().stopMonitoring();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Collection<IMonitoringView> getMonitoringViews()
    {
        // A new list is returned, so callers can modify it without touching the map.
        List<IMonitoringView> monitoringViews = new ArrayList<IMonitoringView>();
        for (MonitoringData monitoringData : m_monitoringDataMap.values())
        {
            monitoringViews.add(monitoringData.getMonitoringView());
        }

        return monitoringViews;
    }

    /**
     * {@inheritDoc}
     *
     * @throws NullPointerException if the specified performance counter is null.
     * @throws PerformanceCounterException if the performance counter with the same
     * name has already been registered in the performance counter collection.
     */
    @Override
    public <T> void registerPerformanceCounter(IPerformanceCounter<T> performanceCounter, String collectionName)
    {
        // Checked before the lookup, so a null counter throws even when the collection name is
        // unknown.
        Preconditions.checkNotNull(performanceCounter, "The performance counter can not be null");
        
        PerformanceCounterCollection performanceCounterCollection = getPerformanceCounterCollection(collectionName);
        performanceCounterCollection.register(performanceCounter);
    }

    /**
     * Gets the {@link PerformanceCounterCollection} object with the specified name.
     *
     * @param name the name of the specific {@link PerformanceCounterCollection} object
     * @return the {@link PerformanceCounterCollection} object with the specified name
     * @throws PerformanceCounterException if no performance counter collection with the specified name
     * can be found.
     */
    private PerformanceCounterCollection getPerformanceCounterCollection(String name)
    {
        verifyPerformanceCounterCollectionExists(name);
        return m_monitoringDataMap.get(name).getPerformanceCounterCollection();
    }

   /**
    * Verify the specified performance counter collection exists.
    *
    * @param name the specific name of the specific performance counter collection
    * @throws PerformanceCounterException if the performance counter collection with the specified
    * name does not exist.
    */
    private void verifyPerformanceCounterCollectionExists(String name)
    {
        if (!hasPerformanceCounterCollection(name))
        {
            String errorMessage = String.format("The specific performance counter collection: %s does not exist", name);
            m_logger.error(errorMessage);
            throw new PerformanceCounterException(errorMessage);
        }
    }

    /**
     * A <code>MonitoringData</code> class contains the performance counter collection and corresponding monitoring view.
     * The class is just used internally in the <code>PerformanceCounterManager</code> class.
     */
    private final class MonitoringData
    {
        /**
         * The performance counter collection to be added to the monitoring view.
         */
        private final PerformanceCounterCollection m_performanceCounterCollection;
        
        /**
         * The monitoring view for the performance counter collection.
         */
        private final IMonitoringView m_monitoringView;

        /**
         * Creates a new <code>MonitoringData</code> object.
         * 
         * @param performanceCounterCollection the performance counter collection to be added to the monitoring view.
         * @param monitoringView the monitoring view for the performance counter collection.
         */
        public MonitoringData(PerformanceCounterCollection performanceCounterCollection, IMonitoringView monitoringView)
        {
            m_performanceCounterCollection = performanceCounterCollection;
            m_monitoringView = monitoringView;
        }

        /**
         * Gets the performance counter collection to be added to the monitoring view.
         * 
         * @return the performance counter collection to be added to the monitoring view.
         */
        public PerformanceCounterCollection getPerformanceCounterCollection()
        {
            return m_performanceCounterCollection;
        }

        /**
         * Gets the monitoring view.
         * 
         * @return the monitoring view.
         */
        public IMonitoringView getMonitoringView()
        {
            return m_monitoringView;
        }
    }
}
