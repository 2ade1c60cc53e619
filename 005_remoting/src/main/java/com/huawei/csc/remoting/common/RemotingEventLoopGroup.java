package com.huawei.csc.remoting.common;

import io.netty.channel.EventLoopGroup;
import io.netty.util.concurrent.Future;

/**
 * Event loop group on which remoting clients and servers run.
 * <p>
 * Using the {@link RemotingEventLoopFactory} event loops can be created.
 * 
 *
 */
public interface RemotingEventLoopGroup
{
  /**
   * This method is used to get the underlying event loop group.
   * 
   * @return the underlying event loop group
   */
  EventLoopGroup getEventLoopGroup();
  
  /**
   * This method is used to shutdown the event loop group.
   * <P>
   * Ensure that all servers and clients using this event loop group are stopped completely before calling
   * this method, otherwise they will become unusable.
   * 
   * @return future of the shutdown
   */
  Future<?> shutdown();
}
