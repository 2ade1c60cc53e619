package com.huawei.csc.remoting.event;

import com.huawei.csc.remoting.common.Context;
import com.huawei.csc.remoting.common.impl.ChannelInfo;

/**
 * An event raised on the message path of a connection and handed to every
 * registered {@link RemotingEventListener}.
 */
public class RemotingEvent extends com.huawei.csc.remoting.common.RemotingEvent {

    private final Object message;

    private final RemotingEventType eventType;

    private final ChannelInfo channelInfo;

    private Context context;

    /**
     * @param message
     *            the message (raw, encoded or decoded) the event is about
     * @param eventType
     *            the point of the message path
     * @param channelInfo
     *            local and remote address of the connection
     */
    public RemotingEvent(Object message, RemotingEventType eventType, ChannelInfo channelInfo) {
        this.message = message;
        this.eventType = eventType;
        this.channelInfo = channelInfo;
    }

    public Object getMessage() {
        return message;
    }

    public RemotingEventType getEventType() {
        return eventType;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public String toString() {
        return "RemotingEvent [eventType=" + eventType + ", channelInfo=" + channelInfo + "]";
    }
}
