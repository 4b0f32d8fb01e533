package com.elverel.health.performancecounter;

import com.google.common.base.Preconditions;

import java.util.concurrent.ConcurrentLinkedDeque;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A RateOfEventsPerformanceCounter is a performance counter which represents the 
 * rate of events. It aggregates the events into time units and calculate the total 
 * number of events in each time units. There is a sample history of the time units 
 * and sample history of the total number of events.
 */
public final class RateOfEventsPerformanceCounter extends AbstractPerformanceCounter<Double>
{
    /**
     * The default time precision.
     */
    private static final TimePrecision DEFAULT_TIME_PRECISION = TimePrecision.SECONDS;

    /**
     * The default history of samples in time units.
     */
    private static final int DEFAULT_HISTORY_IN_TIME_UNITS = 1000;

    /**
     * Time precision of the sample history.
     */
    private final TimePrecision m_timePrecision;

    /**
     * History of samples in time units.
     */
    private final long m_historyInTimeUnits;

    /**
     * The point in time when the rate of events counter was
     * created.
     */
    private final DateTime m_startTime;

    /**
     * History of time units and total number of events.
     */
    private ConcurrentLinkedDeque<TimeUnitCounter> m_timeUnitsCounters;

    /**
     * The logger object for this class.
     */
    private final Logger m_logger;

    /**
     * Creates the <code>RateOfEventsPerformanceCounter</code> object.
     * The default time precision is seconds and the default sample 
     * history size is 1000 time units.
     * 
     * @param name the name of the performance counter
     * @param description the description of the performance counter
     */
    public RateOfEventsPerformanceCounter(String name, String description) 
    {
        this(name, description, DEFAULT_TIME_PRECISION, DEFAULT_HISTORY_IN_TIME_UNITS);
    }

    /**
     * Creates the <code>RateOfEventsPerformanceCounter</code> object.
     * 
     * @param name the name of the performance counter
     * @param description the description of the performance counter
     * @param timePrecision the sampling precision
     * @param historyInTimeUnits the limit on the size of the history.
     * @throws IllegalArgumentException if the specified history is not positive
     */
    public RateOfEventsPerformanceCounter(
    		String name, String description, TimePrecision timePrecision, int historyInTimeUnits) 
    {
         // the value is updated by the addEvent operation
        super(name, description, Double.class, ValueSemantics.AVERAGE);

        // Every method that touches the deque is synchronized; the deque type gives no extra
        // safety here.
        m_timeUnitsCounters = new ConcurrentLinkedDeque<TimeUnitCounter>();
        m_logger = LoggerFactory.getLogger(getClass());        
        // The precision is not null-checked; a null precision throws only on the first event or
        // rate query.
        Preconditions.checkArgument(historyInTimeUnits > 0,
        		"the history in time unit have to be positive");
        
        m_timePrecision = timePrecision;
        m_historyInTimeUnits = historyInTimeUnits;
        // Time units count from the moment the counter was built, so unit 0 is the first period
        // after construction.
        m_startTime = DateTime.now();
    }

    /**
     * Gets the time precision of the performance counter.
     * 
     * @return the time precision of the performance counter.
     */
    public TimePrecision getTimePrecision()
    {
        return m_timePrecision;
    }

    /**
     * Increases the total number of events in the corresponding 
     * time unit.
     */
    public synchronized void addEvent()
    {
        long timeUnit = calculateEventTimeUnit(DateTime.now());

        // Units are compared only with the newest entry, so units with no events get no entry at
        // all.
        if (m_timeUnitsCounters.isEmpty() || m_timeUnitsCounters.getLast().getTimeUnit() != timeUnit)
        {
            addTimeUnitCounter(timeUnit);
        }
        
        m_timeUnitsCounters.getLast().increment();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized Double getValue()
    {
        double rateOfCounts = 0.0;
        if (!m_timeUnitsCounters.isEmpty())
        {
            long startTimeUnit = m_timeUnitsCounters.getFirst().getTimeUnit();
            long endTimeUnit = m_timeUnitsCounters.getLast().getTimeUnit();
            // Events are summed over both end units and divided by the units spanned, e.g. units
            // 2..5 with 8 events give 8 / 4.
            rateOfCounts =  calculateRateOfEvents(startTimeUnit, endTimeUnit);
        }
        return rateOfCounts;
    }

    /**
     * Gets the rate of events from the start time to the end time.
     * 
     * @param startTime The start time
     * @param endTime The end time
     * @return the rate of events from the start time to the end time
     */
    public synchronized Double getRateOfEvents(DateTime startTime, DateTime endTime)
    {    	
    	Preconditions.checkNotNull(startTime, "The start time can not be null");
    	Preconditions.checkNotNull(endTime, "The end time can not be null");
    	// Two times inside the same unit pass this check and give the events of that unit.
    	Preconditions.checkArgument(startTime.isBefore(endTime), "The start time is not before the end time");

    	long startTimeUnit = calculateEventTimeUnit(startTime);
        long endTimeUnit = calculateEventTimeUnit(endTime);
        return calculateRateOfEvents(startTimeUnit, endTimeUnit);
    }

    /**
     * Gets the rate of events between the specified two time units, inclusively. 
     * 
     * @param startTimeUnit The start time unit
     * @param endTimeUnit The end time unit
     * @return the rate of events between the specified two time units
     */
    private double calculateRateOfEvents(long startTimeUnit, long endTimeUnit)
    {
    	Preconditions.checkArgument(startTimeUnit <= endTimeUnit,
    			"The start time is not before the end time");
   
        long numberOfTimeUnits = endTimeUnit - startTimeUnit + 1;
        // Only spans that do not fit in an int are rejected.
        if (numberOfTimeUnits > Integer.MAX_VALUE)
        {
        	String errorMessage = String.format(
        			"The specified time duration from start time unit: %d to the end time unit: %d is too long", 
        			startTimeUnit, endTimeUnit);
        	m_logger.error(errorMessage);
            throw new PerformanceCounterException(errorMessage);
        }

        double totalNumberOfEvents = 0;
        // Only retained history is summed; units dropped by the history limit count as zero
        // events.
        for (TimeUnitCounter timeUnitCounter : m_timeUnitsCounters)
        {
            long currTimeUnit = timeUnitCounter.getTimeUnit();
            if (currTimeUnit >= startTimeUnit && currTimeUnit <= endTimeUnit)
            {
                totalNumberOfEvents += timeUnitCounter.getCounter();
            }
        }
        return totalNumberOfEvents / numberOfTimeUnits;
    }

    /**
     * Adds a TimeUnitCounter object to represent the information of the
     * specified time unit.
     *
     * @param timeUnit the specified time unit
     */
    private void addTimeUnitCounter(long timeUnit)
    {
        TimeUnitCounter timeUnitCounter = new TimeUnitCounter(timeUnit);

        // Eviction counts entries, not elapsed units, so gaps let the history cover more time than
        // the limit.
        if (m_timeUnitsCounters.size() >= m_historyInTimeUnits)
        {
            m_timeUnitsCounters.removeFirst();
        }
        m_timeUnitsCounters.addLast(timeUnitCounter);
    }

    /**
     * Calculates the time unit on which the event is taken place. 
     *
     * @param eventTime the time on which the event happens
     * @return the time unit on which the event is taken place.
     */
    private long calculateEventTimeUnit(DateTime eventTime)
    {
        Duration durationFromStartTime = new Duration(m_startTime, eventTime);
        // Times before the start give a negative duration, and the unit count depends on how
        // TimePrecision treats it.
        return m_timePrecision.getNumberOfUnits(durationFromStartTime);
    }

    /**
     * A <code>TimeUnitCounter</code> class represents the total number 
     * of events on a specific time unit. The time unit periodicity 
     * is determined by the time precision.
     *
     */
    private class TimeUnitCounter
    {
        /**
         * The time unit used to track the counter.
         */
        private final long m_timeUnit;

        /**
         * The total number of events on a specific time unit.
         */
        private long m_counter;

        /**
         * Creates the <code>TimeUnitCounter</code> object for the
         * specific time unit.
         * 
         * @param timeUnit the time unit
         */
        public TimeUnitCounter(long timeUnit)
        {
            this(timeUnit, 0);
        }

        /**
         * Creates the <code>TimeUnitCounter</code> object for the
         * specific time unit and sets the counter value to 
         * the specific initial count. 
         * 
         * @param timeUnit the time unit
         * @param initialCount the initial number of events
         */
        public TimeUnitCounter(long timeUnit, long initialCount)
        {
            m_timeUnit = timeUnit;
            m_counter = initialCount;
        }

        /**
         * Gets the time unit.
         * 
         * @return the time unit represented by the counter
         */
        public long getTimeUnit()
        {
            return m_timeUnit;
        }

        /**
         * Gets the total number of events.
         * 
         * @return the total number of events.
         */
        public long getCounter()
        {
            return m_counter;
        }

        /**
         * Increments the total number of events by one.
         */
        public void increment()
        {
            // Not synchronized itself; it is only reached from the synchronized addEvent.
            m_counter++;
        }
    }
}
