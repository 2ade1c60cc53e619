/*
 * Interface for running listener callback tasks: notify takes Runnables and blockedNotify takes
 * Callables, and shutdown stops the service.
 */
package com.huawei.csc.remoting.services;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * 远程通信回调服务接口
 * 
 */
public interface CallbackService
{
    /**
     * 监听器回调方法，用于回调注册的连接状态监听器
     * 
     * @param callableList 需要执行的回调任务列表
     */
    public void notify(List<Runnable> callableList);
    
    /**
     * 监听器回调方法，用于回调注册的连接状态监听器
     * 
     * @param callableList 需要执行的回调任务列表
     */
    public void blockedNotify(List<Callable<?>> callableList);
    
    public void shutdown();
    
}
