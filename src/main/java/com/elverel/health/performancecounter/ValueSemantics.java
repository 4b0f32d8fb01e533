package com.elverel.health.performancecounter;

/**
 * A <code>ValueSemantics</code> tells how the value of a performance counter is to be read.
 */
public enum ValueSemantics
{
    /**
     * The value is the latest measured value of the performance counter.
     */
    FREE_RUNNING,

    /**
     * The value is an average of the values measured over time.
     */
    AVERAGE
}
