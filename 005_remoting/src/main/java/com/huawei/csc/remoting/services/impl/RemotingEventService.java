/*
 * Holds RemotingEventListeners and delivers each raised event to every one of them synchronously,
 * on the caller's thread.
 */
package com.huawei.csc.remoting.services.impl;

import com.huawei.csc.remoting.common.Context;
import com.huawei.csc.remoting.common.impl.ChannelInfo;
import com.huawei.csc.remoting.event.RemotingEvent;
import com.huawei.csc.remoting.event.RemotingEventListener;
import com.huawei.csc.remoting.event.RemotingEventType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RemotingEventService
{
    
    /**
     * Synchronized list, so registration and removal from different threads do not corrupt it.
     */
    private List<RemotingEventListener> remotingEventListeners = Collections
        .synchronizedList(new ArrayList<RemotingEventListener>(8));
    
    public void raiseEvent(Object message, RemotingEventType eventType, Context ctx,ChannelInfo channelInfo)
    {
        // Iterates over a copy, so listeners registered or removed during dispatch do not disturb
        // this loop. A new event is built for each listener, and an exception from one listener
        // stops delivery to the rest.
        for (RemotingEventListener remotingEventListener : new ArrayList<RemotingEventListener>(remotingEventListeners))
        {
            RemotingEvent event = new RemotingEvent(message, eventType,channelInfo);
            event.setContext(ctx);
            remotingEventListener.onEvent(event);
        }
    }
    
    public void register(RemotingEventListener listener)
    {
        remotingEventListeners.add(listener);
    }
    
    public void registerAll(List<RemotingEventListener> listeners)
    {
        remotingEventListeners.addAll(listeners);
    }
    
    public void unRegister(RemotingEventListener listener)
    {
        // Removes only the first matching entry; register allows the same listener to be added
        // twice.
        remotingEventListeners.remove(listener);
    }
    
    public void clear()
    {
        remotingEventListeners.clear();
    }
}
