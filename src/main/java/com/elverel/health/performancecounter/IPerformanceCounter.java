package com.elverel.health.performancecounter;

/**
 * A <code>IPerformanceCounter</code> is a named, measured value which a monitoring view monitors.
 *
 * @param <T> The type of the value of the performance counter
 */
public interface IPerformanceCounter<T>
{
    /**
     * Gets the name which uniquely identifies the performance counter.
     *
     * @return the name of the performance counter.
     */
    String getName();

    /**
     * Gets the description of the performance counter.
     *
     * @return the description of the performance counter.
     */
    String getDescription();

    /**
     * Gets the class of the value of the performance counter.
     *
     * @return the class of the value of the performance counter.
     */
    Class<T> getValueClass();

    /**
     * Gets the semantics of the value of the performance counter.
     *
     * @return the semantics of the value of the performance counter.
     */
    ValueSemantics getValueSemantics();

    /**
     * Gets the value of the performance counter.
     *
     * @return the value of the performance counter.
     */
    T getValue();
}
