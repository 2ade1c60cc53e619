/*
 * Holds line-framing settings and builds a Netty LineBasedFrameDecoder, which splits input at \n
 * or \r\n.
 */
package com.huawei.csc.remoting.common.decode.impl;

import com.huawei.csc.remoting.common.decode.MessageHeaderDecoder;

import io.netty.handler.codec.ByteToMessageDecoder;
import io.netty.handler.codec.LineBasedFrameDecoder;

public class LineBasedHeaderDecoder implements MessageHeaderDecoder {

    private int maxLength;
    private boolean stripDelimiter;
    private boolean failFast;

    public LineBasedHeaderDecoder(int maxLength, boolean stripDelimiter, boolean failFast) {
        this.maxLength = maxLength;
        this.stripDelimiter = stripDelimiter;
        this.failFast = failFast;
    }

    /**
     * Builds a new instance per call. With stripDelimiter true, input "ab\r\ncd" yields the frame
     * "ab", and "cd" waits for its line end. A line longer than maxLength raises
     * TooLongFrameException.
     */
    public ByteToMessageDecoder getDecoder() {
        return new LineBasedFrameDecoder(maxLength, stripDelimiter, failFast);
    }
}
