package com.elverel.health.performancecounter;

/**
 * A monitoring view for the tests, which counts its initializations and un-initializations
 * and can be made to fail its initialization.
 */
class RecordingMonitoringView extends AbstractMonitoringView
{
    /**
     * The number of times <code>initializeData</code> has been called.
     */
    int m_initializations;

    /**
     * The number of times <code>unInitializeData</code> has been called.
     */
    int m_unInitializations;

    /**
     * The error thrown by <code>initializeData</code>, or null if it succeeds.
     */
    RuntimeException m_initializationError;

    /**
     * Creates the <code>RecordingMonitoringView</code> object with the specific name.
     *
     * @param name the name of the monitoring view.
     */
    RecordingMonitoringView(String name)
    {
        super(name);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initializeData()
    {
        // Counted before throwing, so a failed initialization still counts as an attempt.
        m_initializations++;
        if (m_initializationError != null)
        {
            // The same error is thrown on every call until the field is cleared.
            throw m_initializationError;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void unInitializeData()
    {
        m_unInitializations++;
    }
}
