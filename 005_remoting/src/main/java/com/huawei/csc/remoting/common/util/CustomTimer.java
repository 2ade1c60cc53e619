package com.huawei.csc.remoting.common.util;

/**
 * <p/>
 * It has a background thread which will execute the TimerTasks at the specified time. Tasks can be scheduled for repeated
 * execution at regular intervals.
 * 
 */
public class CustomTimer
{

    /**
     * All scheduling times are Clock ticks, not System.currentTimeMillis, so system clock changes
     * do not shift deadlines.
     */
    private static final Clock CLOCK = Clock.getInstance();

    // The tasks that this Timer is scheduled.
    private final TimerTaskQueue timerTaskQueue = new TimerTaskQueue();

    // The timer thread.
    private final TimerThread timerThread = new TimerThread(timerTaskQueue);

    /**
     * Thread sequence number
     */
    private static int nextThreadSerialNumber = 0;

    /**
     * It is an object thread name is separated by - followed by nextThreadSerialNumber
     * Synchronized because more than one timer thread will access this at a time.
     * 
     * @return
     */
    private static synchronized int serialNumber()
    {
        // Static and synchronized, so timers created at the same time get distinct numbers.
        return nextThreadSerialNumber++;
    }

    /**
     * Creates a timer thread with the given thread name and the daemon thread property. if the daemon property is true, will created as a daemon thread.
     */
    public CustomTimer(String threadName, boolean isDaemon)
    {
        // For example, the first timer named "hb" gets the thread name "hb-0".
        String thName = threadName + '-' + serialNumber();
        timerThread.setName(thName);
        timerThread.setDaemon(isDaemon);
    }

    /**
     * will start the timer thread
     */
    public void startTimerThread()
    {
        // The constructors do not start the thread; tasks can be queued before this is called.
        timerThread.start();
    }

    /**
     * Creates a timer thread, which will not a daemon thread.
     * 
     * @param threadName
     */
    public CustomTimer(String threadName)
    {
        this(threadName, false);
    }

    /**
     * Schedules the given TimerTask (which contains the client call back instance) for repeated fixed-rate execution, beginning at the specified time
     * and repetition in fixed-rate basis.
     * 
     * @param timerTask
     * @param delay in millis, the offset for the first execution that will occur.
     * @param period in millis, the period between successive executions.
     * @throws IllegalArgumentException if delay is negative or period is negative or zero.
     */
    public void scheduleAtFixedRate(CustomTimerTask timerTask, long delay, long period)
    {
        // A delay of 0 means the task runs as soon as the timer thread sees it.
        if (delay < 0)
        {
            throw new IllegalArgumentException("The delay [" + delay + "] should not be negative.");
        }

        if (period <= 0)
        {
            throw new IllegalArgumentException("The period [" + period + "] should be greater than zero.");
        }

        // If delay is large enough to overflow the sum, the result turns negative and sched
        // rejects it.
        sched(timerTask, CLOCK.getCurrentTime() + delay, period);
    }

    /**
     * Schedule the task at the given time and in the peroid of given time.
     * 
     * @param timerTask The client call back instace which will be called at the time of expiry.
     * @param time The time to expire in millis
     * @param period The repeating period
     */
    private void sched(CustomTimerTask timerTask, long time, long period)
    {
        // This catches overflow from the caller's addition, for example a delay near
        // Long.MAX_VALUE.
        if (time < 0)
        {
            throw new IllegalArgumentException("Illegal execution time [" + time + "]. It should not be negative.");
        }

        /**
         * Just to guarantee that no other thread can assume this Timer has a thread. i.e Timer must be in non-canceled state.
         */
        synchronized (timerTaskQueue)
        {
            // Set to false by cancel(), after which the timer refuses new tasks.
            if (!timerThread.isNewTaskScheduled())
            {
                throw new IllegalStateException("Timer already cancelled.");
            }

            // Set the values in the TimerTask and mark its state as SCHEDULED.
            synchronized (timerTask.lock)
            {
                // Lock order is the queue first, then the task; keep the same order anywhere both
                // are taken. A task can be scheduled only once.
                if (timerTask.getState() != CustomTimerTask.VIRGIN)
                {
                    throw new IllegalStateException("Task already scheduled or cancelled");
                }

                timerTask.setNextExecutionTime(time);
                timerTask.setPeriod(period);
                timerTask.setState(CustomTimerTask.SCHEDULED);
            }

            // add to the task queue.
            timerTaskQueue.add(timerTask);
            /**
             * If the current task is now at the head of the queue (because of the timeout period), wake up the waiting thread.
             */
            if (timerTaskQueue.getMin() == timerTask)
            {
                // Wakes the timer thread only when the new task is now the earliest, so it
                // recomputes its wait.
                timerTaskQueue.notifyAll();
            }
        }
    }

    /**
     * Cancels the Timer and all scheduled tasks. Removes all the tasks from the queue.
     */
    public void cancel()
    {
        synchronized (timerTaskQueue)
        {
            // Cleared before the queue is emptied and the thread woken, so scheduling stops and
            // the thread can see the cancellation.
            timerThread.setIsNewTaskScheduled(false);
            timerTaskQueue.clear();
            timerTaskQueue.notifyAll();
            // When time-change monitoring is off, the factory returns a new no-op notifier, so
            // this call does nothing.
            SystemTimeChangeNotifier.Factory.getSystemTimeChangeNotifier().unregisterObjectsToNotify(timerTaskQueue);
        }
    }
}
