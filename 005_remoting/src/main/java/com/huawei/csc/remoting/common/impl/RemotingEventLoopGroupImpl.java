/*
 * Wraps a Netty EventLoopGroup behind the RemotingEventLoopGroup interface, exposing it and its
 * shutdown.
 */
package com.huawei.csc.remoting.common.impl;

import com.huawei.csc.remoting.common.RemotingEventLoopGroup;

import io.netty.channel.EventLoopGroup;
import io.netty.util.concurrent.Future;

public class RemotingEventLoopGroupImpl implements RemotingEventLoopGroup{

	private EventLoopGroup eventLoopGroup;
	
	public RemotingEventLoopGroupImpl(EventLoopGroup eventLoopGroup) {
		this.eventLoopGroup = eventLoopGroup;
	}

	@Override
	public EventLoopGroup getEventLoopGroup() {
		return eventLoopGroup;
	}

	@Override
	public Future<?> shutdown() {
		// With no group there is nothing to stop, and the caller receives null instead of a
		// future.
		if(null == eventLoopGroup){
			return null;
		}
		return eventLoopGroup.shutdownGracefully();
	}

}
