package com.huawei.csc.remoting.services.impl;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Creates the named daemon threads of the framework's callback pools, so that
 * they never keep the JVM alive once every client and server is stopped.
 */
public class DefaultThreadPoolFactory implements ThreadFactory
{
    private final AtomicInteger threadNumber = new AtomicInteger(1);

    private final String namePrefix;

    public DefaultThreadPoolFactory(String moduleName)
    {
        this.namePrefix = moduleName + "-thread-";
    }

    public Thread newThread(Runnable runnable)
    {
        Thread thread = new Thread(runnable, namePrefix + threadNumber.getAndIncrement());
        thread.setDaemon(true);
        return thread;
    }
}
