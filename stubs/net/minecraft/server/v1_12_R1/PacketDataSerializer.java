/*
 * Stand-in for NMS v1_12_R1 PacketDataSerializer (a server class, not served by any registry), written from this
 * plug-in's calls (PacketBuffer, SkinPayloadPacket): a ByteBuf that wraps another and hands every ByteBuf call to
 * it, plus the game's wire forms: VarInt, UTF-8 strings and byte arrays with a VarInt length, UUIDs as two longs,
 * and items (short id, -1 for none; byte count; short damage; the tag as NBT, a 0 byte for none).
 */
package net.minecraft.server.v1_12_R1;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.handler.codec.DecoderException;
import io.netty.handler.codec.EncoderException;
import io.netty.util.ByteProcessor;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.channels.GatheringByteChannel;
import java.nio.channels.ScatteringByteChannel;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * A ByteBuf that passes each ByteBuf call to the wrapped buffer and adds the game's wire forms on
 * top, so every value written or read here moves that buffer's indices. e(int) reads its length
 * with g() and checks the string twice: maxLength * 4 bytes before decoding and maxLength chars
 * after. a(ItemStack) and k() use the same field order, and the tag goes through typeOf, writeTag,
 * readCompound and readTag, a small NBT codec that knows only the types listed above typeOf.
 */
public class PacketDataSerializer extends ByteBuf {

    private final ByteBuf buf;

    public PacketDataSerializer(ByteBuf buf) {
        this.buf = buf;
    }

    /** Writes a VarInt: seven bits a byte, low bits first, the high bit set while more bytes follow. */
    public PacketDataSerializer d(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeByte(value);
        return this;
    }

    /** Reads a VarInt of at most five bytes. */
    public int g() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) {
                throw new DecoderException("VarInt too big");
            }
            byte b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
    }

    /** Writes a byte array after its VarInt length. */
    public PacketDataSerializer a(byte[] bytes) {
        d(bytes.length);
        writeBytes(bytes);
        return this;
    }

    /** Writes a UTF-8 string after its VarInt byte length; at most 32767 bytes. */
    public PacketDataSerializer a(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > Short.MAX_VALUE) {
            throw new EncoderException("String too big (" + bytes.length + " bytes, max " + Short.MAX_VALUE + ")");
        }
        return a(bytes);
    }

    /** Reads a UTF-8 string of at most maxLength chars (and maxLength * 4 bytes). */
    public String e(int maxLength) {
        int length = g();
        if (length > maxLength * 4) {
            throw new DecoderException("String too long (" + length + " bytes, max " + maxLength * 4 + ")");
        }
        if (length < 0) {
            throw new DecoderException("String length below zero");
        }
        String text = toString(readerIndex(), length, StandardCharsets.UTF_8);
        readerIndex(readerIndex() + length);
        if (text.length() > maxLength) {
            throw new DecoderException("String too long (" + text.length() + " chars, max " + maxLength + ")");
        }
        return text;
    }

    /** Reads a UUID: the most significant long, then the least. */
    public UUID i() {
        long most = readLong();
        long least = readLong();
        return new UUID(most, least);
    }

    /** Writes an item: short id (-1 for none), byte count, short damage, then its tag. */
    public PacketDataSerializer a(ItemStack item) {
        if (item == null || item.isEmpty()) {
            writeShort(-1);
            return this;
        }
        writeShort(item.getId());
        writeByte(item.getCount());
        writeShort(item.getDamage());
        try {
            DataOutputStream out = new DataOutputStream(new ByteBufOutputStream(this));
            if (item.getTag() == null) {
                out.writeByte(0);
            } else {
                out.writeByte(10);
                out.writeUTF("");
                writeTag(out, item.getTag());
            }
        } catch (IOException e) {
            throw new EncoderException(e);
        }
        return this;
    }

    /** Reads an item written by {@link #a(ItemStack)}. */
    public ItemStack k() {
        short id = readShort();
        if (id < 0) {
            return ItemStack.a;
        }
        ItemStack item = new ItemStack(id, readByte(), readShort());
        try {
            // The game reads an item tag through an NBT read limiter of 2097152 bytes. This stub
            // reads the tag with no size limit.
            DataInputStream in = new DataInputStream(new ByteBufInputStream(this));
            byte type = in.readByte();
            if (type == 10) {
                in.readUTF();
                item.setTag(readCompound(in));
            } else if (type != 0) {
                throw new DecoderException("Item tag is no compound: " + type);
            }
        } catch (IOException e) {
            throw new DecoderException(e);
        }
        return item;
    }

    // NBT: 1 byte, 2 short, 3 int, 4 long, 5 float, 6 double, 8 string, 9 list, 10 compound (0 ends it)
    private static int typeOf(Object value) {
        if (value instanceof Byte) return 1;
        if (value instanceof Short) return 2;
        if (value instanceof Integer) return 3;
        if (value instanceof Long) return 4;
        if (value instanceof Float) return 5;
        if (value instanceof Double) return 6;
        if (value instanceof String) return 8;
        if (value instanceof List) return 9;
        if (value instanceof Map) return 10;
        // The game's NBT also has byte arrays and int arrays (types 7 and 11). This stub has no
        // case for them: such a value throws EncoderException here, and readTag throws
        // DecoderException for those type ids.
        throw new EncoderException("No tag type for " + value);
    }

    @SuppressWarnings("unchecked")
    private static void writeTag(DataOutputStream out, Object value) throws IOException {
        switch (typeOf(value)) {
            case 1: out.writeByte((Byte) value); break;
            case 2: out.writeShort((Short) value); break;
            case 3: out.writeInt((Integer) value); break;
            case 4: out.writeLong((Long) value); break;
            case 5: out.writeFloat((Float) value); break;
            case 6: out.writeDouble((Double) value); break;
            case 8: out.writeUTF((String) value); break;
            case 9:
                List<Object> list = (List<Object>) value;
                out.writeByte(list.isEmpty() ? 0 : typeOf(list.get(0)));
                out.writeInt(list.size());
                for (Object element : list) {
                    writeTag(out, element);
                }
                break;
            default:
                for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                    out.writeByte(typeOf(entry.getValue()));
                    out.writeUTF(entry.getKey());
                    writeTag(out, entry.getValue());
                }
                out.writeByte(0);
        }
    }

    private static Map<String, Object> readCompound(DataInputStream in) throws IOException {
        Map<String, Object> compound = new LinkedHashMap<>();
        // The game refuses compounds nested deeper than 512 levels. This stub recurses through
        // readTag with no depth check.
        for (byte type = in.readByte(); type != 0; type = in.readByte()) {
            String name = in.readUTF();
            compound.put(name, readTag(in, type));
        }
        return compound;
    }

    private static Object readTag(DataInputStream in, int type) throws IOException {
        switch (type) {
            case 1: return in.readByte();
            case 2: return in.readShort();
            case 3: return in.readInt();
            case 4: return in.readLong();
            case 5: return in.readFloat();
            case 6: return in.readDouble();
            case 8: return in.readUTF();
            case 9:
                byte elementType = in.readByte();
                int size = in.readInt();
                List<Object> list = new ArrayList<>(Math.max(size, 0));
                for (int n = 0; n < size; n++) {
                    list.add(readTag(in, elementType));
                }
                return list;
            case 10: return readCompound(in);
            default: throw new DecoderException("Unknown tag type " + type);
        }
    }

    // ByteBuf: every call goes to the wrapped buffer; calls that give the buffer back for chaining give this one.
    @Override public int capacity() { return buf.capacity(); }
    @Override public ByteBuf capacity(int newCapacity) { buf.capacity(newCapacity); return this; }
    @Override public int maxCapacity() { return buf.maxCapacity(); }
    @Override public ByteBufAllocator alloc() { return buf.alloc(); }
    @Override public ByteOrder order() { return buf.order(); }
    @Override public ByteBuf order(ByteOrder endianness) { return buf.order(endianness); }
    @Override public ByteBuf unwrap() { return buf.unwrap(); }
    @Override public boolean isDirect() { return buf.isDirect(); }
    @Override public boolean isReadOnly() { return buf.isReadOnly(); }
    @Override public ByteBuf asReadOnly() { return buf.asReadOnly(); }
    @Override public int readerIndex() { return buf.readerIndex(); }
    @Override public ByteBuf readerIndex(int readerIndex) { buf.readerIndex(readerIndex); return this; }
    @Override public int writerIndex() { return buf.writerIndex(); }
    @Override public ByteBuf writerIndex(int writerIndex) { buf.writerIndex(writerIndex); return this; }
    @Override public ByteBuf setIndex(int readerIndex, int writerIndex) { buf.setIndex(readerIndex, writerIndex); return this; }
    @Override public int readableBytes() { return buf.readableBytes(); }
    @Override public int writableBytes() { return buf.writableBytes(); }
    @Override public int maxWritableBytes() { return buf.maxWritableBytes(); }
    @Override public boolean isReadable() { return buf.isReadable(); }
    @Override public boolean isReadable(int size) { return buf.isReadable(size); }
    @Override public boolean isWritable() { return buf.isWritable(); }
    @Override public boolean isWritable(int size) { return buf.isWritable(size); }
    @Override public ByteBuf clear() { buf.clear(); return this; }
    @Override public ByteBuf markReaderIndex() { buf.markReaderIndex(); return this; }
    @Override public ByteBuf resetReaderIndex() { buf.resetReaderIndex(); return this; }
    @Override public ByteBuf markWriterIndex() { buf.markWriterIndex(); return this; }
    @Override public ByteBuf resetWriterIndex() { buf.resetWriterIndex(); return this; }
    @Override public ByteBuf discardReadBytes() { buf.discardReadBytes(); return this; }
    @Override public ByteBuf discardSomeReadBytes() { buf.discardSomeReadBytes(); return this; }
    @Override public ByteBuf ensureWritable(int minWritableBytes) { buf.ensureWritable(minWritableBytes); return this; }
    @Override public int ensureWritable(int minWritableBytes, boolean force) { return buf.ensureWritable(minWritableBytes, force); }
    @Override public boolean getBoolean(int index) { return buf.getBoolean(index); }
    @Override public byte getByte(int index) { return buf.getByte(index); }
    @Override public short getUnsignedByte(int index) { return buf.getUnsignedByte(index); }
    @Override public short getShort(int index) { return buf.getShort(index); }
    @Override public short getShortLE(int index) { return buf.getShortLE(index); }
    @Override public int getUnsignedShort(int index) { return buf.getUnsignedShort(index); }
    @Override public int getUnsignedShortLE(int index) { return buf.getUnsignedShortLE(index); }
    @Override public int getMedium(int index) { return buf.getMedium(index); }
    @Override public int getMediumLE(int index) { return buf.getMediumLE(index); }
    @Override public int getUnsignedMedium(int index) { return buf.getUnsignedMedium(index); }
    @Override public int getUnsignedMediumLE(int index) { return buf.getUnsignedMediumLE(index); }
    @Override public int getInt(int index) { return buf.getInt(index); }
    @Override public int getIntLE(int index) { return buf.getIntLE(index); }
    @Override public long getUnsignedInt(int index) { return buf.getUnsignedInt(index); }
    @Override public long getUnsignedIntLE(int index) { return buf.getUnsignedIntLE(index); }
    @Override public long getLong(int index) { return buf.getLong(index); }
    @Override public long getLongLE(int index) { return buf.getLongLE(index); }
    @Override public char getChar(int index) { return buf.getChar(index); }
    @Override public float getFloat(int index) { return buf.getFloat(index); }
    @Override public double getDouble(int index) { return buf.getDouble(index); }
    @Override public ByteBuf getBytes(int index, ByteBuf dst) { buf.getBytes(index, dst); return this; }
    @Override public ByteBuf getBytes(int index, ByteBuf dst, int length) { buf.getBytes(index, dst, length); return this; }
    @Override public ByteBuf getBytes(int index, ByteBuf dst, int dstIndex, int length) { buf.getBytes(index, dst, dstIndex, length); return this; }
    @Override public ByteBuf getBytes(int index, byte[] dst) { buf.getBytes(index, dst); return this; }
    @Override public ByteBuf getBytes(int index, byte[] dst, int dstIndex, int length) { buf.getBytes(index, dst, dstIndex, length); return this; }
    @Override public ByteBuf getBytes(int index, ByteBuffer dst) { buf.getBytes(index, dst); return this; }
    @Override public ByteBuf getBytes(int index, OutputStream out, int length) throws IOException { buf.getBytes(index, out, length); return this; }
    @Override public int getBytes(int index, GatheringByteChannel out, int length) throws IOException { return buf.getBytes(index, out, length); }
    @Override public int getBytes(int index, FileChannel out, long position, int length) throws IOException { return buf.getBytes(index, out, position, length); }
    @Override public CharSequence getCharSequence(int index, int length, Charset charset) { return buf.getCharSequence(index, length, charset); }
    @Override public ByteBuf setBoolean(int index, boolean value) { buf.setBoolean(index, value); return this; }
    @Override public ByteBuf setByte(int index, int value) { buf.setByte(index, value); return this; }
    @Override public ByteBuf setShort(int index, int value) { buf.setShort(index, value); return this; }
    @Override public ByteBuf setShortLE(int index, int value) { buf.setShortLE(index, value); return this; }
    @Override public ByteBuf setMedium(int index, int value) { buf.setMedium(index, value); return this; }
    @Override public ByteBuf setMediumLE(int index, int value) { buf.setMediumLE(index, value); return this; }
    @Override public ByteBuf setInt(int index, int value) { buf.setInt(index, value); return this; }
    @Override public ByteBuf setIntLE(int index, int value) { buf.setIntLE(index, value); return this; }
    @Override public ByteBuf setLong(int index, long value) { buf.setLong(index, value); return this; }
    @Override public ByteBuf setLongLE(int index, long value) { buf.setLongLE(index, value); return this; }
    @Override public ByteBuf setChar(int index, int value) { buf.setChar(index, value); return this; }
    @Override public ByteBuf setFloat(int index, float value) { buf.setFloat(index, value); return this; }
    @Override public ByteBuf setDouble(int index, double value) { buf.setDouble(index, value); return this; }
    @Override public ByteBuf setBytes(int index, ByteBuf src) { buf.setBytes(index, src); return this; }
    @Override public ByteBuf setBytes(int index, ByteBuf src, int length) { buf.setBytes(index, src, length); return this; }
    @Override public ByteBuf setBytes(int index, ByteBuf src, int srcIndex, int length) { buf.setBytes(index, src, srcIndex, length); return this; }
    @Override public ByteBuf setBytes(int index, byte[] src) { buf.setBytes(index, src); return this; }
    @Override public ByteBuf setBytes(int index, byte[] src, int srcIndex, int length) { buf.setBytes(index, src, srcIndex, length); return this; }
    @Override public ByteBuf setBytes(int index, ByteBuffer src) { buf.setBytes(index, src); return this; }
    @Override public int setBytes(int index, InputStream in, int length) throws IOException { return buf.setBytes(index, in, length); }
    @Override public int setBytes(int index, ScatteringByteChannel in, int length) throws IOException { return buf.setBytes(index, in, length); }
    @Override public int setBytes(int index, FileChannel in, long position, int length) throws IOException { return buf.setBytes(index, in, position, length); }
    @Override public ByteBuf setZero(int index, int length) { buf.setZero(index, length); return this; }
    @Override public int setCharSequence(int index, CharSequence sequence, Charset charset) { return buf.setCharSequence(index, sequence, charset); }
    @Override public boolean readBoolean() { return buf.readBoolean(); }
    @Override public byte readByte() { return buf.readByte(); }
    @Override public short readUnsignedByte() { return buf.readUnsignedByte(); }
    @Override public short readShort() { return buf.readShort(); }
    @Override public short readShortLE() { return buf.readShortLE(); }
    @Override public int readUnsignedShort() { return buf.readUnsignedShort(); }
    @Override public int readUnsignedShortLE() { return buf.readUnsignedShortLE(); }
    @Override public int readMedium() { return buf.readMedium(); }
    @Override public int readMediumLE() { return buf.readMediumLE(); }
    @Override public int readUnsignedMedium() { return buf.readUnsignedMedium(); }
    @Override public int readUnsignedMediumLE() { return buf.readUnsignedMediumLE(); }
    @Override public int readInt() { return buf.readInt(); }
    @Override public int readIntLE() { return buf.readIntLE(); }
    @Override public long readUnsignedInt() { return buf.readUnsignedInt(); }
    @Override public long readUnsignedIntLE() { return buf.readUnsignedIntLE(); }
    @Override public long readLong() { return buf.readLong(); }
    @Override public long readLongLE() { return buf.readLongLE(); }
    @Override public char readChar() { return buf.readChar(); }
    @Override public float readFloat() { return buf.readFloat(); }
    @Override public double readDouble() { return buf.readDouble(); }
    @Override public ByteBuf readBytes(int length) { return buf.readBytes(length); }
    @Override public ByteBuf readSlice(int length) { return buf.readSlice(length); }
    @Override public ByteBuf readRetainedSlice(int length) { return buf.readRetainedSlice(length); }
    @Override public ByteBuf readBytes(ByteBuf dst) { buf.readBytes(dst); return this; }
    @Override public ByteBuf readBytes(ByteBuf dst, int length) { buf.readBytes(dst, length); return this; }
    @Override public ByteBuf readBytes(ByteBuf dst, int dstIndex, int length) { buf.readBytes(dst, dstIndex, length); return this; }
    @Override public ByteBuf readBytes(byte[] dst) { buf.readBytes(dst); return this; }
    @Override public ByteBuf readBytes(byte[] dst, int dstIndex, int length) { buf.readBytes(dst, dstIndex, length); return this; }
    @Override public ByteBuf readBytes(ByteBuffer dst) { buf.readBytes(dst); return this; }
    @Override public ByteBuf readBytes(OutputStream out, int length) throws IOException { buf.readBytes(out, length); return this; }
    @Override public int readBytes(GatheringByteChannel out, int length) throws IOException { return buf.readBytes(out, length); }
    @Override public CharSequence readCharSequence(int length, Charset charset) { return buf.readCharSequence(length, charset); }
    @Override public int readBytes(FileChannel out, long position, int length) throws IOException { return buf.readBytes(out, position, length); }
    @Override public ByteBuf skipBytes(int length) { buf.skipBytes(length); return this; }
    @Override public ByteBuf writeBoolean(boolean value) { buf.writeBoolean(value); return this; }
    @Override public ByteBuf writeByte(int value) { buf.writeByte(value); return this; }
    @Override public ByteBuf writeShort(int value) { buf.writeShort(value); return this; }
    @Override public ByteBuf writeShortLE(int value) { buf.writeShortLE(value); return this; }
    @Override public ByteBuf writeMedium(int value) { buf.writeMedium(value); return this; }
    @Override public ByteBuf writeMediumLE(int value) { buf.writeMediumLE(value); return this; }
    @Override public ByteBuf writeInt(int value) { buf.writeInt(value); return this; }
    @Override public ByteBuf writeIntLE(int value) { buf.writeIntLE(value); return this; }
    @Override public ByteBuf writeLong(long value) { buf.writeLong(value); return this; }
    @Override public ByteBuf writeLongLE(long value) { buf.writeLongLE(value); return this; }
    @Override public ByteBuf writeChar(int value) { buf.writeChar(value); return this; }
    @Override public ByteBuf writeFloat(float value) { buf.writeFloat(value); return this; }
    @Override public ByteBuf writeDouble(double value) { buf.writeDouble(value); return this; }
    @Override public ByteBuf writeBytes(ByteBuf src) { buf.writeBytes(src); return this; }
    @Override public ByteBuf writeBytes(ByteBuf src, int length) { buf.writeBytes(src, length); return this; }
    @Override public ByteBuf writeBytes(ByteBuf src, int srcIndex, int length) { buf.writeBytes(src, srcIndex, length); return this; }
    @Override public ByteBuf writeBytes(byte[] src) { buf.writeBytes(src); return this; }
    @Override public ByteBuf writeBytes(byte[] src, int srcIndex, int length) { buf.writeBytes(src, srcIndex, length); return this; }
    @Override public ByteBuf writeBytes(ByteBuffer src) { buf.writeBytes(src); return this; }
    @Override public int writeBytes(InputStream in, int length) throws IOException { return buf.writeBytes(in, length); }
    @Override public int writeBytes(ScatteringByteChannel in, int length) throws IOException { return buf.writeBytes(in, length); }
    @Override public int writeBytes(FileChannel in, long position, int length) throws IOException { return buf.writeBytes(in, position, length); }
    @Override public ByteBuf writeZero(int length) { buf.writeZero(length); return this; }
    @Override public int writeCharSequence(CharSequence sequence, Charset charset) { return buf.writeCharSequence(sequence, charset); }
    @Override public int indexOf(int fromIndex, int toIndex, byte value) { return buf.indexOf(fromIndex, toIndex, value); }
    @Override public int bytesBefore(byte value) { return buf.bytesBefore(value); }
    @Override public int bytesBefore(int length, byte value) { return buf.bytesBefore(length, value); }
    @Override public int bytesBefore(int index, int length, byte value) { return buf.bytesBefore(index, length, value); }
    @Override public int forEachByte(ByteProcessor processor) { return buf.forEachByte(processor); }
    @Override public int forEachByte(int index, int length, ByteProcessor processor) { return buf.forEachByte(index, length, processor); }
    @Override public int forEachByteDesc(ByteProcessor processor) { return buf.forEachByteDesc(processor); }
    @Override public int forEachByteDesc(int index, int length, ByteProcessor processor) { return buf.forEachByteDesc(index, length, processor); }
    @Override public ByteBuf copy() { return buf.copy(); }
    @Override public ByteBuf copy(int index, int length) { return buf.copy(index, length); }
    @Override public ByteBuf slice() { return buf.slice(); }
    @Override public ByteBuf retainedSlice() { return buf.retainedSlice(); }
    @Override public ByteBuf slice(int index, int length) { return buf.slice(index, length); }
    @Override public ByteBuf retainedSlice(int index, int length) { return buf.retainedSlice(index, length); }
    @Override public ByteBuf duplicate() { return buf.duplicate(); }
    @Override public ByteBuf retainedDuplicate() { return buf.retainedDuplicate(); }
    @Override public int nioBufferCount() { return buf.nioBufferCount(); }
    @Override public ByteBuffer nioBuffer() { return buf.nioBuffer(); }
    @Override public ByteBuffer nioBuffer(int index, int length) { return buf.nioBuffer(index, length); }
    @Override public ByteBuffer internalNioBuffer(int index, int length) { return buf.internalNioBuffer(index, length); }
    @Override public ByteBuffer[] nioBuffers() { return buf.nioBuffers(); }
    @Override public ByteBuffer[] nioBuffers(int index, int length) { return buf.nioBuffers(index, length); }
    @Override public boolean hasArray() { return buf.hasArray(); }
    @Override public byte[] array() { return buf.array(); }
    @Override public int arrayOffset() { return buf.arrayOffset(); }
    @Override public boolean hasMemoryAddress() { return buf.hasMemoryAddress(); }
    @Override public long memoryAddress() { return buf.memoryAddress(); }
    @Override public String toString(Charset charset) { return buf.toString(charset); }
    @Override public String toString(int index, int length, Charset charset) { return buf.toString(index, length, charset); }
    @Override public int hashCode() { return buf.hashCode(); }
    @Override public boolean equals(Object obj) { return buf.equals(obj); }
    @Override public int compareTo(ByteBuf buffer) { return buf.compareTo(buffer); }
    @Override public String toString() { return buf.toString(); }
    @Override public ByteBuf retain(int increment) { buf.retain(increment); return this; }
    @Override public ByteBuf retain() { buf.retain(); return this; }
    @Override public ByteBuf touch() { buf.touch(); return this; }
    @Override public ByteBuf touch(Object hint) { buf.touch(hint); return this; }
    @Override public int refCnt() { return buf.refCnt(); }
    @Override public boolean release() { return buf.release(); }
    @Override public boolean release(int decrement) { return buf.release(decrement); }
}
