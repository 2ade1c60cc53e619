package com.huawei.csc.remoting.common;

import com.huawei.csc.remoting.common.buf.ProtoBuf;

/**
 * <p>
 * Title:ExecutorPool
 * </p>
 */
public interface ExecutorPool
{
  /**
   * This method is invoked when remoting configuration is completed with
   * {@link ConfigOption#ENCODER_THREAD_POOL} and
   * {@link ConfigOption#DECODER_THREAD_POOL}
   * 
   */
  void initilize(Config config);

  /**
   * This method is invoked for executing task assigned to given buffer.
   * 
   * @param aTask
   *          - execute the task
   * @param protoBuf
   *          - protobuffer holding sequence Id which can be used as routing key
   */
  void execute(Runnable aTask, ProtoBuf protoBuf);

  /**
   * This method is invoked for executing the task on threadpool.
   * 
   * @param aTask
   *          - execute the task
   */
  void execute(Runnable aTask);

  /**
   * Shuts down the thread pool and waits for currently executing operations
   * to be completed.
   */
  void shutdown();

  /**
   * Shuts down the thread pool and stops the executing operations, if any.
   */
  void shutdownNow();

}
