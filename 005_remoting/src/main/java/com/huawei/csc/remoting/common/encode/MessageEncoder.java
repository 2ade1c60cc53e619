/*
 * Turns an outbound FrameworkMessage into an EncodeInfo that holds the encoded buffer.
 */
package com.huawei.csc.remoting.common.encode;

import com.huawei.csc.remoting.common.EncodeInfo;
import com.huawei.csc.remoting.common.FrameworkMessage;

public abstract interface MessageEncoder {
	public abstract EncodeInfo encode(FrameworkMessage message) throws Exception;
}
