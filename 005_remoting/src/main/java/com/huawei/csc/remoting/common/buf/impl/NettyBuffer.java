/*
 * Adapts a Netty ByteBuf to the ProtoBuf interface by forwarding each call to the wrapped buffer.
 * Indexed get and set methods leave the reader and writer indexes alone, read methods advance the
 * reader index, and write methods advance the writer index. Methods returning ProtoBuf return this
 * for chaining, except readBytes(int), copy and duplicate, which wrap a new Netty buffer.
 */
package com.huawei.csc.remoting.common.buf.impl;

import java.nio.ByteBuffer;

import com.huawei.csc.remoting.common.buf.ProtoBuf;

import io.netty.buffer.ByteBuf;

/**
 * {@link ProtoBuf} over a Netty {@link ByteBuf}: every operation is handed to
 * the wrapped buffer, which the channel writers send as it is.
 */
public class NettyBuffer implements ProtoBuf {

	/**
	 * Every method reads or changes this buffer's indexes, content or reference count, so all
	 * holders of the same ByteBuf see each other's changes.
	 */
	private final ByteBuf buf;

	public NettyBuffer(ByteBuf buf) {
		this.buf = buf;
	}

	/**
	 * Returns the wrapped Netty buffer.
	 * 
	 * @return the Netty buffer
	 */
	public ByteBuf getNettyBuf() {
		// Returns the same buffer, not a copy, so changes made through either object affect both.
		return buf;
	}

	public int capacity() {
		return buf.capacity();
	}

	public int readableBytes() {
		return buf.readableBytes();
	}

	public boolean getBoolean(int index) {
		return buf.getBoolean(index);
	}

	public byte getByte(int index) {
		return buf.getByte(index);
	}

	/**
	 * Unsigned reads widen the value, so the byte 0xFF reads as 255 in a short.
	 */
	public short getUnsignedByte(int index) {
		return buf.getUnsignedByte(index);
	}

	public short getShort(int index) {
		return buf.getShort(index);
	}

	public int getUnsignedShort(int index) {
		return buf.getUnsignedShort(index);
	}

	public int getInt(int index) {
		return buf.getInt(index);
	}

	public long getUnsignedInt(int index) {
		return buf.getUnsignedInt(index);
	}

	public long getLong(int index) {
		return buf.getLong(index);
	}

	public char getChar(int index) {
		return buf.getChar(index);
	}

	public float getFloat(int index) {
		return buf.getFloat(index);
	}

	public double getDouble(int index) {
		return buf.getDouble(index);
	}

	public ProtoBuf getBytes(int index, byte[] dst) {
		buf.getBytes(index, dst);
		return this;
	}

	public ProtoBuf getBytes(int index, byte[] dst, int dstIndex, int length) {
		buf.getBytes(index, dst, dstIndex, length);
		return this;
	}

	public boolean readBoolean() {
		return buf.readBoolean();
	}

	public byte readByte() {
		return buf.readByte();
	}

	public short readUnsignedByte() {
		return buf.readUnsignedByte();
	}

	public short readShort() {
		return buf.readShort();
	}

	public int readUnsignedShort() {
		return buf.readUnsignedShort();
	}

	public int readInt() {
		return buf.readInt();
	}

	public long readUnsignedInt() {
		return buf.readUnsignedInt();
	}

	public long readLong() {
		return buf.readLong();
	}

	public char readChar() {
		return buf.readChar();
	}

	public float readFloat() {
		return buf.readFloat();
	}

	public double readDouble() {
		return buf.readDouble();
	}

	public ProtoBuf readBytes(int length) {
		// Returns a new buffer holding the next length bytes and advances this buffer's reader
		// index by length; Netty throws IndexOutOfBoundsException if fewer bytes are readable.
		return new NettyBuffer(buf.readBytes(length));
	}

	public ProtoBuf readBytes(byte[] dst) {
		buf.readBytes(dst);
		return this;
	}

	public ProtoBuf readBytes(byte[] dst, int dstIndex, int length) {
		buf.readBytes(dst, dstIndex, length);
		return this;
	}

	public ProtoBuf writeBoolean(boolean value) {
		buf.writeBoolean(value);
		return this;
	}

	public ProtoBuf writeByte(int value) {
		buf.writeByte(value);
		return this;
	}

	public ProtoBuf writeShort(int value) {
		buf.writeShort(value);
		return this;
	}

	public ProtoBuf writeInt(int value) {
		buf.writeInt(value);
		return this;
	}

	public ProtoBuf writeLong(long value) {
		buf.writeLong(value);
		return this;
	}

	public ProtoBuf writeChar(int value) {
		buf.writeChar(value);
		return this;
	}

	public ProtoBuf writeFloat(float value) {
		buf.writeFloat(value);
		return this;
	}

	public ProtoBuf writeDouble(double value) {
		buf.writeDouble(value);
		return this;
	}

	public ProtoBuf writeBytes(byte[] src) {
		buf.writeBytes(src);
		return this;
	}

	public ProtoBuf writeBytes(byte[] src, int srcIndex, int length) {
		buf.writeBytes(src, srcIndex, length);
		return this;
	}

	public ProtoBuf writeZero(int length) {
		buf.writeZero(length);
		return this;
	}

	public ProtoBuf copy() {
		// The copy has its own content and indexes, so later writes to either buffer do not affect
		// the other.
		return new NettyBuffer(buf.copy());
	}

	public ProtoBuf duplicate() {
		// The duplicate shares content with this buffer but keeps its own reader and writer
		// indexes, so a write through one shows in the other.
		return new NettyBuffer(buf.duplicate());
	}

	public ByteBuffer nioBuffer() {
		return buf.nioBuffer();
	}

	public ByteBuffer[] nioBuffers() {
		return buf.nioBuffers();
	}

	@Override
	public int hashCode() {
		return buf.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		// Follows Netty's content equality over the readable bytes, so the result changes as bytes
		// are read or written.
		return obj instanceof NettyBuffer && buf.equals(((NettyBuffer) obj).buf);
	}

	public int compareTo(Object buffer) {
		// Any argument that is not a NettyBuffer throws ClassCastException, and null throws
		// NullPointerException.
		return buf.compareTo(((NettyBuffer) buffer).buf);
	}

	@Override
	public String toString() {
		return "NettyBuffer [" + buf + "]";
	}

	public void writerIndex(int writerIndex) {
		buf.writerIndex(writerIndex);
	}

	public void readerIndex(int readerIndex) {
		buf.readerIndex(readerIndex);
	}

	public void release() {
		// Decrements the reference count; at zero the memory is freed and any further access
		// fails, so each retain needs a matching release.
		buf.release();
	}

	public void retain() {
		buf.retain();
	}

	/**
	 * Overwrites the four bytes starting at offset without moving either index.
	 */
	public void setInt(int offset, int value) {
		buf.setInt(offset, value);
	}

	public int writerIndex() {
		return buf.writerIndex();
	}

	public boolean isReadable() {
		return buf.isReadable();
	}
}
