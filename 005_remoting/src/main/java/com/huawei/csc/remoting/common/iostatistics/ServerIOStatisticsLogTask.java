/*
 * For one server connection, each run walks that connection's accepted client connections. For
 * each one it drains the read and writable counters and writes a debug line tagged with that
 * client's channel info. The static logIoStatistics and getLogger let other code write lines in
 * the same format through the same logger. logWhileCancelling performs one extra pass.
 */
package com.huawei.csc.remoting.common.iostatistics;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.remoting.server.impl.AcceptedClientConnection;
import com.huawei.csc.remoting.server.impl.ServerConnection;

/**
 * This class implements TimerTask and used to log the periodic server system IOStatistics.
 * <p>
 */
public class ServerIOStatisticsLogTask extends IOStatisticsTimerTask {

    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(ServerIOStatisticsLogTask.class);

    private ServerConnection connection;

    public ServerIOStatisticsLogTask(ServerConnection connection) {
        this.connection = connection;
    }

    /**
     * Log the Read bytes and Writable bytes for all the accepted connections
     */
    @Override
    public void run() {
        // The client list is fetched once per run, so clients added during a pass wait until the
        // next run.
        for (AcceptedClientConnection acceptedConnection : connection.getClientConnectionList()) {
            IOStatistics ioStatistics = acceptedConnection.getIoStatistics();
            long readBytes = ioStatistics.getAndResetReadBytes();
            // Counters are cleared even when debug logging is off.
            long writtenBytes = ioStatistics.getAndResetWritableBytes();
            logIoStatistics(acceptedConnection, readBytes, writtenBytes);
        }

    }

    public static void logIoStatistics(AcceptedClientConnection acceptedConnection, long readBytes, long writtenBytes) {
        if (DEBUGGER.isDebugEnable()) {
            DEBUGGER.debug(acceptedConnection.getChannelInfo() + " Read Bytes = " + readBytes + " Writable Bytes = "
                    + writtenBytes);
        }
    }

    @Override
    public void logWhileCancelling() {
        run();

    }

    @Override
    public String toString() {
        return "ServerIOStatisticsLogTask [connection=" + connection + "]";
    }

    public static DebugLog getLogger() {
        return DEBUGGER;
    }
}
