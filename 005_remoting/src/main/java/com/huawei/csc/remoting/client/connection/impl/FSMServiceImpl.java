/*
 * Moves a client connection to its next state and tells the connection's status listeners about
 * the change. changeState asks the static transition table for the next state and stores it on the
 * connection. It then builds one event holding the old state, the new state and a context with the
 * client name and id. Listeners that are auto-reconnect handlers get the event on a static
 * scheduler shared by all instances, after each handler's own delay. All other listeners are
 * passed together to the callback service.
 */
package com.huawei.csc.remoting.client.connection.impl;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.remoting.client.ConnectionStatus;
import com.huawei.csc.remoting.client.ConnectionStatusEvent;
import com.huawei.csc.remoting.client.ConnectionStatusListener;
import com.huawei.csc.remoting.common.Context;
import com.huawei.csc.remoting.services.CallbackService;
import com.huawei.csc.remoting.services.FSMService;
import com.huawei.csc.remoting.services.impl.CallbackServiceImpl;
import com.huawei.csc.remoting.services.impl.ConnectionStatusListenerNotifyTask;
import com.huawei.csc.remoting.services.impl.DefaultThreadPoolFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FSMServiceImpl implements FSMService {
    private static final DebugLog DEBUG_LOGGER = LogFactory.getDebugLog(FSMServiceImpl.class);

    private CallbackService eventService;

    /**
     * Static, so one two-thread scheduler serves reconnect events for every instance; shutdown
     * below does not stop it.
     */
    private static final ScheduledThreadPoolExecutor scheduledExecutor = new ScheduledThreadPoolExecutor(2,
            new DefaultThreadPoolFactory("protocolframework_reconnect"));

    public FSMServiceImpl(int queueSize, int coreThreads, int maxThreads, long timeout, String threadPrefix,
                          ThreadPoolExecutor threadPoolExecutor) {
        // All constructor arguments only configure the callback service that runs notifications
        // for listeners that are not reconnect handlers.
        eventService = new CallbackServiceImpl(queueSize, coreThreads, maxThreads, timeout, threadPrefix, threadPoolExecutor);
    }

    @Override
    public void changeState(Operation operation, ConnectionImpl connection) {
        ConnectionStatus currentStatus = connection.getStatus();

        // basic validation for state transition is performed before doing any operation
        ConnectionStatus nextState = DefaultConnectionFSM.validateAndGetNextState(currentStatus, operation);
        // Set only after validation passes: an illegal operation throws before this line, so the
        // status stays unchanged and no event is sent.
        connection.setStatus(nextState);

        if (DEBUG_LOGGER.isInfoEnable()) {
            DEBUG_LOGGER.info("Channel " + connection + " state changed from [" + currentStatus + "] to [" + nextState + "].");
        }

        ConnectionStatusEvent connectionStatusEvent = new ConnectionStatusEvent(currentStatus, nextState, getContext(connection));

        List<ConnectionStatusListener> connectionStatusListeners = connection.getConnectionStatusListeners();

        // Reconnect tasks are scheduled inside getEventTasks, so when there are no listeners
        // nothing is scheduled either.
        if (null != connectionStatusListeners && false == connectionStatusListeners.isEmpty()) {
            List<Runnable> eventTasks = getEventTasks(connectionStatusListeners, connectionStatusEvent);
            // The returned list can still be empty here if every listener is a reconnect handler,
            // because those tasks were scheduled instead of added.
            eventService.notify(eventTasks);
        }
    }

    private List<Runnable> getEventTasks(List<ConnectionStatusListener> connectionStatusListeners,
                                         ConnectionStatusEvent connectionStatusEvent) {

        List<Runnable> notificationTask = new ArrayList<Runnable>(connectionStatusListeners.size());

        for (ConnectionStatusListener connectionStatusListener : connectionStatusListeners) {
            ConnectionStatusListenerNotifyTask task = new ConnectionStatusListenerNotifyTask(connectionStatusListener,
                    connectionStatusEvent);

            //This task will send autoReconnect Event which will be scheduled after the handler's auto reconnect interval.
            if (connectionStatusListener instanceof AutoReconnectHandler) {
                int autoReconnectInterval = ((AutoReconnectHandler) connectionStatusListener).getAutoReconnectInterval();
                // The delay is in milliseconds and the task is scheduled once per state change.
                // For example, an interval of 5000 delivers this event five seconds later, still
                // carrying the states captured now.
                scheduledExecutor.schedule(task, autoReconnectInterval, TimeUnit.MILLISECONDS);
                ((AutoReconnectHandler) connectionStatusListener).setScheduledExecutor(scheduledExecutor);
            } else {
                notificationTask.add(task);
            }
        }

        return notificationTask;
    }

    private Context getContext(ConnectionImpl connectionImpl) {
        Context context = new Context();
        context.addContext("clientName", connectionImpl.getName());
        // The id is the connection's toString text, the same text used in this class's log lines.
        context.addContext("clientId", connectionImpl.toString());
        return context;
    }

    @Override
    public void shutdown() {
        eventService.shutdown();
    }
}
