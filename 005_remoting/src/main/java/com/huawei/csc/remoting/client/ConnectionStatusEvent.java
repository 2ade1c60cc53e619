package com.huawei.csc.remoting.client;

import com.huawei.csc.remoting.common.Context;
import com.huawei.csc.remoting.common.RemotingEvent;

/**
 * Models the connection status information. This class contains the current and
 * previous connection status information and the associated context.
 * 
 */
public class ConnectionStatusEvent extends RemotingEvent {

    /**
     * The three fields are set only by the constructor and have no setters, so an event does not
     * change once created.
     */
    private ConnectionStatus currentStatus;

    private ConnectionStatus previousStatus;

    private Context context;

    /**
     * Constructs the connection status event object with current status.
     * 
     * @param prevStatus
     *            previous connection status
     * @param currentStatus
     *            current connection status
     * @param context
     *            context object for the connection status
     */
    public ConnectionStatusEvent(ConnectionStatus prevStatus,
            ConnectionStatus currentStatus, Context context) {
        // The parameters come previous first, then current. Swapping them at a call site reverses
        // the reported transition. None is checked for null, and toString prints a null as "null".
        this.previousStatus = prevStatus;
        this.currentStatus = currentStatus;
        this.context = context;
    }

    /**
     * The context object of the event
     * 
     * @return the context object
     */
    public Context getContext() {
        return context;
    }

    /**
     * The current connection status
     * 
     * @return current status
     */
    public ConnectionStatus getCurrentStatus() {
        return currentStatus;
    }

    /**
     * The previous connection status
     * 
     * @return the previousStatus
     */
    public ConnectionStatus getPreviousStatus() {
        return previousStatus;
    }

    @Override
    public String toString() {
        return "ConnectionStatusEvent [currentStatus=" + currentStatus
                + ", previousStatus=" + previousStatus + ", context=" + context
                + "]";
    }

}
