import com.elverel.health.performancecounter.AbstractMonitoringView;
import com.elverel.health.performancecounter.AbstractPollingPerformanceCounter;
import com.elverel.health.performancecounter.IMonitoringView;
import com.elverel.health.performancecounter.IPerformanceCounter;
import com.elverel.health.performancecounter.PerformanceCounterManager;
import com.elverel.health.performancecounter.RateOfEventsPerformanceCounter;

/**
 * An example of a caller of the performance counter library: it supplies a monitoring view,
 * its factory and a polling performance counter, and monitors them through the
 * <code>PerformanceCounterManager</code>.
 */
public class PerformanceCounterExample
{
    /**
     * A monitoring view which prints the name, description and value of each of its
     * performance counters when the monitoring starts and stops.
     */
    private static final class PrintingMonitoringView extends AbstractMonitoringView
    {
        /**
         * Creates the <code>PrintingMonitoringView</code> object with the specific name.
         *
         * @param name the name of the monitoring view.
         */
        PrintingMonitoringView(String name)
        {
            super(name);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected void initializeData()
        {
            print("started");
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected void unInitializeData()
        {
            print("stopped");
        }

        /**
         * Prints the name, description and value of each performance counter.
         *
         * @param state the state of the monitoring.
         */
        private void print(String state)
        {
            System.out.println(String.format("Monitoring view: %s %s", getName(), state));
            // print is only reached from the start and stop hooks, so this is the collection the
            // view was started with.
            for (IPerformanceCounter<?> counter : getPerformanceCounterCollection().getPerformanceCounters())
            {
                System.out.println(String.format("  %s (%s): %s", 
                		counter.getName(), counter.getDescription(), counter.getValue()));
            }
        }
    }

    /**
     * A polling performance counter of the heap memory the JVM uses, in bytes.
     */
    private static final class UsedHeapPerformanceCounter extends AbstractPollingPerformanceCounter<Long>
    {
        /**
         * Creates the <code>UsedHeapPerformanceCounter</code> object.
         */
        UsedHeapPerformanceCounter()
        {
            // The poller is the used heap, total minus free memory, as the runtime reports it at
            // the moment of each poll.
            super("usedHeap", "The heap memory used, in bytes", 
            		() -> Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory());
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Long getValue()
        {
            // Poll on every read so the value is current at the time it is printed, not the one
            // from the previous poll.
            poll();
            return m_value;
        }
    }

    /**
     * Runs the example.
     *
     * @param args not used.
     */
    public static void main(String[] args)
    {
        // The manager creates each collection's view through this factory, so every view here
        // prints its counters on start and stop.
        PerformanceCounterManager manager = new PerformanceCounterManager(PrintingMonitoringView::new);
        // The collection must exist first: registering to or starting an unknown name throws
        // PerformanceCounterException.
        manager.createPerformanceCounterCollection("example");

        RateOfEventsPerformanceCounter requests = new RateOfEventsPerformanceCounter("requests", "Requests per second");
        manager.registerPerformanceCounter(new UsedHeapPerformanceCounter(), "example");
        manager.registerPerformanceCounter(requests, "example");

        // Both counters are registered first, because starting an empty collection throws and the
        // view keeps only the counters present at start.
        manager.startMonitoring("example");
        for (int i = 0; i < 5; i++)
        {
            // The counter records these five events itself; the view reads them only when it
            // prints on stop.
            requests.addEvent();
        }
        manager.stopMonitoring("example");

        // After the stop each view reports false for monitoring but still holds the collection it
        // monitored.
        for (IMonitoringView view : manager.getMonitoringViews())
        {
            System.out.println(String.format("Monitoring view: %s, monitoring: %s, counters: %d", view.getName(), 
            		view.monitoring(), view.getPerformanceCounterCollection().getPerformanceCounters().size()));
        }
    }
}
