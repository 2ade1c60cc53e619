/*
 * Runnable that delivers one ConnectionStatusEvent to one ConnectionStatusListener, logging at
 * info level before and after the call. Its failures are logged but not rethrown.
 */
package com.huawei.csc.remoting.services.impl;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.remoting.client.ConnectionStatusEvent;
import com.huawei.csc.remoting.client.ConnectionStatusListener;

public class ConnectionStatusListenerNotifyTask implements Runnable
{
    private static final DebugLog DEBUG_LOGGER = LogFactory.getDebugLog(ConnectionStatusListenerNotifyTask.class);
    
    private ConnectionStatusListener listener;
    
    private ConnectionStatusEvent event;
    
    public ConnectionStatusListenerNotifyTask(ConnectionStatusListener connectionStatusListener,
        ConnectionStatusEvent event)
    {
        this.event = event;
        this.listener = connectionStatusListener;
    }
    
    public void run()
    {
        if (DEBUG_LOGGER.isInfoEnable())
        {
            DEBUG_LOGGER.info("Giving status change callback to listener [" + listener + "] with event" + " [" + event
                + ']');
        }
        
        try
        {
            // Any Throwable from the listener is caught, so the thread running this task is not
            // ended by it.
            listener.statusChange(event);
        }
        catch (Throwable e)
        {
            // The client id for the log is read from the event's context under "clientId".
            DEBUG_LOGGER.error("Exception occured while invoking the listener[" + listener
                + "] for " + event.getContext().getContext("clientId"),e);
        }
        
        // Runs after the try/catch, so this line is reached on both outcomes.
        if (DEBUG_LOGGER.isInfoEnable())
        {
            DEBUG_LOGGER.info("Sucessfully invoked listener[" + listener + "] for " +
                event.getContext().getContext("clientId"));
        }
    }
    
}
