/*
 * Wraps a frame length and builds a Netty FixedLengthFrameDecoder from it.
 */
package com.huawei.csc.remoting.common.decode.impl;

import com.huawei.csc.remoting.common.decode.MessageHeaderDecoder;

import io.netty.handler.codec.ByteToMessageDecoder;
import io.netty.handler.codec.FixedLengthFrameDecoder;

public class FixedLengthHeaderDecoder implements MessageHeaderDecoder {

    private int frameLength;

    public FixedLengthHeaderDecoder(int frameLength) {
        this.frameLength = frameLength;
    }

    /**
     * With frameLength 8, 20 received bytes yield two 8-byte frames while the last 4 bytes wait
     * for more input. Each call builds a separate decoder.
     */
    public ByteToMessageDecoder getDecoder() {
        return new FixedLengthFrameDecoder(frameLength);
    }
}
