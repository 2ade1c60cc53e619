package com.huawei.csc.remoting.common.buf;

import java.nio.ByteBuffer;

/**
 * 为了对业务用户隐藏内部使用的buffer实现，
 * 定义一个protoBuffer接口，提供一些常见的api。
 * 
 * 业务可以直接使用ProtoBuffer完成数据的操作。
 */
public interface ProtoBuf {

	/**
	* Returns the number of bytes this buffer can contain.
	*/
	int capacity();

	/**
	 * Counts the bytes between readerIndex and writerIndex. readBytes(length) throws once length
	 * exceeds this count.
	 */
	int readableBytes();
	
    
	/**
	* Gets a boolean at the specified absolute (@code index) in this buffer.
	* This method does not modify the @code readerIndex} or
	* @code writerIndex} of this buffer.
	*
	* @throws IndexOutOfBoundsException if the specified @code index} is less
	*                                     than @code 0} or
	*                                     @code index + 1} is greater than
	*                                     {@link #capacity()}
	*/
	boolean getBoolean(int index);

	/**
	* Gets a byte at the specified absolute @code index} in this buffer.
	* This method does not modify @code readerIndex} or
	* @code writerIndex} of this buffer.
	*
	* @throws IndexOutOfBoundsException if the specified @code index} is less
	*                                     @code index + 1} is greater than
	*                                     {@link #capacity()}
	*/
	byte getByte(int index);

	/**
	* Gets an unsigned byte at the specified absolute @code index} in this
	* buffer.  This method does not modify @code readerIndex} or
	* @code writerIndex} of this buffer.
	*
	* @throws IndexOutOfBoundsException if the specified @code index} is less
	*                                     @code index + 1} is greater than
	*                                     {@link #capacity()}
	*/
	short getUnsignedByte(int index);

	/**
	* Gets a 16-bit short integer at the specified absolute @code index} in
	* this buffer.  This method does not modify @code readerIndex} or
	* @code writerIndex} of this buffer.
	*
	* @throws IndexOutOfBoundsException if the specified @code index} is less
	*                                     @code index + 2} is greater than
	*                                     {@link #capacity()}
	*/
	short getShort(int index);

	/**
	* Gets an unsigned 16-bit short integer at the specified absolute
	* @code index} in this buffer.  This method does not modify
	* @code readerIndex} or @code writerIndex} of this buffer.
	*
	* @throws IndexOutOfBoundsException if the specified @code index} is less
	*                                     @code index + 2} is greater than
	*                                     {@link #capacity()}
	*/
	int getUnsignedShort(int index);

	/**
	* Gets a 32-bit integer at the specified absolute @code index} in
	* this buffer.  This method does not modify @code readerIndex} or
	* @code writerIndex} of this buffer.
	*
	* @throws IndexOutOfBoundsException if the specified @code index} is less
	*                                     @code index + 4} is greater than
	*                                     {@link #capacity()}
	*/
	int getInt(int index);

	/**
	* Gets an unsigned 32-bit integer at the specified absolute @code index}
	* in this buffer.  This method does not modify @code readerIndex} or
	* @code writerIndex} of this buffer.
	*
	* @throws IndexOutOfBoundsException if the specified @code index} is less
	*                                     @code index + 4} is greater than
	*                                     {@link #capacity()}
	*/
	long getUnsignedInt(int index);

	/**
	* Gets a 64-bit long integer at the specified absolute @code index} in
	* this buffer.  This method does not modify @code readerIndex} or
	* @code writerIndex} of this buffer.
	*
	* @throws IndexOutOfBoundsException if the specified @code index} is less
	*                                     @code index + 8} is greater than
	*                                     {@link #capacity()}
	*/
	long getLong(int index);

	/**
	* Gets a 2-byte UTF-16 character at the specified absolute
	* @code index} in this buffer.  This method does not modify
	* @code readerIndex} or @code writerIndex} of this buffer.
	*
	* @throws IndexOutOfBoundsException if the specified @code index} is less
	*                                     @code index + 2} is greater than
	*                                     {@link #capacity()}
	*/
	char getChar(int index);

	/**
	* Gets a 32-bit floating point number at the specified absolute
	* @code index} in this buffer.  This method does not modify
	* @code readerIndex} or @code writerIndex} of this buffer.
	*
	* @throws IndexOutOfBoundsException if the specified @code index} is less
	*                                     @code index + 4} is greater than
	*                                     {@link #capacity()}
	*/
	float getFloat(int index);

	/**
	* Gets a 64-bit floating point number at the specified absolute
	* @code index} in this buffer.  This method does not modify
	* @code readerIndex} or @code writerIndex} of this buffer.
	*
	* @throws IndexOutOfBoundsException if the specified @code index} is less
	*                                     @code index + 8} is greater than
	*                                     {@link #capacity()}
	*/
	double getDouble(int index);

	/**
	* Transfers this buffer's data to the specified destination starting at
	* the specified absolute @code index}.  This method does not modify
	* @code readerIndex} or @code writerIndex} of both the source
	* (i.e. @code this}) and the destination.
	*
	* @param dst The destination buffer
	*
	* @throws IndexOutOfBoundsException if the specified @code index} is less
	*                                     @code index + dst.length} is greater than
	*                                     {@link #capacity()}
	*/
	ProtoBuf getBytes(int index, byte[] dst);

	/**
	* Transfers this buffer's data to the specified destination starting at
	* the specified absolute @code index}.  This method does not modify
	* @code readerIndex} or @code writerIndex} of both the source
	* (i.e. @code this}) and the destination.
	*
	* @param dst         The destination buffer
	* @param dstIndex    the first index of the destination
	* @param length      the number of bytes to transfer
	*
	* @throws IndexOutOfBoundsException if the specified @code index} is less
	*                                     if the specified @code dstIndex} is less
	*                                     if @code index + length} is greater than
	*                                     {@link #capacity()}, or
	*                                     if @code dstIndex + length} is greater than
	*                                     {@link #capacity()}
	*/
	ProtoBuf getBytes(int index, byte[] dst, int dstIndex, int length);

	/**
	 * Relative reads start at readerIndex and advance it past the value, as readBytes does. The
	 * get methods above take an absolute index and leave both indexes alone.
	 */
	boolean readBoolean();

	byte readByte();

	/**
	 * Widened to short so the top bit does not turn negative. For example, byte 0xFF reads as 255,
	 * not -1.
	 */
	short readUnsignedByte();

	short readShort();

	/**
	 * Widened to int so the full range 0 to 65535 fits.
	 */
	int readUnsignedShort();

	int readInt();

	/**
	 * Widened to long so the full range 0 to 4294967295 fits. An int would turn 0xFFFFFFFF into
	 * -1.
	 */
	long readUnsignedInt();

	long readLong();

	char readChar();

	float readFloat();

	double readDouble();

	/**
	* Transfers this buffer's data to a newly created buffer starting at
	* the current @code readerIndex} and increases the
	* @code readerIndex} by the number of the transferred bytes (= @code length}).
	* The returned buffer's @code readerIndex} and @code writerIndex} are
	* @code 0} and @code length} respectively.
	*
	* @param length     the number of bytes to transfer
	*
	* @throws IndexOutOfBoundsException if @code length} is greater than @code this.readableBytes}
	*/
	ProtoBuf readBytes(int length);

	/**
	* Transfers this buffer's data to the specified destination starting at
	* the current @code readerIndex} and increases the
	* @code readerIndex} by the number of the transferred bytes (= @code dst.length}).
	*
	* @param dst The destination buffer
	*
	* @throws IndexOutOfBoundsException if @code dst.length} is greater than
	*                                     @code this.readableBytes}
	*/
	ProtoBuf readBytes(byte[] dst);

	/**
	 * Fills dst starting at dstIndex with length bytes taken from readerIndex. For example,
	 * dstIndex 2 and length 3 fill dst[2], dst[3] and dst[4].
	 */
	ProtoBuf readBytes(byte[] dst, int dstIndex, int length);

	/**
	 * Relative writes start at writerIndex. Each returns a ProtoBuf, unlike the void index setters
	 * further down.
	 */
	ProtoBuf writeBoolean(boolean value);

	ProtoBuf writeByte(int value);

	ProtoBuf writeShort(int value);

	ProtoBuf writeInt(int value);

	ProtoBuf writeLong(long value);

	ProtoBuf writeChar(int value);

	ProtoBuf writeFloat(float value);

	ProtoBuf writeDouble(double value);

	ProtoBuf writeBytes(byte[] src);

	/**
	 * Copies src[srcIndex] through src[srcIndex + length - 1]. For example, srcIndex 1 and length
	 * 4 copy src[1..4].
	 */
	ProtoBuf writeBytes(byte[] src, int srcIndex, int length);

	/**
	* Fills this buffer with @code NULL (@code 0x00)} starting at the
	* current @code writerIndex} and increases the @code writerIndex} by the
	* specified @code length}.
	*
	* @param length     the number of @code NULL}s to write to the buffer
	*
	* @throws IndexOutOfBoundsException if @code length} is greater than @code this.writableBytes}
	*/
	ProtoBuf writeZero(int length);

	/**
	* Returns a copy of this buffer's sub-region.  This method is identical to
	* @code buf.copy(buf.readerIndex(), buf.readableBytes())}.
	* This method does not modify @code readerIndex} or @code writerIndex} of
	* this buffer.
	*/
	ProtoBuf copy();

	/**
	* Duplicates this buffer.  Modifying the content of the returned buffer
	* or this buffer affects each other's content while they maintain separate
	* indexes and marks.  This method is identical to @code buf.duplicate(0, buf.capacity())}.
	* This method does not modify @code readerIndex} or @code writerIndex} of this buffer.<br>
	*
	* The reference count of the duplicated buffer will be shared and match the reference count
	* of this buffer.
	*
	*/
	ProtoBuf duplicate();

	/**
	* Returns a {@link ByteBuffer} which is the duplicated view of this buffer with
	* @code (index, index + length)}.  Modifying the content of the returned buffer or this
	* buffer affects each other's content while they maintain separate indexes and marks.  This
	* method is identical to @code buf.nioBuffer(buf.readerIndex(), buf.readableBytes())}.
	* This method does not modify @code readerIndex} or @code writerIndex} of this buffer.  Please
	* note that the returned {@link ByteBuffer} will not see the changes of this buffer
	* if this buffer is a dynamic buffer and it adjusted its capacity.
	*
	*/
	ByteBuffer nioBuffer();

	/**
	* Returns an {@link ByteBuffer} array that contains the content of this buffer.
	* The underlying memory structures may be shared by this buffer and the {@link ByteBuffer}
	* array. Changes to the positions and limits of the {@link ByteBuffer} will not be reflected,
	* but changes to the content will be.
	*/
	ByteBuffer[] nioBuffers();

	/**
	 * Redeclaring these Object methods puts no duty on implementers, because Object's versions
	 * already satisfy them.
	 */
	int hashCode();

	boolean equals(Object obj);

	/**
	 * ProtoBuf does not extend Comparable, so a buffer cannot be used where a Comparable is
	 * required. The argument is a plain Object.
	 */
	int compareTo(Object buffer);

	String toString();

	/**
	 * These setters return void, so unlike the write methods they cannot be chained.
	 */
	void writerIndex(int writerIndex);

	void readerIndex(int readerIndex);

	/**
	 * Works on the reference count that duplicate() shares with this buffer. Each retain() needs a
	 * matching release(), and a duplicate counts against the same total.
	 */
	void release();

	void retain();

	void setInt(int offset, int localDispatch);

	int writerIndex();

	/**
	 * Lets a caller check for pending data before a relative read. A read past writerIndex throws
	 * IndexOutOfBoundsException.
	 */
	boolean isReadable();
	
}
