/*
 * Callable that reports one client connection status change to one ClientConnectionListener.
 * ServerInBoundHandler creates one per listener and submits it through
 * CallbackService.blockedNotify.
 */
package com.huawei.csc.remoting.services.impl;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.remoting.server.ClientConnectionListener;
import com.huawei.csc.remoting.server.impl.ClientConnectionStatus;

import java.util.concurrent.Callable;

public class ClientConnectionListenerNotifyTask implements Callable<ClientConnectionListener>
{
    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(ClientConnectionListenerNotifyTask.class);
    
    private ClientConnectionListener listener;
    
    private ClientConnectionStatus status;
    
    private Long clientID;
    
    private String serverInfo;
    
    public ClientConnectionListenerNotifyTask(ClientConnectionListener listener, Long clientID,
        ClientConnectionStatus status, String serverInfo)
    {
        this.listener = listener;
        this.clientID = clientID;
        this.status = status;
        this.serverInfo = serverInfo;
    }
    
    public ClientConnectionListener call()
    {
        try
        {
            // Each of the three known statuses maps to its listener method; any other status
            // invokes nothing but is still logged as invoked.
            if (ClientConnectionStatus.CONNECTION_ESTABLISHED.equals(status))
            {
                listener.clientConnectionEstablished(clientID);
            }
            else if (ClientConnectionStatus.CONNECTION_LOGGED_IN.equals(status))
            {
                listener.clientConnectionLoggedIn(clientID);
            }
            else if (ClientConnectionStatus.CONNECTION_DISCONNECTED.equals(status))
            {
                listener.clientConnectionDisconnected(clientID);
            } // end if
            
            if (DEBUGGER.isDebugEnable())
            {
                DEBUGGER.debug("Server[" + serverInfo + "] Invoked the ClientConnectionListener for the event "
                    + status + " to the client " + clientID);
            } // end if
        }
        catch (Throwable t)
        {
            DEBUGGER.error("Exception occured while invoking the ClientConnectionListener  for the event"
                + " [" + status + " to the client " + clientID);
        }
        
        // Returned whether the listener succeeded or failed.
        return listener;
    }
}
