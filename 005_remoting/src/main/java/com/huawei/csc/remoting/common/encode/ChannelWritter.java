/*
 * Sends an already encoded message down a Netty channel and returns the write future. The message
 * and its response future are passed along so implementations can track the outcome.
 */
package com.huawei.csc.remoting.common.encode;

import com.huawei.csc.remoting.common.EncodeInfo;
import com.huawei.csc.remoting.common.FrameworkMessage;
import com.huawei.csc.remoting.common.exception.RemotingException;
import com.huawei.csc.remoting.common.impl.ResponseFutureImpl;

import io.netty.channel.ChannelFuture;

public abstract interface ChannelWritter {
	public abstract ChannelFuture writeMessage(EncodeInfo encodeInfo, FrameworkMessage message, ResponseFutureImpl responseFuture) throws RemotingException;
}
