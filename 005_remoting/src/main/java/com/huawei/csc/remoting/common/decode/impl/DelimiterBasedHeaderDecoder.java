/*
 * Keeps the settings for a delimiter-based framer and turns them into a Netty
 * DelimiterBasedFrameDecoder on demand.
 */
package com.huawei.csc.remoting.common.decode.impl;

import com.huawei.csc.remoting.common.decode.MessageHeaderDecoder;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.ByteToMessageDecoder;
import io.netty.handler.codec.DelimiterBasedFrameDecoder;

public class DelimiterBasedHeaderDecoder implements MessageHeaderDecoder {

    private int maxFrameLength;
    private Boolean stripDelimiter;
    private Boolean failFast;
    private ByteBuf delimiters;

    public DelimiterBasedHeaderDecoder(int maxFrameLength, Boolean stripDelimiter, Boolean failFast, ByteBuf delimiters) {
        this.maxFrameLength = maxFrameLength;
        this.stripDelimiter = stripDelimiter;
        this.failFast = failFast;
        this.delimiters = delimiters;
    }

    /**
     * Returns a new decoder on every call. A Netty frame decoder buffers partial input for one
     * channel, so one instance cannot serve several pipelines.
     */
    public ByteToMessageDecoder getDecoder() {
        return new DelimiterBasedFrameDecoder(maxFrameLength, stripDelimiter, failFast, delimiters);
    }
}
