/*
 * Owns one java.util.Timer, whose thread is named after the given name, and runs
 * IOStatisticsTimerTask instances on it every interval milliseconds. schedule never throws: every
 * failure is written to the error log and the task is simply not started, while success is logged
 * at info level. cancel stops the timer and drops its scheduled tasks. Any later schedule call on
 * the same object then fails with IllegalStateException, which is caught and logged.
 */
package com.huawei.csc.remoting.common.iostatistics;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;

import java.util.Timer;

/**
 * This class implements the delegating methods to log the IOStatistics for the given Connection.
 * <p>
 */
public class IOStatisticsLogTimer {

    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(IOStatisticsLogTimer.class);

    private Timer timer;

    private String ioStatisticTimerName;

    private long interval;

    public IOStatisticsLogTimer(String name, long interval) {
        this.ioStatisticTimerName = name;
        this.interval = interval;
        this.timer = new Timer(name);
    }

    public void schedule(IOStatisticsTimerTask task) {
        try {
            // Both the first delay and the period equal interval, so an interval of 60000 first
            // runs the task after 60 s and then every 60 s. Timer rejects a period of zero or
            // less, so an interval of 0 also ends in the IllegalArgumentException branch.
            timer.scheduleAtFixedRate(task, interval, interval);
        } catch (IllegalArgumentException e) {
            DEBUGGER.error("IOStatistics not started for [" + task + "] as ioStatistics interval [" + interval
                    + "] configured is either negative or interval+System.currentTimeMillis() is negative." + e);
            return;
        } catch (IllegalStateException e) {
            DEBUGGER.error("IOStatistics not started for [" + task
                    + "] as task was already scheduled or cancelled, timer was cancelled, or timer thread terminated."
                    + e);
            return;
        } catch (Throwable t) {
            DEBUGGER.error("Error occured while scheduling the timer [" + ioStatisticTimerName
                    + "] for the task [" + task + "] to periodically "
                    + "log the IOStatistics for every " + interval + " milli seconds." + t);
            return;
        }

        if (DEBUGGER.isInfoEnable()) {
            DEBUGGER.info("Scheduled the Timer [" + ioStatisticTimerName + "] to periodically"
                    + " log the IOStatistics for every " + interval + " milli seconds.");
        }
    }

    public void cancel() {
        timer.cancel();
        if (DEBUGGER.isInfoEnable()) {
            DEBUGGER.info("Cancelled the [" + ioStatisticTimerName + "] to periodically log the IOStatistics.");
        }
    }

}
