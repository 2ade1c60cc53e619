package com.huawei.csc.remoting.common.iostatistics;

import com.huawei.csc.remoting.common.connection.Connection;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;

/**
 * First handler of a connection's pipeline when I/O statistics are on: counts
 * the bytes read from and written to the socket into the connection's
 * {@link IOStatistics}, which the statistics log tasks log and reset.
 */
public class IOStatisticsLogHandler extends ChannelDuplexHandler {

    private final IOStatistics ioStatistics;

    public IOStatisticsLogHandler(Connection connection) {
        this.ioStatistics = connection.getIoStatistics();
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        if (msg instanceof ByteBuf) {
            ioStatistics.incrementReadBytes(((ByteBuf) msg).readableBytes());
        }
        super.channelRead(ctx, msg);
    }

    @Override
    public void write(ChannelHandlerContext ctx, Object msg, ChannelPromise promise) throws Exception {
        if (msg instanceof ByteBuf) {
            ioStatistics.incrementWritableBytes(((ByteBuf) msg).readableBytes());
        }
        super.write(ctx, msg, promise);
    }
}
