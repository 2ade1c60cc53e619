package com.huawei.csc.remoting.event;

/**
 * Registered on a client or server to follow the message path of its
 * connections.
 */
public interface RemotingEventListener {
    /**
     * Called in the thread that reaches the point of the message path.
     * 
     * @param event
     *            the event
     */
    void onEvent(RemotingEvent event);
}
