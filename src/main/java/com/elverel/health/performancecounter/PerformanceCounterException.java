package com.elverel.health.performancecounter;

/**
 * A <code>PerformanceCounterException</code> is thrown when an operation on the performance
 * counters, their collections or their monitoring views can not be completed.
 */
public class PerformanceCounterException extends RuntimeException
{
    /**
     * Creates a <code>PerformanceCounterException</code> object with the specific error message.
     *
     * @param message the error message.
     */
    public PerformanceCounterException(String message)
    {
        // Unchecked, so manager calls with duplicate or unknown names need not declare it.
        super(message);
    }
}
