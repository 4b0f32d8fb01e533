package com.elverel.health.performancecounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.google.common.base.Supplier;
import com.google.common.collect.ImmutableList;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/**
 * Tests of the <code>AbstractPollingPerformanceCounter</code>.
 */
public class AbstractPollingPerformanceCounterTest
{
    /**
     * A polling performance counter for the tests, whose value is the last polled value.
     */
    private static final class QueueLengthPerformanceCounter extends AbstractPollingPerformanceCounter<Integer>
    {
        /**
         * Creates the <code>QueueLengthPerformanceCounter</code> object with the specific poller.
         *
         * @param poller the poller of the queue length.
         */
        QueueLengthPerformanceCounter(Supplier<Integer> poller)
        {
            super("queue", "The length of the queue", poller);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Integer getValue()
        {
            // No poll here, so the value changes only when poll is called explicitly.
            return m_value;
        }
    }

    @Test
    public void firstPollGivesTheInitialValueAndPollRefreshesIt()
    {
        AtomicInteger queueLength = new AtomicInteger(7);
        QueueLengthPerformanceCounter counter = new QueueLengthPerformanceCounter(queueLength::get);
        // The 7 is present without calling poll, so construction polls once.
        assertEquals(Integer.valueOf(7), counter.getValue());
        assertEquals(Integer.class, counter.getValueClass());
        // The value class comes from the polled value, and a polling counter is FREE_RUNNING.
        assertEquals(ValueSemantics.FREE_RUNNING, counter.getValueSemantics());

        queueLength.set(9);
        counter.poll();
        assertEquals(Integer.valueOf(9), counter.getValue());
    }

    @Test
    public void failedPollLeavesNoValueAndSetRejectsNull()
    {
        // The poller answers once, then throws NoSuchElementException.
        QueueLengthPerformanceCounter counter = new QueueLengthPerformanceCounter(ImmutableList.of(7).iterator()::next);
        // This poll fails; the value becomes null rather than keeping the 7.
        counter.poll();
        assertNull(counter.getValue());
        // set rejects null with NullPointerException.
        assertThrows(NullPointerException.class, () -> counter.set(null));
    }
}
