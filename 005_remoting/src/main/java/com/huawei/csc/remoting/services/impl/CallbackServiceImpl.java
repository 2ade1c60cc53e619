/*
 * Runs listener callbacks on a thread pool, either one created here or one the caller supplies.
 * notify submits Runnables without waiting, while blockedNotify submits Callables one at a time
 * and waits for each to finish. shutdown stops only a pool this class created.
 */
package com.huawei.csc.remoting.services.impl;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.remoting.services.CallbackService;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CallbackServiceImpl implements CallbackService
{
    private ThreadPoolExecutor threadPoolExecutor;
    
    /**
     * 客户是否配置了自定义回调线程池
     */
    private boolean hasCustomerConfiguredThreadPoolExecutor = false;
    
    private static final DebugLog DEBUG_LOGGER = LogFactory.getDebugLog(CallbackServiceImpl.class);
    
    /**
     * 构造器
     * 
     * @param queueSize 回调队列大小
     * @param coreThreads 核心线程数
     * @param maxThreads 最大线程数
     * @param keepAliveTime 清理时间
     * @param moduleName 所服务的模块名
     * @param threadPoolExecutor 自定义回调线程池，为null时创建默认线程池
     */
    public CallbackServiceImpl(int queueSize, int coreThreads, int maxThreads, long keepAliveTime, String moduleName, ThreadPoolExecutor threadPoolExecutor)
    {
        // The queue is bounded at queueSize. LinkedBlockingQueue rejects a capacity of zero or
        // less with IllegalArgumentException.
        BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(queueSize);
        if (null == threadPoolExecutor)
        {
            // Threads beyond coreThreads start only once the queue is full: with 2 core, 4 max and
            // a queue of 10, the third pending task waits in the queue. The executor's default
            // rejection policy throws RejectedExecutionException once the queue and all maxThreads
            // are busy.
            this.threadPoolExecutor =
                new ThreadPoolExecutor(coreThreads,
                                       maxThreads,
                                       keepAliveTime,
                                       TimeUnit.MILLISECONDS,
                                       workQueue);
            // Threads are named through a factory built from the module name.
            this.threadPoolExecutor.setThreadFactory(new DefaultThreadPoolFactory(moduleName));
        }
        else
        {
            this.threadPoolExecutor = threadPoolExecutor;
            // Recorded so that shutdown leaves a pool supplied by the caller running.
            this.hasCustomerConfiguredThreadPoolExecutor = true;
        } // end if
    }
    
    /**
     * 监听器回调方法，用于回调注册的连接状态监听器
     * 
     * @param callableList 需要执行的回调任务列表
     */
    public void notify(List<Runnable> callableList)
    {
        // Tasks are queued in list order and are not waited for.
        Iterator<Runnable> iterator = callableList.iterator();
        while (iterator.hasNext())
        {
            threadPoolExecutor.execute(iterator.next());
        }
    }
    
    public void blockedNotify(List<Callable<?>> callableList)
    {
        Iterator<Callable<?>> iterator = callableList.iterator();
        while (iterator.hasNext())
        {
            // Each task is submitted only after the previous one has finished, so listeners run
            // one after another in list order. A rejected submit throws out of this method.
            Future<?> connectionListener = threadPoolExecutor.submit(iterator.next());
            
            /**
             * In case of an Exception thrown by task,simply logging it.
             */
            if (null != connectionListener)
            {
                try
                {
                    connectionListener.get();
                }
                catch (Exception e)
                {
                    // A failed or interrupted wait is logged without its cause, and the loop moves
                    // on to the next task.
                    DEBUG_LOGGER.error("Exception occured while waiting for ClientConnectionListener...");
                }
            } // end if
        } // end while
        
    }
    
    public void shutdown()
    {
        // Only a pool created in the constructor is shut down.
        if (null != threadPoolExecutor && false == hasCustomerConfiguredThreadPoolExecutor)
        {
            threadPoolExecutor.shutdown();
        } // end if
    }
}
