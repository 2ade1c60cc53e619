package com.huawei.csc.remoting.common;

import com.huawei.csc.remoting.common.exception.InvalidArgumentException;
import com.huawei.csc.remoting.common.impl.EventLoopType;
import com.huawei.csc.remoting.common.impl.RemotingEventLoopGroupImpl;
import com.huawei.csc.remoting.common.util.AssertUtil;

import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * This is a factory class used by user applications to create event loop groups.
 * 
 */
public final class RemotingEventLoopFactory
{
  /**
   * Prevents instantiation of the factory
   *
   */
  private RemotingEventLoopFactory()
  {
  }
  /**
   * Creates the event loop group with name specifying thread factory.
   * <p>
   * If any of the arguments are invalid then {@link InvalidArgumentException} will be thrown.
   * <p>
   * @param eventLoopType Event loop group type
   * @param nThreads Event loop group thread pool size
   * @param threadFactory Threadfactory used for creating the threads
   * @return The event loop group created
   * @throws InvalidArgumentException If argument is invalid 
   */
  public static RemotingEventLoopGroup createEventLoopGroup(EventLoopType eventLoopType, int nThreads, ThreadFactory threadFactory) throws InvalidArgumentException
  {
    // All arguments are checked before any thread or group is created, so a rejected call leaves
    // nothing to shut down.
    AssertUtil.assertForPositiveIntegerAndLog(nThreads, "nThreads", "createEventLoopGroup");
    AssertUtil.assertForNullInputAndLog(threadFactory, "threadFactory", "createEventLoopGroup", "Client");
    AssertUtil.assertForNullInputAndLog(eventLoopType, "eventLoopType", "createEventLoopGroup", "Client");

    // The caller owns the returned group and must shut it down through
    // RemotingEventLoopGroup.shutdown after its clients and servers stop.
    final EventLoopGroup eventLoopGroup = new NioEventLoopGroup(nThreads, threadFactory);
    return new RemotingEventLoopGroupImpl(eventLoopGroup);
  }
  
  /**
   * Creates event loop group with specified number of unnamed threads running in it.
   * <P>
   * If any of the arguments are invalid then {@link InvalidArgumentException} will be thrown.
   * 
   * @param eventLoopType Event loop group type
   * @param nThreads The maximum number of threads to run in the event loop group
   * @return The event loop group created
   * @throws InvalidArgumentException If any of  arguments are invalid
   */
  public static RemotingEventLoopGroup createEventLoopGroup(EventLoopType eventLoopType, int nThreads) throws InvalidArgumentException
  {
    // Executors.defaultThreadFactory makes non-daemon threads, so the JVM keeps running until the
    // group is shut down.
    return createEventLoopGroup(eventLoopType, nThreads, Executors.defaultThreadFactory());
  }
}
