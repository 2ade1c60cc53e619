package com.huawei.csc.remoting.common.util;

import java.util.Comparator;
import java.util.PriorityQueue;

/**
 * The tasks of a {@link CustomTimer}, ordered by their next execution time.
 * Callers synchronize on the queue; it is also the monitor the
 * {@link TimerThread} waits on.
 */
public class TimerTaskQueue
{
    private final PriorityQueue<CustomTimerTask> queue = new PriorityQueue<CustomTimerTask>(16,
        new Comparator<CustomTimerTask>()
        {
            @Override
            public int compare(CustomTimerTask first, CustomTimerTask second)
            {
                return Long.compare(first.getNextExecutionTime(), second.getNextExecutionTime());
            }
        });

    /**
     * Adds a scheduled task.
     * 
     * @param task the task
     */
    public void add(CustomTimerTask task)
    {
        queue.add(task);
    }

    /**
     * Returns the task due first, or null if the queue is empty.
     * 
     * @return the task due first
     */
    public CustomTimerTask getMin()
    {
        return queue.peek();
    }

    /**
     * Removes the task due first.
     */
    public void removeMin()
    {
        queue.poll();
    }

    /**
     * Moves the task due first to a new execution time.
     * 
     * @param newTime the new execution time on the {@link Clock}
     */
    public void rescheduleMin(long newTime)
    {
        CustomTimerTask task = queue.poll();
        task.setNextExecutionTime(newTime);
        queue.add(task);
    }

    public boolean isEmpty()
    {
        return queue.isEmpty();
    }

    public void clear()
    {
        queue.clear();
    }
}
