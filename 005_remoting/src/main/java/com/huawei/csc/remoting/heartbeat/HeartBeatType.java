/*
 * Picks which heartbeat idle-state handler a connection gets; each constant builds its handler
 * from the same config, connection and reader and writer idle times.
 */
package com.huawei.csc.remoting.heartbeat;

import com.huawei.csc.remoting.common.Config;
import com.huawei.csc.remoting.common.connection.TransactionContainer;
import com.huawei.csc.remoting.common.impl.HeartBeatOneWayHandler;
import com.huawei.csc.remoting.common.impl.HeartBeatTwoWayHandler;

import java.util.concurrent.TimeUnit;

/**
 * This class is HeartBeatType. get the HeartBeatHandler.
 */
public enum HeartBeatType {

    ONE_WAY, TWO_WAY;

    public HeartBeatIdleStateHandler getHandler(Config config, TransactionContainer connection,
            long readerIdleTime, long writerIdleTime, TimeUnit unit) {

        HeartBeatIdleStateHandler heartBeatIdleStateHandler = null;
        switch (this) {
            case ONE_WAY:
                heartBeatIdleStateHandler = new HeartBeatOneWayHandler(config, connection,
                        readerIdleTime, writerIdleTime, unit);
                break;

            // TWO_WAY, and any constant added later, falls through to here and gets a
            // HeartBeatTwoWayHandler; only ONE_WAY builds the one-way handler.
            default:
                heartBeatIdleStateHandler = new HeartBeatTwoWayHandler(config, connection,
                        readerIdleTime, writerIdleTime, unit);
                break;
        }
        return heartBeatIdleStateHandler;
    }

}
