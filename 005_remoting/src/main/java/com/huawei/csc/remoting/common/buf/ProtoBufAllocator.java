/*
 * Hands out ProtoBuf instances that wrap direct buffers taken from Netty's default pooled
 * allocator, at default size or a given initial capacity.
 */
package com.huawei.csc.remoting.common.buf;

import com.huawei.csc.remoting.common.buf.impl.NettyBuffer;

import io.netty.buffer.PooledByteBufAllocator;

public class ProtoBufAllocator {

	public static ProtoBuf buffer() {
		return new NettyBuffer(PooledByteBufAllocator.DEFAULT.directBuffer());
	}

	public static ProtoBuf buffer(int initialCapacity) {
		return new NettyBuffer(PooledByteBufAllocator.DEFAULT.directBuffer(initialCapacity));
	}

}
