package com.elverel.health.performancecounter;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An abstract implementation of {@link IMonitoringView}. The concrete monitoring views are meant to extend this class.
 */
public abstract class AbstractMonitoringView implements IMonitoringView 
{
	/**
     * The logger object for this class.
     */
    protected final Logger m_logger;

    /**
     * The name of the monitoring view.
     */
    private final String m_name;

    /**
     * The <code>PerformanceCounterCollection</code> object which maintains all of the
     * performance counters this monitoring view monitors.
     */
    private PerformanceCounterCollection m_performanceCountersCollection;

    /**
     * A flag indicating whether the monitoring is already started.
     */
    private boolean m_monitoring;

    /**
     * Creates an <code>AbstractMonitoringView</code> object with a specific name that is 
     * used to uniquely identify the monitoring view. 
     *
     * @param name Specify the name of the monitoring view.
     * @throws IllegalArgumentException if the specified name is null or empty.
     */
    protected AbstractMonitoringView(String name)
    {
        m_monitoring = false;
        m_logger = LoggerFactory.getLogger(getClass());

        // The logger is created before the name check, so it exists even when construction fails
        // here.
        Preconditions.checkArgument(!Strings.isNullOrEmpty(name), 
        		"The name of the monitoring view can not be null or empty.");
        
        m_name = name;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName()
    {
        return m_name;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PerformanceCounterCollection getPerformanceCounterCollection()
    {
        return m_performanceCountersCollection;
    }

    /**
     * {@inheritDoc}
     *
     * @throws	PerformanceCounterException if the monitoring view has already been
     * 			started. 
     */
    @Override
    public synchronized void startMonitoring(PerformanceCounterCollection performanceCounterCollection)
    {
    	// Null and empty collections are rejected before the started check, so a bad argument
    	// throws even on a view that is already monitoring.
    	Preconditions.checkNotNull(performanceCounterCollection, 
        		"The collection of the performance counters can not be null.");
        
        Preconditions.checkArgument(!performanceCounterCollection.isEmpty(), 
        		"The collection of the performance counters can not be empty.");

    	// Calling start twice throws instead of re-initializing; stopMonitoring must run first.
    	verifyNotMonitoring();

        // The view keeps an immutable snapshot, so counters registered in the source collection
        // afterwards are not monitored until the next start.
        m_performanceCountersCollection = PerformanceCounterCollection.copyOf(performanceCounterCollection);
        // Subclasses see the snapshot through getPerformanceCounterCollection when initializeData
        // runs, because the field is assigned first.
        initializeData();
        // The flag is set only after initializeData returns, so an exception there leaves the view
        // not monitoring and start can be retried.
        m_monitoring = true;
        
        //log the successful initialization of the monitoring
        String informationMessage = String.format("The monitoring of the performance counters: %s has been started", getName());
        m_logger.debug(informationMessage);
    }

    /**
     * {@inheritDoc}
     */
	@Override
    public synchronized void stopMonitoring()
	{
        // Stop has no started check: it calls unInitializeData even on a view that was never
        // started, so subclasses must tolerate that.
        unInitializeData();
        m_monitoring = false;
        
        //log the successful stop of the monitoring
        String informationMessage = String.format("The monitoring of the performance counters: %s has been stopped", getName());
        m_logger.debug(informationMessage);
    }
	
    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized boolean monitoring()
    {
        return m_monitoring;
    }

    /**
     * Perform the initialization of the monitoring view.
     */
    protected abstract void initializeData();

    /**
     * Perform the un-initialization of the monitoring view. The objects 
     * used in the view should be released.
     */
    protected abstract void unInitializeData();

    /**
     * Verify the monitoring view has not been started yet.
     *
     * @throws	PerformanceCounterException if the monitoring view has already been
     * 			started.
     */
    private void verifyNotMonitoring()
    {
        // Runs inside the synchronized start, and monitoring() takes the same lock again, which
        // Java allows because monitors are reentrant.
        if (monitoring())
        {        
        	String errorMessage = "The performance counters monitoring has already been started";
            m_logger.error(errorMessage);            
            throw new PerformanceCounterException(errorMessage);        
        }
    }
}
