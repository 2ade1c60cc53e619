/*
 * Supplies a Netty frame decoder that splits inbound bytes into frames.
 */
package com.huawei.csc.remoting.common.decode;

import io.netty.handler.codec.ByteToMessageDecoder;

public interface MessageHeaderDecoder {
    ByteToMessageDecoder getDecoder();
}
