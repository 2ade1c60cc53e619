/*
 * Creates the four header decoder kinds: fixed-length, line-based, delimiter-based and
 * length-field-based. Each of them later hands out Netty frame decoders. Arguments are passed
 * through unchanged, so any checking of them happens in the created objects or in Netty.
 */
package com.huawei.csc.remoting.common.decode;

import com.huawei.csc.remoting.common.decode.impl.DelimiterBasedHeaderDecoder;
import com.huawei.csc.remoting.common.decode.impl.FixedLengthHeaderDecoder;
import com.huawei.csc.remoting.common.decode.impl.LengthBasedHeaderDecoder;
import com.huawei.csc.remoting.common.decode.impl.LineBasedHeaderDecoder;

import io.netty.buffer.ByteBuf;

import java.nio.ByteOrder;

public final class MessageHeaderDecoderFactory {
	/**
	 * @param lengthAdjustment 长度调整值
	 * @param initialBytesToStrip 从解码帧中第一次去除的字节数
	 * @param lengthFieldOffset 消息中长度位段的偏移量
	 * @param lengthFieldLength 长度域字节数
	 * @param maxFrameLength 单个包最大的大小
	 */
	public static MessageHeaderDecoder createLengthBasedHeaderDecoder(int maxFrameLength, int lengthFieldOffset, int lengthFieldLength, int lengthAdjustment, int initialBytesToStrip, boolean failFast) {
		// This overload fixes the byte order of the length field to big-endian (network order).
		// Otherwise it behaves like the overload that takes a ByteOrder.
		return new LengthBasedHeaderDecoder(ByteOrder.BIG_ENDIAN, maxFrameLength, lengthFieldOffset, lengthFieldLength, lengthAdjustment, initialBytesToStrip,failFast);
	}

	public static MessageHeaderDecoder createLengthBasedHeaderDecoder(ByteOrder byteOrder, int maxFrameLength, int lengthFieldOffset, int lengthFieldLength, int lengthAdjustment, int initialBytesToStrip, boolean failFast) {
		return new LengthBasedHeaderDecoder(byteOrder, maxFrameLength, lengthFieldOffset, lengthFieldLength, lengthAdjustment, initialBytesToStrip,failFast);
	}

	/**
	 * The Boolean flags stay boxed here and are unboxed only when DelimiterBasedHeaderDecoder
	 * builds its Netty decoder. A null flag is therefore accepted now and fails with a
	 * NullPointerException later, in getDecoder.
	 */
	public static MessageHeaderDecoder createDelimiterBasedHeaderDecoder(int maxFrameLength, Boolean stripDelimiter, Boolean failFast, ByteBuf delimiters) {
		return new DelimiterBasedHeaderDecoder(maxFrameLength, stripDelimiter, failFast, delimiters);
	}

	public static MessageHeaderDecoder createFixedLengthHeaderDecoder(int frameLength) {
		return new FixedLengthHeaderDecoder(frameLength);
	}

	public static MessageHeaderDecoder createLineBasedHeaderDecoder(int maxLength, boolean stripDelimiter, boolean failFast) {
		return new LineBasedHeaderDecoder(maxLength, stripDelimiter,failFast);
	}
}
