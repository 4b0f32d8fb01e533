package com.elverel.health.performancecounter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.LinkedList;

/**
 * A <code>Sample</code> class represents a collection which tracks the 
 * history of values for the same attribute of an entity. The size of the 
 * history is limited. A FIFO strategy (first in first out) is utilized 
 * when the size reaches the maximum allowed size.
 *
 * @param <T> The type of the values stored in the collection
 *  
 * This implementation is not thread safe and thus caller must ensure threading consistency.
 */ 
public final class Sample<T> 
{
    /**
     * The maximum allow number of values to be tracked.
     */
    private final int m_maxNumberOfValues;

    // History of values
    protected Deque<T> m_values;

    /**
     * Creates the <code>Sample</code> collection object with specific 
     * maximum allow number of elements.
     * 
     * @param maxNumberOfValues the maximum allow number of values
     */
    protected Sample(int maxNumberOfValues)
    {
        m_values = new LinkedList<T>();
        m_maxNumberOfValues = maxNumberOfValues;
    }

    /** 
     * Adds a value to the collection.
     * 
     * If there is already the maximum allow number of values
     * in the collection, the method first removes the
     * oldest value in the collection according to the natural
     * ordering in which elements are added to the collection.
     * 
     * @param value the value to be added.
     */
    public void addValue(T value)
    {
        // A limit of zero or less is not rejected: with no values present this calls removeFirst
        // on an empty deque, which throws NoSuchElementException.
        if (m_values.size() >= m_maxNumberOfValues)
        {
            // The oldest value is dropped first, so e.g. with a limit of 3, adding a, b, c and
            // then d leaves b, c, d.
            m_values.removeFirst();
        }
        m_values.addLast(value);
    }

    /**
     * Gets all the values of the collection.
     *
     * @return all the values of the collection.
     */
    public Collection<T> getValues()
    {        
        // A copy is returned, so callers cannot change the history through it.
        Collection<T> values = new ArrayList<T>();
        for (T value : m_values)
        {
            values.add(value);
        }
        
        return values;
    }

    /**
     * Gets the size of the collection.
     *
     * @return the size of the collection.
     */
    public int getSize()
    {
        return m_values.size();
    }
}
