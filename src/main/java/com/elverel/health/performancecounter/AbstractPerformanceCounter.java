package com.elverel.health.performancecounter;

/**
 * An abstract implementation of {@link IPerformanceCounter}. The concrete performance counters are meant
 * to extend this class and provide the value.
 *
 * @param <T> The type of the value of the performance counter
 */
public abstract class AbstractPerformanceCounter<T> implements IPerformanceCounter<T>
{
    /**
     * The name of the performance counter.
     */
    private final String m_name;

    /**
     * The description of the performance counter.
     */
    private final String m_description;

    /**
     * The class of the value of the performance counter.
     */
    private final Class<T> m_valueClass;

    /**
     * The semantics of the value of the performance counter.
     */
    private final ValueSemantics m_valueSemantics;

    /**
     * Creates the performance counter object with the specific name, description, 
     * value class and value semantics. The name is used to uniquely identify the performance counter.
     *
     * @param name The name of the performance counter.
     * @param description The description of the performance counter.
     * @param valueClass The class of the value of the performance counter.
     * @param valueSemantics The semantics of the value of the performance counter.
     */
    protected AbstractPerformanceCounter(String name, String description, 
    		Class<T> valueClass, ValueSemantics valueSemantics)
    {
        // Stored as given without checks; the manager treats the name as the counter's identity.
        m_name = name;
        m_description = description;
        m_valueClass = valueClass;
        m_valueSemantics = valueSemantics;
    }

    /**
     * Gets the class of the specified value.
     *
     * @param value the specified value
     * @return the class of the specified value.
     * @throws NullPointerException if the specified value is null.
     */
    @SuppressWarnings("unchecked")
    protected static <T> Class<T> getValueClass(T value)
    {
        // The runtime class, which may be narrower than T: for a T declared as Number, an Integer
        // value gives Integer.class. A null value throws NullPointerException.
        return (Class<T>) value.getClass();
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
    public String getDescription()
    {
        return m_description;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Class<T> getValueClass()
    {
        return m_valueClass;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ValueSemantics getValueSemantics()
    {
        return m_valueSemantics;
    }
}
