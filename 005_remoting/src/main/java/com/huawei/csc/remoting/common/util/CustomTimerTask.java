package com.huawei.csc.remoting.common.util;

/**
 * CustomTimerTask implements the Runnable interface. Subclasses should override the run method, which supplies the action to be performed by this
 * CustomTimerTask .The abstract class CustomTimerTask is the superclass for all classes representing these tasks. and a run method. Due to this
 * run method, user will have an option to implement a run() which will have the action to performed.
 * 
 */

public abstract class CustomTimerTask implements Runnable
{
    /**
     * Lock guarding the task state.
     */
    final Object lock = new Object();

    /**
     * This CustomTimerTask object is in the cancelled state.
     */
    static final int CANCELLED = 3;

    /**
     * This CustomTimerTask object is in the executed state.
     */
    static final int EXECUTED = 2;

    /**
     * This CustomTimerTask object is in the scheduled state.
     */
    static final int SCHEDULED = 1;

    /**
     * This CustomTimerTask object is in the virgin state.
     */
    static final int VIRGIN = 0;

    /**
     * This CustomTimerTask object is in its current state, either VIRGIN, SCHEDULED, EXECUTED, or CANCELLED.
     */
    private int stateOfTask = VIRGIN;

    /**
     * This CustomTimerTask object's next execution time, as returned by Clock.getCurrentTime( ).
     */
    private long nextExecutionTime;

    /**
     * This CustomTimerTask object's period as set by the "Period" user. This gets initialized to 0.
     */
    private long timePeriod = 0;

    protected CustomTimerTask()
    {
    }

    /**
     * Implement the task-scheduling functionalities here. Code to be executed by the thread as the expiry occurs.
     * 
     * @see java.lang.Runnable#run()
     */
    public abstract void run();

    /**
     * time at which the most recent execution took place.
     * 
     * @return the nearest execution's time.
     */
    public long scheduledExecutionTime()
    {
        synchronized (lock)
        {
            // For a positive period this is the previous run time. For example, next 1000 with
            // period 200 gives 800. A negative period is added back instead. A period of 0 returns
            // nextExecutionTime.
            return (timePeriod < 0 ? nextExecutionTime + timePeriod : nextExecutionTime - timePeriod);
        }
    }

    /**
     * Method used to set the internal state.
     * 
     * @param stateOfTask
     */
    public void setState(int stateOfTask)
    {
        // This setter does not lock; callers such as sched hold lock while changing the state.
        this.stateOfTask = stateOfTask;
    }

    /**
     * This method returns the internal state of the timer task.
     * 
     * @return {integer}
     */
    public int getState()
    {
        return this.stateOfTask;
    }

    /**
     * Cancels this timer task by marking it as cancelled.
     * 
     * @return true if the task was in the scheduled state
     */
    public boolean cancel()
    {
        synchronized (lock)
        {
            // Returns true only when the state was SCHEDULED, but the task is marked CANCELLED in
            // every case, including after execution.
            boolean result = (stateOfTask == SCHEDULED);
            stateOfTask = CANCELLED;
            return result;
        }
    }

    /**
     * This method used to set the next execution time of timer.
     * 
     * @param execTime time to be set(in millisec) for the next execution.
     */
    public void setNextExecutionTime(long execTime)
    {
        // The value is in Clock ticks (milliseconds from Clock.getCurrentTime), not wall-clock
        // time.
        this.nextExecutionTime = execTime;
    }

    /**
     * This method will return the next execution time of the timer.
     * 
     * @return {long}
     */
    public long getNextExecutionTime()
    {
        return this.nextExecutionTime;
    }

    /**
     * This method used to set the next period of timer. It will the next period of time that the timer task will wait before repeating the action. If it
     * is positive, the timer task will be repeated on a fixed rate basis. If it is negative , it will be a one time timer task.
     * 
     * @param period time period.
     */
    public void setPeriod(long period)
    {
        this.timePeriod = period;
    }

    /**
     * This method will return the configured period time for this timer.
     * 
     * @return {long}
     */
    public long getPeriod()
    {
        return this.timePeriod;
    }

}
