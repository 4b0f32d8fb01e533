/*
 * Tests RateOfEventsPerformanceCounter with the Joda-Time clock held fixed, so each event lands at
 * an exact millisecond offset from START_MILLIS. This lets every expected rate be worked out by
 * hand. The clock is set back to system time after each test.
 */
package com.elverel.health.performancecounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Tests of the <code>RateOfEventsPerformanceCounter</code>, with the time fixed through Joda-Time.
 */
public class RateOfEventsPerformanceCounterTest
{
    /**
     * The fixed point in time when the counters are created.
     */
    private static final long START_MILLIS = 1000000000000L;

    /**
     * Fixes the time at the start.
     */
    @Before
    public void setUp()
    {
        DateTimeUtils.setCurrentMillisFixed(START_MILLIS);
    }

    /**
     * Lets the time run again.
     */
    @After
    public void tearDown()
    {
        DateTimeUtils.setCurrentMillisSystem();
    }

    /**
     * Adds events to the counter at the specified number of milliseconds after the start.
     *
     * @param counter the counter
     * @param millisFromStart the number of milliseconds after the start
     * @param numberOfEvents the number of events to add
     */
    private static void addEvents(RateOfEventsPerformanceCounter counter, long millisFromStart, int numberOfEvents)
    {
        // The clock is moved before the loop, so every event in this batch lands at the same
        // instant.
        DateTimeUtils.setCurrentMillisFixed(START_MILLIS + millisFromStart);
        for (int i = 0; i < numberOfEvents; i++)
        {
            counter.addEvent();
        }
    }

    @Test
    public void eventsInOneTimeUnitGiveTheirCount()
    {
        RateOfEventsPerformanceCounter counter = new RateOfEventsPerformanceCounter("requests", "Requests per second");
        // A counter with no events reports 0.0.
        assertEquals(0.0, counter.getValue(), 0.0);

        addEvents(counter, 0, 1);
        addEvents(counter, 500, 1);
        addEvents(counter, 999, 1);
        // Offsets 0, 500 and 999 all lie in the first one-second unit, so three events over one
        // unit give 3.0.
        assertEquals(3.0, counter.getValue(), 0.0);
    }

    @Test
    public void eventsOverSeveralTimeUnitsGiveEventsPerUnitSpanned()
    {
        RateOfEventsPerformanceCounter counter = new RateOfEventsPerformanceCounter("requests", "Requests per second");
        addEvents(counter, 0, 3);
        addEvents(counter, 3000, 5);
        // Eight events over the units starting at 0, 1000, 2000 and 3000 give 8 / 4 = 2.0. The two
        // empty units in between still count.
        assertEquals(2.0, counter.getValue(), 0.0);
    }

    @Test
    public void rateOfEventsCountsTheUnitsOfTheWindow()
    {
        RateOfEventsPerformanceCounter counter = new RateOfEventsPerformanceCounter("requests", "Requests per second");
        addEvents(counter, 0, 3);
        addEvents(counter, 2000, 1);
        addEvents(counter, 5000, 4);

        DateTime start = new DateTime(START_MILLIS);
        // The window from 1000 to 2500 spans the second and third units and holds only the event
        // at 2000, giving 1 / 2 = 0.5. The window from 0 to 999 is the first unit alone, with its
        // 3 events.
        assertEquals(0.5, counter.getRateOfEvents(start.plusMillis(1000), start.plusMillis(2500)), 0.0);
        assertEquals(3.0, counter.getRateOfEvents(start, start.plusMillis(999)), 0.0);
    }

    @Test
    public void precisionSetsTheTimeUnit()
    {
        RateOfEventsPerformanceCounter counter = 
        		new RateOfEventsPerformanceCounter("requests", "Requests per minute", TimePrecision.MINUTES, 10);
        addEvents(counter, 0, 1);
        addEvents(counter, 59000, 1);
        addEvents(counter, 60000, 1);
        // With minutes as the unit, offsets 0 and 59000 fall in the first minute and 60000 in the
        // second, so 3 / 2 = 1.5.
        assertEquals(1.5, counter.getValue(), 0.0);
    }

    @Test
    public void historyLimitDropsTheOldestTimeUnit()
    {
        RateOfEventsPerformanceCounter counter = 
        		new RateOfEventsPerformanceCounter("requests", "Requests per second", TimePrecision.SECONDS, 2);
        addEvents(counter, 0, 5);
        addEvents(counter, 1000, 1);
        addEvents(counter, 2000, 3);
        // A limit of two units drops the 5 events of the first second. That leaves 1 + 3 = 4
        // events over two units, or 2.0.
        assertEquals(2.0, counter.getValue(), 0.0);
    }

    @Test
    public void argumentsAreChecked()
    {
        assertThrows(IllegalArgumentException.class, 
        		() -> new RateOfEventsPerformanceCounter("requests", "Requests", TimePrecision.SECONDS, 0));

        RateOfEventsPerformanceCounter counter = new RateOfEventsPerformanceCounter("requests", "Requests per second");
        DateTime start = new DateTime(START_MILLIS);
        // An empty window is refused, as is a window whose end comes before its start, just like
        // the history limit of 0 above.
        assertThrows(IllegalArgumentException.class, () -> counter.getRateOfEvents(start, start));
        assertThrows(IllegalArgumentException.class, () -> counter.getRateOfEvents(start.plusMillis(1), start));
        assertThrows(NullPointerException.class, () -> counter.getRateOfEvents(null, start));
    }
}
