/*
 * Drains the read and writable byte counters of one client connection and writes them to the debug
 * log, prefixed with the connection's channel info. Each run resets both counters to zero, so a
 * log line covers only the bytes counted since the previous run. logWhileCancelling performs one
 * more such pass.
 */
package com.huawei.csc.remoting.common.iostatistics;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.remoting.client.connection.impl.ConnectionImpl;

/**
 * This class implements TimerTask and used to log the periodic client system IOStatistics.
 * <p>
 */
public class ClientIOStatisticsLogTask extends IOStatisticsTimerTask {

    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(ClientIOStatisticsLogTask.class);

    private ConnectionImpl connection;

    private IOStatistics ioStatistics;

    public ClientIOStatisticsLogTask(ConnectionImpl connection) {
        this.connection = connection;
        // The statistics object is fetched once here, and every later run reads from this same
        // instance.
        ioStatistics = connection.getIoStatistics();
    }

    /**
     * Log the Read bytes and Writable bytes for the given connection
     */
    @Override
    public void run() {
        // Both counters are reset here even when debug logging is disabled, so those counts are
        // dropped without being logged.
        long readBytes = ioStatistics.getAndResetReadBytes();
        long writableBytes = ioStatistics.getAndResetWritableBytes();
        if (DEBUGGER.isDebugEnable()) {
            DEBUGGER.debug(connection.getChannelInfo() + " Read Bytes = " + readBytes + " Writable Bytes = "
                    + writableBytes);
        }

    }

    @Override
    public void logWhileCancelling() {
        run();
    }

    @Override
    public String toString() {
        return "ClientIOStatisticsLogTask [connection=" + connection + "]";
    }

}
