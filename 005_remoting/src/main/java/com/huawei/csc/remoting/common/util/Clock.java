/*
 * Keeps a coarse millisecond counter on a daemon thread that starts from zero and grows by a fixed
 * step after each sleep, instead of reading the system clock. Callers get the single instance
 * through getInstance and read getCurrentTime, as CustomTimer does when it computes a task's first
 * run time. kill stops the loop after the current sleep ends.
 */
package com.huawei.csc.remoting.common.util;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;

/**
 * The Clock thread used to generate a current time to the CustomTimerTask.
 * 
 */
public final class Clock extends Thread
{
    private static int INTERVAL = 100;
    private static final Clock CLOCK = new Clock();

    private volatile long currentTime = 0L;

    private static final int DELAY_IN_PROCESSING = 1;

    /**
     * Step added on each tick: the default 100 ms sleep plus 1 ms gives 101, so ten ticks make
     * getCurrentTime report 1010.
     */
    private static final int TOTALTIME = INTERVAL + DELAY_IN_PROCESSING;

    private static final DebugLog DEBUG_LOGGER = LogFactory.getDebugLog(Clock.class);

    private SystemTimeChangeNotifier systemTimeChangeNotifier;
    private volatile boolean isAlive = true;

    private Clock()
    {
        super("Protocol framework Clock Thread");
        try
        {
            // The sleep interval can be set through a system property. Surrounding blanks are
            // trimmed, and a non-number falls back to 100.
            INTERVAL = Integer
                .parseInt(System.getProperty("com.huawei.csc.usf.clok.interval.ms", "100").trim());
        }
        catch (NumberFormatException e)
        {
            INTERVAL = 100;
        }
        systemTimeChangeNotifier = SystemTimeChangeNotifier.Factory.getSystemTimeChangeNotifier();
        // Registers the clock with the notifier chosen by the factory. When the monitor property
        // is off, this is the no-op notifier.
        systemTimeChangeNotifier.registerObjectsToNotify(this);
        setDaemon(true);
        start();
    }

    /**
     * Obtaining the instance of the class
     * 
     * @return {@link Clock}
     */
    public static Clock getInstance()
    {
        return CLOCK;
    }

    /**
     * Implementation of run method for the thread
     * 
     */
    @Override
    public void run()
    {
        while (isAlive)
        {
            try
            {
                synchronized (CLOCK)
                {
                    try
                    {
                        sleep(INTERVAL);
                    }
                    catch (InterruptedException e)
                    {
                        DEBUG_LOGGER.error("Thread Interupped while waiting in Clock ,Reason :", e);
                    }
                }
                // Advances even after an interrupted sleep, because the interrupt is only logged.
                currentTime += TOTALTIME;
            }
            catch (Throwable e)
            {
                DEBUG_LOGGER.error("Exception occured. ,Reason :", e);
            }
        }
    }

    /**
     * Returns a calculated value
     * 
     * @return Current Time in long
     */
    public long getCurrentTime()
    {
        return currentTime;
    }

    /**
     * Cleaning up resources for this variable and sub variables
     * 
     */
    public void kill()
    {
        systemTimeChangeNotifier.unregisterObjectsToNotify(this);
        isAlive = false;
    }
}
