/*
 * Drives automatic reconnection of one client connection by acting as its status listener. When an
 * event reports ERROR and the connection is still in ERROR, statusChange marks a reconnect as
 * initiated, closes the connection, bumps its retry count and calls notifyForReconnect.
 * notifyForReconnect reconnects only while the count is under the RECONNECT_COUNT limit, then
 * clears the initiated flag. Unless the failure came from BINDING, statusChange also schedules a
 * notify task carrying this listener and the same event after RECONNECT_INTERVAL milliseconds. A
 * BINDED or DISCONNECTED status resets the flag and the count.
 */
package com.huawei.csc.remoting.client.connection.impl;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.remoting.client.ClientConfig;
import com.huawei.csc.remoting.client.ConnectionStatus;
import com.huawei.csc.remoting.client.ConnectionStatusEvent;
import com.huawei.csc.remoting.client.ConnectionStatusListener;
import com.huawei.csc.remoting.common.ConfigOption;
import com.huawei.csc.remoting.common.connection.InternalConnection;
import com.huawei.csc.remoting.services.impl.ConnectionStatusListenerNotifyTask;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AutoReconnectHandler implements ConnectionStatusListener {
    private static final DebugLog DEBUG_LOGGER = LogFactory.getDebugLog(AutoReconnectHandler.class);

    private InternalConnection connection;

    private ClientConfig clientConfig;

    /**
     * Set only through setScheduledExecutor, and statusChange uses it whenever it schedules, so it
     * must be set before any ERROR event arrives.
     */
    private ScheduledThreadPoolExecutor scheduledExecutor;

    public AutoReconnectHandler(ClientConfig clientConfig, InternalConnection connection) {

        this.clientConfig = clientConfig;
        this.connection = connection;
    }

    /**
     * setScheduledExecutor
     *
     * @param scheduledExecutor scheduledExecutor
     * 
     */
    public void setScheduledExecutor(ScheduledThreadPoolExecutor scheduledExecutor) {
        this.scheduledExecutor = scheduledExecutor;
    }

    public void notifyForReconnect() {

        // triggerReconnect
        Integer reconnectTimes = this.clientConfig.getOption(ConfigOption.RECONNECT_COUNT);

        // Read before reconnect, so the log shows the attempt number that statusChange has already
        // incremented.
        int currentCount = this.connection.getReconnectTimes();

        // The status check skips the attempt if some other path has already moved the connection
        // out of ERROR.
        if (!this.connection.reachedMaxReconnectTimes(reconnectTimes)
                && this.connection.getConnectionStatus() == ConnectionStatus.ERROR) {

            if (DEBUG_LOGGER.isDebugEnable()) {
                DEBUG_LOGGER.debug(
                        "Reconnect operation has been intiated for " + this.connection.toString() + " for" + currentCount + " time.");
            }

            // Any Throwable from reconnect is logged, not rethrown, so the flag reset below still
            // runs and a later event can start another attempt.
            try {
                this.connection.reconnect();
            } catch (Throwable e) {
                DEBUG_LOGGER.error("Recoonect operation encoutered exception for " + this.connection.toString(), e);
            }
            this.connection.setReconnectInitiated(false);

        }
    }

    /**
     *
     * statusChange
     *
     * @param event event
     * 
     */
    @Override
    public void statusChange(ConnectionStatusEvent event) {

        ConnectionStatus connectionStatus = this.connection.getConnectionStatus();

        ConnectionStatus currentStatus = event.getCurrentStatus();

        if (currentStatus.equals(ConnectionStatus.ERROR) && connectionStatus == ConnectionStatus.ERROR) {

            // The initiated flag makes close, count increment and reconnect run once per failure,
            // even when several ERROR events arrive before the attempt ends.
            if (false == this.connection.isReconnectInitiated()) {
                this.connection.setReconnectInitiated(true);

                this.connection.close();
                this.connection.addReconnectTimes();

                notifyForReconnect();
            }

            // An ERROR that came straight from BINDING gets no delayed task, only the immediate
            // attempt above.
            if (event.getPreviousStatus() != ConnectionStatus.BINDING) {
                // schedule reconnect
                Integer reconnectInterval = this.clientConfig.getOption(ConfigOption.RECONNECT_INTERVAL);

                ConnectionStatusListenerNotifyTask task = new ConnectionStatusListenerNotifyTask(this, event);
                this.scheduledExecutor.schedule(task, reconnectInterval, TimeUnit.MILLISECONDS);
            }
        }

        // Uses the status captured at entry, so a connection that was BINDED or DISCONNECTED then
        // starts over with a zero count.
        if (connectionStatus == ConnectionStatus.BINDED
                || connectionStatus == ConnectionStatus.DISCONNECTED) {

            this.connection.setReconnectInitiated(false);
            this.connection.setReconnectTimes(0);
        }
    }

    /**
     * getAutoReconnectInterval
     * 
     * @return return AutoReconnectInterval 
     */
    public int getAutoReconnectInterval() {
        return this.clientConfig.getOption(ConfigOption.RECONNECT_INTERVAL);
    }
}
