package com.huawei.csc.remoting.handler;

import com.huawei.csc.remoting.common.Config;

/**
 * Supplies the heartbeat messages of a connection and answers them.
 */
public interface HeartBeatHandler {
    /**
     * Called when the channel was idle for the heartbeat interval.
     * 
     * @param config
     *            configuration of the client or server
     * @return the heartbeat message to send, or null to send none
     */
    Object getHeartBeatMessage(Config config);

    /**
     * Called for a received {@code HEARTBEAT_REQUEST}.
     * 
     * @param request
     *            the decoded heartbeat message
     * @return the response, sent back for {@code TWO_WAY} heartbeats; null for
     *         none
     */
    Object processHeartBeatRequest(Object request);
}
