/*
 * Interface for applying a state-machine operation to a client ConnectionImpl and for shutting
 * that service down.
 */
package com.huawei.csc.remoting.services;

import com.huawei.csc.remoting.client.connection.impl.ConnectionImpl;
import com.huawei.csc.remoting.client.connection.impl.Operation;

public interface FSMService
{
    /**
     * 状态机相关操作
     * 
     * @param operation 状态操作对象
     * @param connection 连接对象
     */
    public abstract void changeState(Operation operation, ConnectionImpl connection);
    
    /**
     * 状态机服务关闭
     */
    public abstract void shutdown();
}
