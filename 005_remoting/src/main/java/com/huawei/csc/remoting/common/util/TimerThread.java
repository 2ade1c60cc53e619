/*
 * Runs a timer's tasks on one thread. Under the queue's monitor, mainLoop takes the earliest task,
 * waits until it is due, moves it to its next fixed-rate time and then runs it outside the lock.
 * The loop stops once newTaskScheduled is false and the queue is empty; on any exit the flag is
 * cleared and the queue emptied.
 */
package com.huawei.csc.remoting.common.util;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;

/**
 * The thread of a {@link CustomTimer}: runs the tasks of its queue when they
 * are due on the {@link Clock} and reschedules them at their fixed rate (the
 * timer schedules only those). It ends when the timer is cancelled.
 */
public class TimerThread extends Thread
{
    private static final DebugLog DEBUG_LOGGER = LogFactory.getDebugLog(TimerThread.class);

    private static final Clock CLOCK = Clock.getInstance();

    private final TimerTaskQueue queue;

    /**
     * False once the timer is cancelled: no new task may be scheduled and the
     * thread ends.
     */
    private boolean newTaskScheduled = true;

    public TimerThread(TimerTaskQueue queue)
    {
        this.queue = queue;
    }

    public boolean isNewTaskScheduled()
    {
        return newTaskScheduled;
    }

    public void setIsNewTaskScheduled(boolean newTaskScheduled)
    {
        this.newTaskScheduled = newTaskScheduled;
    }

    @Override
    public void run()
    {
        SystemTimeChangeNotifier.Factory.getSystemTimeChangeNotifier().registerObjectsToNotify(queue);
        try
        {
            mainLoop();
        }
        finally
        {
            synchronized (queue)
            {
                newTaskScheduled = false;
                queue.clear();
            }
        }
    }

    private void mainLoop()
    {
        while (true)
        {
            CustomTimerTask task;
            synchronized (queue)
            {
                // A wait of 0 has no timeout, so the loop wakes only when something calls notify
                // on the queue.
                while (queue.isEmpty() && newTaskScheduled)
                {
                    waitOn(0L);
                }
                // An empty queue here means newTaskScheduled turned false, which ends the thread.
                if (queue.isEmpty())
                {
                    return;
                }
                task = queue.getMin();
                long waitTime = 0L;
                synchronized (task.lock)
                {
                    if (task.getState() == CustomTimerTask.CANCELLED)
                    {
                        queue.removeMin();
                        continue;
                    }
                    long currentTime = CLOCK.getCurrentTime();
                    long executionTime = task.getNextExecutionTime();
                    if (executionTime > currentTime)
                    {
                        waitTime = executionTime - currentTime;
                    }
                    else
                    {
                        // Fixed rate: the next time is counted from the planned time, not the
                        // current one. A task planned at 1000 with period 500 moves to 1500 even
                        // if it runs at 1200, so a task far behind runs repeatedly until it
                        // catches up.
                        queue.rescheduleMin(executionTime + task.getPeriod());
                    }
                }
                if (waitTime > 0L)
                {
                    // A notify can end the wait early, so the loop reads the queue again instead
                    // of running the task.
                    waitOn(waitTime);
                    continue;
                }
            }
            runTask(task);
        }
    }

    private void waitOn(long millis)
    {
        try
        {
            queue.wait(millis);
        }
        catch (InterruptedException e)
        {
            DEBUG_LOGGER.error("Timer thread " + getName() + " interrupted while waiting.");
        }
    }

    private void runTask(CustomTimerTask task)
    {
        try
        {
            // Catching Throwable keeps one failing task from ending the thread; the task is
            // already rescheduled, so it runs again at its next period.
            task.run();
        }
        catch (Throwable t)
        {
            DEBUG_LOGGER.error("Timer task " + task + " failed in " + getName(), t);
        }
    }
}
