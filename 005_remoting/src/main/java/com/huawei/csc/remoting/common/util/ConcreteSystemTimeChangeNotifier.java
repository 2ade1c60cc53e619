/*
 * Detects jumps in the wall clock on a daemon thread. It repeatedly runs the operating system's
 * sleep command for a fixed number of seconds and compares how far System.currentTimeMillis moved
 * against the expected span. When the measured span exceeds the expected span plus a tolerance, it
 * calls notifyAll on every registered object, waking threads waiting on that object's monitor.
 * getInstance creates and starts the single instance. Registration and removal share a list
 * guarded by its own monitor, and kill stops the loop.
 */
package com.huawei.csc.remoting.common.util;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Used to notify system time changes to threads which are waiting for the system time changes to occur at regular intervals.
 * 
 */

public class ConcreteSystemTimeChangeNotifier extends Thread implements SystemTimeChangeNotifier
{

    private static final DebugLog DEBUG_LOGGER = LogFactory
        .getDebugLog(ConcreteSystemTimeChangeNotifier.class);

    private static ConcreteSystemTimeChangeNotifier systemTimeChangeNotifier = null;

    private static final String SLEEP_COMMAND = "sleep ";

    /**
     * Objects whose waiters are woken when a time change is detected. Guarded by synchronizing on
     * the list itself.
     */
    private List<Object> notifyObjectList = new ArrayList<Object>(16);

    private ThreadPoolExecutor threadPool;

    private volatile boolean isAlive = true;

    private int systemTimeChangeCheckInterval;

    private String DEFAULT_SYSTEM_TIME_CHANGE_CHECK_INTERVAL = "60";

    private String DEFAULT_SYSTEM_TIME_CHANGE_CHECK_TOLERANCE = "5";

    private int tolerance = 60;

    private int delayInExecutingTheCommand = 1;

    private int maxLoopCount;

    private ConcreteSystemTimeChangeNotifier()
    {
        super("SystemTimeChangeNotifier");
        // Small pool that drains the sleep process's output and error streams, one task each, so
        // the main loop only waits for the exit code.
        threadPool = new ThreadPoolExecutor(1, 2, 30, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(8));
        systemTimeChangeCheckInterval = getTheTimeInterval("system.time.change.check.interval", DEFAULT_SYSTEM_TIME_CHANGE_CHECK_INTERVAL);
        tolerance = getTheTimeInterval("system.time.change.check.tolerance", DEFAULT_SYSTEM_TIME_CHANGE_CHECK_TOLERANCE);
        setDaemon(true);
        // Number of checks after which the baseline is reset. With the default tolerance of 5 and
        // a 1-second delay, this is 5.
        maxLoopCount = tolerance / delayInExecutingTheCommand;
        if (DEBUG_LOGGER.isWarnEnable())
        {
            DEBUG_LOGGER.warn("Started the SystemTimeChangeNotifier thread with system time change check interval as : " + systemTimeChangeCheckInterval);
        }
    }

    private int getTheTimeInterval(String key, String defaultValue)
    {
        try
        {
            int i = Integer.parseInt(System.getProperty(key, defaultValue));
            // Values up to 3600 seconds are used as given. Larger ones are replaced by the
            // default, so 7200 for the interval becomes 60.
            if (i <= 3600)
            {
                return i;
            }
            if (DEBUG_LOGGER.isWarnEnable())
            {
                DEBUG_LOGGER.warn("Value set for System property " + key + " is more than 3600 seconds hence taking default value " + defaultValue + " seconds.");
            }
            return Integer.parseInt(defaultValue);
        }
        catch (NumberFormatException e)
        {
            // A non-numeric property also falls back to the default.
            return Integer.parseInt(defaultValue);
        }
    }

    /**
     * 
     * @return {@link ConcreteSystemTimeChangeNotifier}
     */
    public static ConcreteSystemTimeChangeNotifier getInstance()
    {
        if (null == systemTimeChangeNotifier)
        {
            systemTimeChangeNotifier = new ConcreteSystemTimeChangeNotifier();
            // start the ConcreteSystemTimeChangeNotifier thread
            systemTimeChangeNotifier.start();
        }
        return systemTimeChangeNotifier;
    }

    /**
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run()
    {
        long sleepStartTime = System.currentTimeMillis();
        // Counts the sleeps since sleepStartTime, so the expected elapsed time grows with each
        // check.
        int loopCount = 1;// use this to find the mod time
        while (isAlive)
        {
            try
            {
                if (0 == sleepUsingNativeCall())
                {
                    long currentTimeMillis = System.currentTimeMillis();
                    if (isSystemTimeChangedBeyondTolerance(sleepStartTime, loopCount, currentTimeMillis))
                    {
                        notifySystemTimeChange();
                        // After notifying, measuring restarts from the new wall-clock time, so the
                        // same jump is not reported again.
                        sleepStartTime = System.currentTimeMillis();
                        loopCount = 1;
                    }
                    else
                    {
                        loopCount++;
                        // Resetting when loopCount reaches maxLoopCount means checks only ever use
                        // counts 1 to maxLoopCount - 1. With the defaults, that is 1 to 4.
                        if (loopCount == maxLoopCount)
                        {
                            sleepStartTime = System.currentTimeMillis();
                            loopCount = 1;
                        }
                    }
                }
                else
                {
                    DEBUG_LOGGER.error("Exception while executing sleep command, May be SystemTimeChangeNotifier wont work. Please verify sleep command supported"
                            + "or not in the System");
                }
            }
            catch (Throwable ex)
            {
                DEBUG_LOGGER.error(
                        "Exception while executing sleep command, May be SystemTimeChangeNotifier wont work. Please verify sleep command supported", ex);
            }
        }
    }

    /**
     * This method is checked against the sleep interval the system time changed beyond or not
     * 
     * @param sleepStartTime
     * @param loopCount
     * @param currentTimeMillis
     * @return
     */
    private boolean isSystemTimeChangedBeyondTolerance(long sleepStartTime, int loopCount, long currentTimeMillis)
    {
        // The absolute difference makes both forward and backward jumps count. With the defaults
        // (60 s interval, 1 s delay, 5 s tolerance) and loopCount 2, the limit is ((60 + 1) * 2 +
        // 5) * 1000 = 127000 ms.
        return Math.abs(currentTimeMillis - sleepStartTime) > (((systemTimeChangeCheckInterval + delayInExecutingTheCommand) * loopCount) + tolerance) * 1000L;
    }

    /**
     * This notification will be used when the system time changed beyond check time
     */
    private void notifySystemTimeChange()
    {
        Object[] tempNotifyObjectArray = null;
        synchronized (notifyObjectList)
        {
            // Copies the list under its lock so notification happens without holding that lock,
            // letting register and unregister calls proceed meanwhile.
            tempNotifyObjectArray = notifyObjectList.toArray(new Object[notifyObjectList.size()]);
        }
        if (DEBUG_LOGGER.isWarnEnable())
        {
            DEBUG_LOGGER.warn("System time got changed. Notifying all the threads. No of object to be notified : " + tempNotifyObjectArray.length);
        }
        for (int i = 0; i < tempNotifyObjectArray.length; i++)
        {
            // notifyAll requires owning the object's monitor; otherwise
            // IllegalMonitorStateException is thrown.
            synchronized (tempNotifyObjectArray[i])
            {
                tempNotifyObjectArray[i].notifyAll();
            }
        }

    }

    /**
     * All the stream inputs and errors will be read and consumed through multi threads.
     * 
     * @return
     */
    private int sleepUsingNativeCall()
    {
        Process process;
        ProcessStreamReader inputStream = null;
        ProcessStreamReader errorStream = null;
        try
        {
            // Starts an external process such as "sleep 60". Its exit code, 0 on a normal run, is
            // what run checks.
            process = Runtime.getRuntime().exec(SLEEP_COMMAND + systemTimeChangeCheckInterval);
            inputStream = new ProcessStreamReader(process.getInputStream());
            // Both streams are read concurrently because an unread pipe can fill up and stall the
            // child process.
            threadPool.execute(inputStream);
            errorStream = new ProcessStreamReader(process.getErrorStream());
            threadPool.execute(errorStream);
            return process.waitFor();
        }
        catch (Throwable e)
        {
            DEBUG_LOGGER.fatal("Exception while executing sleep command, May be SystemTimeChangeNotifier wont work. Please verify sleep command supported"
                    + "or not in the System", e);
        }
        finally
        {
            // The streams are closed whether the wait succeeded or failed.
            if (null != inputStream)
            {
                inputStream.close();
            }
            if (null != errorStream)
            {
                errorStream.close();
            }
        }
        // Any failure, including an interrupt from kill during waitFor, yields 1, which run treats
        // as a failed sleep.
        return 1;
    }

    /**
     * Used to register the particular thread to which the notification needs to be sent when the system time changed.
     */
    public void registerObjectsToNotify(Object object)
    {
        if (null == object)
        {
            return;
        }
        synchronized (notifyObjectList)
        {
            // Null and duplicates are ignored, so each object is notified at most once per
            // detected change.
            if (false == notifyObjectList.contains(object))
            {
                notifyObjectList.add(object);
            }
        }
    }

    /**
     * Used to un-register the particular thread from the given notification
     */
    public boolean unregisterObjectsToNotify(Object object)
    {
        synchronized (notifyObjectList)
        {
            // Returns false when the object was never registered.
            return notifyObjectList.remove(object);
        }
    }

    /**
     * Cleaning up resources for this variable and sub variables
     */
    public void kill()
    {
        isAlive = false;
        synchronized (notifyObjectList)
        {
            notifyObjectList.clear();
        }
        // The interrupt makes a pending waitFor throw, so the loop sees isAlive false without
        // waiting out the current sleep.
        this.interrupt();
    }

}
