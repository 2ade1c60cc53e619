package com.huawei.csc.remoting.common.iostatistics;

import java.util.TimerTask;

/**
 * This class extends TimerTask and used to log the periodic client as well as server system IOStatistics.
 * <p>
 */
public abstract class IOStatisticsTimerTask extends TimerTask {

    /**
     * This function used to be logged the current read/writable statistics 
     */
    public abstract void logWhileCancelling();

}
