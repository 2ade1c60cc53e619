/*
 * Turns one received buffer into a DecodeInfo, and reports failures by throwing.
 */
package com.huawei.csc.remoting.common.decode;

import com.huawei.csc.remoting.common.buf.ProtoBuf;

public abstract interface MessageDecoder {
	abstract DecodeInfo decode(ProtoBuf message) throws Exception;
}
