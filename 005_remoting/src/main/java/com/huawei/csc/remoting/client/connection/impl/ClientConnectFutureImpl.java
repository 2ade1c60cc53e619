/*
 * Lets a caller block until a client connection has finished connecting, where finished means its
 * status is BINDED or ERROR. It also serves as a status listener. statusChange signals the shared
 * condition under the lock when such a status arrives, then unregisters itself. get waits on that
 * condition with a deadline. cancel, isDone, isSuccess and cause delegate to the Netty
 * ChannelFuture, which setChannelFuture can replace.
 */
package com.huawei.csc.remoting.client.connection.impl;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.remoting.client.ConnectionStatus;
import com.huawei.csc.remoting.client.ConnectionStatusEvent;
import com.huawei.csc.remoting.client.ConnectionStatusListener;
import com.huawei.csc.remoting.common.exception.RemotingException;
import com.huawei.csc.remoting.common.impl.ConnectFuture;

import io.netty.channel.ChannelFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ClientConnectFutureImpl implements ConnectFuture, ConnectionStatusListener {

    private static final DebugLog DEBUG_LOGGER = LogFactory.getDebugLog(ClientConnectFutureImpl.class);

    private ChannelFuture channelFuture;
    
    private final Lock lock = new ReentrantLock();
    
    private final Condition condition = lock.newCondition();
    
    /**
     * In milliseconds. It is the deadline used by the no-argument get.
     */
    private long connectionTimeOut;
    
    private ConnectionImpl connection;
    
    public ClientConnectFutureImpl(ChannelFuture channelFuture, long connectionTimeOut, ConnectionImpl connection) {
        this.channelFuture = channelFuture;
        this.connectionTimeOut = connectionTimeOut;
        this.connection = connection;
    }
    
    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return this.channelFuture.cancel(mayInterruptIfRunning);
    }

    @Override
    public Void get() throws InterruptedException, ExecutionException {
        try {
            // A timeout is rethrown wrapped in ExecutionException, because this overload does not
            // declare TimeoutException.
            return this.get(this.connectionTimeOut, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            throw new ExecutionException(e);
        }
    }

    @Override
    public Void get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // Fast path without the lock when the status is already final.
        if(isConnected(connection.getConnectionStatus())) {
            return null;
        }
        
        lock.lock();
        try {
            // Rechecked under the lock. statusChange signals only while holding it, so a status
            // reached between the first check and taking the lock is seen here instead of being
            // missed.
            if(isConnected(connection.getConnectionStatus())) {
                return null;
            }
            
            // awaitNanos returns the remaining time in nanoseconds
            long remainingNanos = unit.toNanos(timeout);
            // Loops because awaitNanos can return before the deadline on a wake-up. For example, a
            // 5000 ms timeout starts at 5,000,000,000 ns. A wake after 2 s with the status still
            // BINDING leaves about 3,000,000,000 ns to wait again.
            do {
                remainingNanos = condition.awaitNanos(remainingNanos);
                
                if(isConnected(connection.getConnectionStatus())) {
                    return null;
                }
                
            } while(remainingNanos > 0);
        } finally {
            lock.unlock();
        }
        
        // Reached once the remaining time drops to zero or below without a final status.
        DEBUG_LOGGER.error("Connection timeout happened for the connection :" + this.connection);
        
        throw new TimeoutException();
    }

    @Override
    public boolean isCancelled() {
        return this.channelFuture.isCancelled();
    }

    @Override
    public boolean isDone() {
        return this.channelFuture.isDone();
    }

    @Override
    public void statusChange(ConnectionStatusEvent event) {
        ConnectionStatus status = event.getCurrentStatus();
        if(isConnected(status)) {
            lock.lock();
            try {
                // signal wakes a single thread waiting in get.
                condition.signal();
            } finally {
                lock.unlock();
            }
            
            try {
                // Once removed, later status changes no longer reach this future. A failure to
                // remove is only logged.
                connection.removeConnectionStatusListener(this);
            } catch (RemotingException e) {
                DEBUG_LOGGER.error("Failed to remove the connection listener for the connection:" + this.connection, e);
            }
        }
    }
    
    private boolean isConnected(ConnectionStatus status) {
        // ERROR counts as finished too, so get returns normally for a failed connection and
        // callers must check the status themselves.
        return status == ConnectionStatus.BINDED || status == ConnectionStatus.ERROR;
    }

    public void setChannelFuture(ChannelFuture channelFuture) {
        this.channelFuture = channelFuture;
    }

    @Override
    public boolean isSuccess() {
        return this.channelFuture.isSuccess();
    }

    @Override
    public Throwable cause() {
        return this.channelFuture.cause();
    }
}
