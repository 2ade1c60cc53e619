package com.huawei.csc.kernel.commons.concurrent;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.kernel.commons.exception.GeneralBMEException;
import com.huawei.csc.kernel.commons.uconfig.BMEConfig;
import com.huawei.csc.kernel.commons.util.Assert;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * <p>
 * BME线程池定义。<br/>
 * </p>
 *
 * @param <V>
 *            业务层的返回类型
 */
public class ExecutorService<V>
{
    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(ExecutorService.class);
    
    /**
     * The max timeout in terms of millisecond.
     */
    private static final long MAX_TIMEOUT = Long.MAX_VALUE;
    
    /**
     * The default value of queue pool size. 
     */
    private static final int DEFAULT_QUEUE_POOL_SIZE = 8;
    
    /**
     * The name of configured property that defines the initial size of queue pool. 
     */
    private static final String QUEUE_POOL_SIZE = "executor.max.queuepool";
    
    /**
     * The default value of thread pool size.
     */
    private static final int DEFAULT_THREAD_POOL_SIZE = 20;
    
    /**
     * The name of configured property that defines the size of thread pool.
     */
    private static final String THREAD_POOL_SIZE = "executor.max.threadpool";
    
    /**
     * A pool for initializing the blocking queues that used in {@link ExecutorCompletionService}.
     */
    private static BlockingQueuePool queuePool = null;
    
    /**
     * A default-size thread pool.
     */
    private static Executor defaultExecutor = null;
    
    /**
     * Both sizes are read once, when the class loads. Missing, non-numeric or non-positive values
     * fall back to 8 queues and 20 threads. The thread pool is shared by every instance built
     * without its own executor.
     */
    static
    {
        int queuePoolSize = getProperty(QUEUE_POOL_SIZE, DEFAULT_QUEUE_POOL_SIZE);
        int threadPoolSize = getProperty(THREAD_POOL_SIZE, DEFAULT_THREAD_POOL_SIZE);
        
        queuePool = new BlockingQueuePool(queuePoolSize);
        defaultExecutor = Executors.newFixedThreadPool(threadPoolSize);
    }

    private Executor executor = null;
    
    private Collection<Callable<V>> tasks = null;
    
    private ResultHandler<V> handler = null;
    
    private long timeout = MAX_TIMEOUT;
    
    /**
     * <p>
     * 创建一个启用超时设置为空，并使用过配置的线程池的EXECUTOR。其中默认的等待时间为系统MAX_VALUE值。<br/>
     * </p>
     *
     * @param tasks
     *            任务列表
     * @param handler
     *            处理结果
     */
    public ExecutorService(Collection<Callable<V>> tasks,
                           ResultHandler<V> handler)
    {
        this(defaultExecutor, tasks, handler, MAX_TIMEOUT);
    }
    
    /**
     * <p>
     * 创建一个启用超时设置，并使用配置的线程池的EXECUTOR。<br/>
     * </p>
     *
     * @param tasks
     *            任务列表
     * @param handler
     *            处理结果
     * @param timeout
     *            超时时间
     */
    public ExecutorService(Collection<Callable<V>> tasks,
                           ResultHandler<V> handler,
                           long timeout)
    {
        this(defaultExecutor, tasks, handler, timeout);
    }
    
    /**
     * <p>
     * 创建一个启用超时设置为空的EXECUTOR。其中默认的等待时间为系统MAX_VALUE值。<br/>
     * </p>
     *
     * @param executor
     *            线程池
     * @param tasks
     *            任务列表
     * @param handler
     *            处理结果
     */
    public ExecutorService(Executor executor,
                           Collection<Callable<V>> tasks,
                           ResultHandler<V> handler)
    {
        this(executor, tasks, handler, MAX_TIMEOUT);
    }
    
    /**
     * <p>
     * 创建一个启用超时设置的EXECUTOR。<br/>
     * </p>
     *
     * @param executor
     *            线程池
     * @param tasks
     *            任务列表
     * @param handler
     *            处理结果
     * @param timeout
     *            超时时间
     */
    public ExecutorService(Executor executor,
                           Collection<Callable<V>> tasks,
                           ResultHandler<V> handler,
                           long timeout)
    {
        Assert.notNull(executor);
        Assert.notNull(tasks);
        Assert.notNull(handler);
        // The timeout is the wait for each single result in milliseconds and must be positive. The
        // default, Long.MAX_VALUE, waits without a practical limit.
        Assert.isTrue(timeout > 0,"The value of timeout must be greater than zero.");
        this.executor = executor;
        this.tasks = tasks;
        this.handler = handler;
        this.timeout = timeout;
    }
    
    /**
     * <p>
     * 执行线程池。<br/>
     * </p>
     *
     */
    public void execute() throws InterruptedException
    {
        // The completion queue is borrowed from the shared pool and is always cleared and returned
        // in the finally block.
        BlockingQueue queue = queuePool.getBlockingQueue();
        CompletionService<V> ecs = new ExecutorCompletionService<V>(executor, queue);
        
        int taskNum = tasks.size();
        List<Future<V>> futures = new ArrayList<Future<V>>(taskNum);
        
        try
        {
            // beforeExecute runs inside the try, so afterExecuted is still called if it or a
            // submit throws.
            handler.beforeExecute();
            
            for (Callable<V> s : tasks)
            {
                futures.add(ecs.submit(s));
            }
            
            // Exactly taskNum results are awaited, and each wait is bounded separately. The total
            // wait can therefore reach taskNum times timeout; for example, 3 tasks with 1000 ms
            // allow up to 3000 ms.
            for (int i = 0; i < taskNum; i++)
            {
                try
                {
                    Future<V> future = ecs.poll(timeout, TimeUnit.MILLISECONDS);
                    // A poll that times out yields a null future. A task that returns null is
                    // treated the same way: both raise the timeout exception, so tasks must not
                    // return null.
                    V result = null != future ? future.get() : null;
                    
                    if (null == result)
                    {
                        // 当线程处理超过设置的等待时间就抛出异常
                        RuntimeException ex = new GeneralBMEException("405478173",new Object[] { timeout });
                        if(DEBUGGER.isErrorEnable())
                        {
                            DEBUGGER.error(
                                    "Failed to get task results. Cause:There is no response in valid timeout["
                                            + timeout + "ms] period.",
                                    ex);
                        }
                        throw ex;
                    }
                    // Returning false from handle stops collecting results, and the remaining
                    // tasks are cancelled in finally.
                    if (!handler.handle(result))
                    {
                        return;
                    }
                }
                catch (ExecutionException e)
                {
                    // do not interrupt runningTasks.
                    if (!handler.exceptionHandle(e.getCause()))
                    {
                        DEBUGGER.error(
                                "Failed to get task results, all runing tasks will be canceled.",
                                e);
                        throw new GeneralBMEException("405478172",e.getCause());
                    }
                }
                catch (InterruptedException e)
                {
                    if (DEBUGGER.isDebugEnable())
                    {
                        DEBUGGER.debug("Failed to get task results. Cause: the thread is interrupted.",
                                e);
                    }
                    throw e;
                }
                catch (CancellationException e)
                {
                    //子线程执行后被主动调用cancel, 这种异常跳过即可
                    DEBUGGER.debug("Get cancelled task, discard it.");
                    // Decrementing i makes the loop wait for one more result in place of the
                    // cancelled one.
                    i--;
                }
            }
        }
        finally
        {
            // 取消所有尚未完成的任务，不中断正在运行的线程
            for (Future<V> f : futures)
            {
                // With cancel(false), only tasks that have not started are stopped; running tasks
                // finish, and completed ones are unaffected.
                f.cancel(false);
            }
            
            // 释放创建该Executor时创建的queue
            queue.clear();
            queuePool.freeBlockingQueue(queue);
            
            handler.afterExecuted();
        }
    }
    
    /**
     * Get a positive int property from configuration.  
     * 
     * @param key the property name
     * @param defaultValue the default value if can't get it from configuration.
     * @return the configured value, or the default value if it is missing or not positive
     */
    private static int getProperty(String key, int defaultValue)
    {
        String valueStr = BMEConfig.getDefaultConfig().getProperty(key);
        
        try
        {
            // A missing property gives null, which parseInt rejects with NumberFormatException, so
            // it falls back to the default like any other invalid value.
            int value = Integer.parseInt(valueStr);
            if (value > 0)
            {
                return value;
            }
        }
        catch(NumberFormatException e)
        {
        }
        
        if(DEBUGGER.isDebugEnable())
        {   
            DEBUGGER.debug(key + " in bme.properties must be positive int value, "
                                + "indeed is [" + valueStr + "], using default value["
                                + defaultValue + "] instead.");
        }
        return defaultValue;
    }
}
