/*
 * Keeps the settings of a length-field framing scheme and, on each getDecoder call, builds from
 * them a Netty LengthFieldBasedFrameDecoder, which splits the byte stream into frames by the
 * length stored at lengthFieldOffset.
 */
package com.huawei.csc.remoting.common.decode.impl;

import java.nio.ByteOrder;

import com.huawei.csc.remoting.common.decode.MessageHeaderDecoder;

import io.netty.handler.codec.ByteToMessageDecoder;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

public class LengthBasedHeaderDecoder implements MessageHeaderDecoder {

    private ByteOrder byteOrder;
    private int maxFrameLength;
    private int lengthFieldOffset;
    private int lengthFieldLength;
    private int lengthAdjustment;
    private int initialBytesToStrip;
    private boolean failFast;

    public LengthBasedHeaderDecoder(ByteOrder byteOrder, int maxFrameLength, int lengthFieldOffset,
            int lengthFieldLength, int lengthAdjustment, int initialBytesToStrip, boolean failFast) {
        this.byteOrder = byteOrder;
        this.maxFrameLength = maxFrameLength;
        this.lengthFieldOffset = lengthFieldOffset;
        this.lengthFieldLength = lengthFieldLength;
        this.lengthAdjustment = lengthAdjustment;
        this.initialBytesToStrip = initialBytesToStrip;
        this.failFast = failFast;
    }

    public ByteToMessageDecoder getDecoder() {
        // Builds a new decoder on every call because a ByteToMessageDecoder keeps the state of
        // partly received frames and so cannot be shared between channels.
        return new LengthFieldBasedFrameDecoder(byteOrder, maxFrameLength, lengthFieldOffset, lengthFieldLength,
                lengthAdjustment, initialBytesToStrip, failFast);
    }
}
