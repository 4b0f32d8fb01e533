package com.elverel.health.performancecounter;

import org.joda.time.DateTimeConstants;
import org.joda.time.Duration;

/**
 * A <code>TimePrecision</code> is the time unit in which a performance counter aggregates its samples.
 */
public enum TimePrecision
{
    /**
     * The time unit is a millisecond.
     */
    MILLISECONDS(1),

    /**
     * The time unit is a second.
     */
    SECONDS(DateTimeConstants.MILLIS_PER_SECOND),

    /**
     * The time unit is a minute.
     */
    MINUTES(DateTimeConstants.MILLIS_PER_MINUTE),

    /**
     * The time unit is an hour.
     */
    HOURS(DateTimeConstants.MILLIS_PER_HOUR),

    /**
     * The time unit is a day.
     */
    DAYS(DateTimeConstants.MILLIS_PER_DAY);

    /**
     * The number of milliseconds in one time unit.
     */
    private final long m_millisecondsPerUnit;

    /**
     * Creates the <code>TimePrecision</code> with the specific length of its time unit.
     *
     * @param millisecondsPerUnit the number of milliseconds in one time unit.
     */
    private TimePrecision(long millisecondsPerUnit)
    {
        // The Joda constants are ints, widened here; a day of 86,400,000 ms fits either way.
        m_millisecondsPerUnit = millisecondsPerUnit;
    }

    /**
     * Gets the number of whole time units in the specified duration.
     *
     * @param duration the specified duration
     * @return the number of whole time units in the specified duration.
     */
    public long getNumberOfUnits(Duration duration)
    {
        // Integer division drops the remainder: 2,500 ms in SECONDS is 2 units, 999 ms is 0.
        return duration.getMillis() / m_millisecondsPerUnit;
    }
}
