package com.elverel.health.performancecounter;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A <code>PerformanceCounterCollection</code> manages a collection of <code>IPerformanceCounter</code> objects. 
 * Performance counters are added to a collection with register. 
 */
public final class PerformanceCounterCollection implements Cloneable
{
    /**
     * A map containing all of the performance counters, keyed by their names.
     */
    private Map<String, IPerformanceCounter<?>> m_performanceCounters;

    /**
     * The logger object for this class.
     */
    private final Logger m_logger;

    /**
     * Creates an empty performance counter collection.
     */
    public PerformanceCounterCollection()
    {
        // A mutable HashMap until copyOf replaces it in the copy with an immutable map.
        m_performanceCounters = Maps.newHashMap();
        m_logger = LoggerFactory.getLogger(getClass());
    }

    /**
     * Registers a performance counter to the collection.
     * 
     * @param performanceCounter the specified performance counter to be registered.
     * @throws NullPointerException if the specified performance counter is null.
     * @throws PerformanceCounterException if there is already a performance counter which has
     * 		   the same name as the specific performance counter in the collection.
     */
    public synchronized <T> void register(IPerformanceCounter<T> performanceCounter)
    {
        Preconditions.checkNotNull(performanceCounter, "The performance counter can not be null");
        
        //validates the name of the performance counter is unique
        if (m_performanceCounters.containsKey(performanceCounter.getName()))
        {
            String errorMessage = String.format("There is already an instance of the performance counter: %s in the collection", 
            		performanceCounter.getName());
            m_logger.error(errorMessage);            
            throw new PerformanceCounterException(errorMessage);
        }
        m_performanceCounters.put(performanceCounter.getName(), performanceCounter);
    }

    /**
     * Gets a collection containing all of the performance counters that are added to this container.
     *
     * @return A collection containing all of the performance counters that have been added. 
     */
    public synchronized Collection<IPerformanceCounter<?>> getPerformanceCounters()
    {
        // A copy taken under the lock, so it can be iterated while counters are registered.
        return ImmutableList.copyOf(m_performanceCounters.values());
    }

    /**
     * Returns <code>true</code> if this collection contains no performance counters.
     *
     * @return True if this collection contains no performance counters.
     */
    public synchronized boolean isEmpty()
    {
        return m_performanceCounters.isEmpty();
    }

    /**
     * Creates a copy of the given <code>PerformanceCounterCollection</code> collection object.
     *
     * @param other Specify the PerformanceCounterCollection object to be copied.
     * @return a PerformanceCounterCollection which is the copy of the specific <code>PerformanceCounterCollection</code> object.
     * @throws NullPointerException if the collection object is null.
     */
    public static PerformanceCounterCollection copyOf(PerformanceCounterCollection other)
    {
        PerformanceCounterCollection performanceCounterCollection = new PerformanceCounterCollection();
        // The copy's map is immutable, so register on the copy throws from the map.
        // other's lock is held, so a concurrent register on the source can not interleave with the copy.
        synchronized (other)
        {
            performanceCounterCollection.m_performanceCounters =
                new ImmutableMap.Builder<String, IPerformanceCounter<?>>().putAll(other.m_performanceCounters).build();
        }
        return performanceCounterCollection;
    }
}
