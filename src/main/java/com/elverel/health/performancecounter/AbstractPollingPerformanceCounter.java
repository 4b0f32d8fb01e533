package com.elverel.health.performancecounter;

import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A <code>AbstractPollingPerformanceCounter</code> is the performance counter which is the subclass of 
 * <code>AbstractPerformanceCounter</code>. The performance counter utilizes a Guava Supplier object to 
 * poll its value. The abstract class is going to be the super class of all of the polling performance counters. 
 * The extended class may provide a default constructor which chooses the desired polling policy.
 */
public abstract class AbstractPollingPerformanceCounter<T> extends AbstractPerformanceCounter<T> 
{	
    /**
     *  The value of the performance counter.
     */
    protected T m_value;

    /**
     * The poller which is a {@link com.google.common.base.Supplier} object, 
     * responsible for returning the measured value of the the performance counter. 
     */
    private final Supplier<T> m_poller;

    /**
     * The logger object for this class.
     */
    private final Logger m_logger;

    /**
     * Creates the polling performance counter object with the specific name
     * and description. The name is used to uniquely identify the performance counter.
     * The polling is achieved by invoking the get method of the poller.
     *
     * @param name The name of the performance counter.
     * @param description The description of the performance counter.
     * @param poller The poller (a Guava Supplier object) which is responsible for returning
     * 		   the measured value of the the performance counter.
     *         
     * @throws NullPointerException if the specified poller is null.
     */
    protected AbstractPollingPerformanceCounter(String name, 
    		String description, Supplier<T> poller)
    {
        // The poller is called once here to get the initial value, so a null poller throws
        // NullPointerException at this call, before the checkNotNull below is reached.
        this(name, description, poller.get(), poller);
    }

    /**
     * Creates the performance counter object with the specific name, description 
     * and the initial value. The name is used to uniquely identify the performance counter.
     * The polling is achieved by invoking the get method of the poller.
     *
     * @param name The name of the performance counter.
     * @param description The description of the performance counter.
     * @param value The initial value of the performance counter.
     * @param poller The poller (a Guava Supplier object) which is responsible for returning
     * 		   the measured value of the the performance counter.
     *         
     * @throws NullPointerException if the specified poller is null.
     */
    private AbstractPollingPerformanceCounter(String name, String description, 
    		T value, Supplier<T> poller)
    {
        // The value class is derived from the first polled value, so that first poll must return a
        // usable value.
        super(name, description, getValueClass(value), ValueSemantics.FREE_RUNNING);

        m_logger = LoggerFactory.getLogger(getClass());

        // This check cannot fail through the public constructor, since poller.get() has already
        // dereferenced the poller.
        Preconditions.checkNotNull(poller, "The poller can not be null");
        
        m_value = value;
        m_poller = poller;
    }
    
    /**
     * Gets the measured performance value of the performance counter by polling
     * the value from the registered poller and stores it as the underlying value.
     * If the polling fails, the error is logged and the value is reset to null.
     */
    protected void poll()
    {
        // Starting from null means a failed poll clears the old value rather than keeping a stale
        // one.
        T value = null;
        try
        {
            value = m_poller.get();
        }
        catch (Exception e)
        {
        	String errorMessage = String.format(
        			"Performance Counter: %s failed to poll the value from the registered poller " +
        			"due to the following error: %s",
        			getName(), ExceptionUtils.getRootCauseMessage(e));
            m_logger.error(errorMessage);
        }

        // The value is replaced even with null, unlike set, which rejects null.
        m_value = value;
    }

    /**
     * Sets the value of the performance counter. The method is not recommended as it may
     * conflict with the regular polling underneath.
     *
     * @param value Specify the value of the performance counter
     */
    protected void set(T value)
    {
    	// Null is rejected here; only a failed poll can make the value null.
    	Preconditions.checkNotNull(value, "The value of the performance counter can not be null");
        m_value = value;
    }
}
