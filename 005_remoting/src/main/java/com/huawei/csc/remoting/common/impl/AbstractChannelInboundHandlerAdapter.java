/*
 * Base inbound handler that gives subclasses a ChannelInfo holding a channel's local and remote IP
 * address and port.
 */
package com.huawei.csc.remoting.common.impl;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import java.net.InetSocketAddress;

public abstract class AbstractChannelInboundHandlerAdapter extends ChannelInboundHandlerAdapter {

	protected ChannelInfo createChannelInfo(ChannelHandlerContext ctx) {
		// The casts assume an IP socket channel; the addresses are null before the channel is
		// connected, so call this only on an active channel.
		InetSocketAddress localSocketAddress = (InetSocketAddress) ctx.channel().localAddress();
		InetSocketAddress remoteSocketAddress = (InetSocketAddress) ctx.channel().remoteAddress();
		String localhost = localSocketAddress.getAddress().getHostAddress();
		int localPort = localSocketAddress.getPort();
		
		String remoteHost = remoteSocketAddress.getAddress().getHostAddress();
		int remotePort = remoteSocketAddress.getPort();
		ChannelInfo channelInfo = new ChannelInfo(localhost, localPort, remoteHost, remotePort);
		return channelInfo;
	}
}
