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
    @Override public ByteBuf capacity(int v0) { buf.capacity(v0); return this; }
    @Override public int maxCapacity() { return buf.maxCapacity(); }
    @Override public ByteBufAllocator alloc() { return buf.alloc(); }
    @Override public ByteOrder order() { return buf.order(); }
    @Override public ByteBuf order(ByteOrder v0) { return buf.order(v0); }
    @Override public ByteBuf unwrap() { return buf.unwrap(); }
    @Override public boolean isDirect() { return buf.isDirect(); }
    @Override public boolean isReadOnly() { return buf.isReadOnly(); }
    @Override public ByteBuf asReadOnly() { return buf.asReadOnly(); }
    @Override public int readerIndex() { return buf.readerIndex(); }
    @Override public ByteBuf readerIndex(int v0) { buf.readerIndex(v0); return this; }
    @Override public int writerIndex() { return buf.writerIndex(); }
    @Override public ByteBuf writerIndex(int v0) { buf.writerIndex(v0); return this; }
    @Override public ByteBuf setIndex(int v0, int v1) { buf.setIndex(v0, v1); return this; }
    @Override public int readableBytes() { return buf.readableBytes(); }
    @Override public int writableBytes() { return buf.writableBytes(); }
    @Override public int maxWritableBytes() { return buf.maxWritableBytes(); }
    @Override public boolean isReadable() { return buf.isReadable(); }
    @Override public boolean isReadable(int v0) { return buf.isReadable(v0); }
    @Override public boolean isWritable() { return buf.isWritable(); }
    @Override public boolean isWritable(int v0) { return buf.isWritable(v0); }
    @Override public ByteBuf clear() { buf.clear(); return this; }
    @Override public ByteBuf markReaderIndex() { buf.markReaderIndex(); return this; }
    @Override public ByteBuf resetReaderIndex() { buf.resetReaderIndex(); return this; }
    @Override public ByteBuf markWriterIndex() { buf.markWriterIndex(); return this; }
    @Override public ByteBuf resetWriterIndex() { buf.resetWriterIndex(); return this; }
    @Override public ByteBuf discardReadBytes() { buf.discardReadBytes(); return this; }
    @Override public ByteBuf discardSomeReadBytes() { buf.discardSomeReadBytes(); return this; }
    @Override public ByteBuf ensureWritable(int v0) { buf.ensureWritable(v0); return this; }
    @Override public int ensureWritable(int v0, boolean v1) { return buf.ensureWritable(v0, v1); }
    @Override public boolean getBoolean(int v0) { return buf.getBoolean(v0); }
    @Override public byte getByte(int v0) { return buf.getByte(v0); }
    @Override public short getUnsignedByte(int v0) { return buf.getUnsignedByte(v0); }
    @Override public short getShort(int v0) { return buf.getShort(v0); }
    @Override public short getShortLE(int v0) { return buf.getShortLE(v0); }
    @Override public int getUnsignedShort(int v0) { return buf.getUnsignedShort(v0); }
    @Override public int getUnsignedShortLE(int v0) { return buf.getUnsignedShortLE(v0); }
    @Override public int getMedium(int v0) { return buf.getMedium(v0); }
    @Override public int getMediumLE(int v0) { return buf.getMediumLE(v0); }
    @Override public int getUnsignedMedium(int v0) { return buf.getUnsignedMedium(v0); }
    @Override public int getUnsignedMediumLE(int v0) { return buf.getUnsignedMediumLE(v0); }
    @Override public int getInt(int v0) { return buf.getInt(v0); }
    @Override public int getIntLE(int v0) { return buf.getIntLE(v0); }
    @Override public long getUnsignedInt(int v0) { return buf.getUnsignedInt(v0); }
    @Override public long getUnsignedIntLE(int v0) { return buf.getUnsignedIntLE(v0); }
    @Override public long getLong(int v0) { return buf.getLong(v0); }
    @Override public long getLongLE(int v0) { return buf.getLongLE(v0); }
    @Override public char getChar(int v0) { return buf.getChar(v0); }
    @Override public float getFloat(int v0) { return buf.getFloat(v0); }
    @Override public double getDouble(int v0) { return buf.getDouble(v0); }
    @Override public ByteBuf getBytes(int v0, ByteBuf v1) { buf.getBytes(v0, v1); return this; }
    @Override public ByteBuf getBytes(int v0, ByteBuf v1, int v2) { buf.getBytes(v0, v1, v2); return this; }
    @Override public ByteBuf getBytes(int v0, ByteBuf v1, int v2, int v3) { buf.getBytes(v0, v1, v2, v3); return this; }
    @Override public ByteBuf getBytes(int v0, byte[] v1) { buf.getBytes(v0, v1); return this; }
    @Override public ByteBuf getBytes(int v0, byte[] v1, int v2, int v3) { buf.getBytes(v0, v1, v2, v3); return this; }
    @Override public ByteBuf getBytes(int v0, ByteBuffer v1) { buf.getBytes(v0, v1); return this; }
    @Override public ByteBuf getBytes(int v0, OutputStream v1, int v2) throws IOException { buf.getBytes(v0, v1, v2); return this; }
    @Override public int getBytes(int v0, GatheringByteChannel v1, int v2) throws IOException { return buf.getBytes(v0, v1, v2); }
    @Override public int getBytes(int v0, FileChannel v1, long v2, int v3) throws IOException { return buf.getBytes(v0, v1, v2, v3); }
    @Override public CharSequence getCharSequence(int v0, int v1, Charset v2) { return buf.getCharSequence(v0, v1, v2); }
    @Override public ByteBuf setBoolean(int v0, boolean v1) { buf.setBoolean(v0, v1); return this; }
    @Override public ByteBuf setByte(int v0, int v1) { buf.setByte(v0, v1); return this; }
    @Override public ByteBuf setShort(int v0, int v1) { buf.setShort(v0, v1); return this; }
    @Override public ByteBuf setShortLE(int v0, int v1) { buf.setShortLE(v0, v1); return this; }
    @Override public ByteBuf setMedium(int v0, int v1) { buf.setMedium(v0, v1); return this; }
    @Override public ByteBuf setMediumLE(int v0, int v1) { buf.setMediumLE(v0, v1); return this; }
    @Override public ByteBuf setInt(int v0, int v1) { buf.setInt(v0, v1); return this; }
    @Override public ByteBuf setIntLE(int v0, int v1) { buf.setIntLE(v0, v1); return this; }
    @Override public ByteBuf setLong(int v0, long v1) { buf.setLong(v0, v1); return this; }
    @Override public ByteBuf setLongLE(int v0, long v1) { buf.setLongLE(v0, v1); return this; }
    @Override public ByteBuf setChar(int v0, int v1) { buf.setChar(v0, v1); return this; }
    @Override public ByteBuf setFloat(int v0, float v1) { buf.setFloat(v0, v1); return this; }
    @Override public ByteBuf setDouble(int v0, double v1) { buf.setDouble(v0, v1); return this; }
    @Override public ByteBuf setBytes(int v0, ByteBuf v1) { buf.setBytes(v0, v1); return this; }
    @Override public ByteBuf setBytes(int v0, ByteBuf v1, int v2) { buf.setBytes(v0, v1, v2); return this; }
    @Override public ByteBuf setBytes(int v0, ByteBuf v1, int v2, int v3) { buf.setBytes(v0, v1, v2, v3); return this; }
    @Override public ByteBuf setBytes(int v0, byte[] v1) { buf.setBytes(v0, v1); return this; }
    @Override public ByteBuf setBytes(int v0, byte[] v1, int v2, int v3) { buf.setBytes(v0, v1, v2, v3); return this; }
    @Override public ByteBuf setBytes(int v0, ByteBuffer v1) { buf.setBytes(v0, v1); return this; }
    @Override public int setBytes(int v0, InputStream v1, int v2) throws IOException { return buf.setBytes(v0, v1, v2); }
    @Override public int setBytes(int v0, ScatteringByteChannel v1, int v2) throws IOException { return buf.setBytes(v0, v1, v2); }
    @Override public int setBytes(int v0, FileChannel v1, long v2, int v3) throws IOException { return buf.setBytes(v0, v1, v2, v3); }
    @Override public ByteBuf setZero(int v0, int v1) { buf.setZero(v0, v1); return this; }
    @Override public int setCharSequence(int v0, CharSequence v1, Charset v2) { return buf.setCharSequence(v0, v1, v2); }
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
    @Override public ByteBuf readBytes(int v0) { return buf.readBytes(v0); }
    @Override public ByteBuf readSlice(int v0) { return buf.readSlice(v0); }
    @Override public ByteBuf readRetainedSlice(int v0) { return buf.readRetainedSlice(v0); }
    @Override public ByteBuf readBytes(ByteBuf v0) { buf.readBytes(v0); return this; }
    @Override public ByteBuf readBytes(ByteBuf v0, int v1) { buf.readBytes(v0, v1); return this; }
    @Override public ByteBuf readBytes(ByteBuf v0, int v1, int v2) { buf.readBytes(v0, v1, v2); return this; }
    @Override public ByteBuf readBytes(byte[] v0) { buf.readBytes(v0); return this; }
    @Override public ByteBuf readBytes(byte[] v0, int v1, int v2) { buf.readBytes(v0, v1, v2); return this; }
    @Override public ByteBuf readBytes(ByteBuffer v0) { buf.readBytes(v0); return this; }
    @Override public ByteBuf readBytes(OutputStream v0, int v1) throws IOException { buf.readBytes(v0, v1); return this; }
    @Override public int readBytes(GatheringByteChannel v0, int v1) throws IOException { return buf.readBytes(v0, v1); }
    @Override public CharSequence readCharSequence(int v0, Charset v1) { return buf.readCharSequence(v0, v1); }
    @Override public int readBytes(FileChannel v0, long v1, int v2) throws IOException { return buf.readBytes(v0, v1, v2); }
    @Override public ByteBuf skipBytes(int v0) { buf.skipBytes(v0); return this; }
    @Override public ByteBuf writeBoolean(boolean v0) { buf.writeBoolean(v0); return this; }
    @Override public ByteBuf writeByte(int v0) { buf.writeByte(v0); return this; }
    @Override public ByteBuf writeShort(int v0) { buf.writeShort(v0); return this; }
    @Override public ByteBuf writeShortLE(int v0) { buf.writeShortLE(v0); return this; }
    @Override public ByteBuf writeMedium(int v0) { buf.writeMedium(v0); return this; }
    @Override public ByteBuf writeMediumLE(int v0) { buf.writeMediumLE(v0); return this; }
    @Override public ByteBuf writeInt(int v0) { buf.writeInt(v0); return this; }
    @Override public ByteBuf writeIntLE(int v0) { buf.writeIntLE(v0); return this; }
    @Override public ByteBuf writeLong(long v0) { buf.writeLong(v0); return this; }
    @Override public ByteBuf writeLongLE(long v0) { buf.writeLongLE(v0); return this; }
    @Override public ByteBuf writeChar(int v0) { buf.writeChar(v0); return this; }
    @Override public ByteBuf writeFloat(float v0) { buf.writeFloat(v0); return this; }
    @Override public ByteBuf writeDouble(double v0) { buf.writeDouble(v0); return this; }
    @Override public ByteBuf writeBytes(ByteBuf v0) { buf.writeBytes(v0); return this; }
    @Override public ByteBuf writeBytes(ByteBuf v0, int v1) { buf.writeBytes(v0, v1); return this; }
    @Override public ByteBuf writeBytes(ByteBuf v0, int v1, int v2) { buf.writeBytes(v0, v1, v2); return this; }
    @Override public ByteBuf writeBytes(byte[] v0) { buf.writeBytes(v0); return this; }
    @Override public ByteBuf writeBytes(byte[] v0, int v1, int v2) { buf.writeBytes(v0, v1, v2); return this; }
    @Override public ByteBuf writeBytes(ByteBuffer v0) { buf.writeBytes(v0); return this; }
    @Override public int writeBytes(InputStream v0, int v1) throws IOException { return buf.writeBytes(v0, v1); }
    @Override public int writeBytes(ScatteringByteChannel v0, int v1) throws IOException { return buf.writeBytes(v0, v1); }
    @Override public int writeBytes(FileChannel v0, long v1, int v2) throws IOException { return buf.writeBytes(v0, v1, v2); }
    @Override public ByteBuf writeZero(int v0) { buf.writeZero(v0); return this; }
    @Override public int writeCharSequence(CharSequence v0, Charset v1) { return buf.writeCharSequence(v0, v1); }
    @Override public int indexOf(int v0, int v1, byte v2) { return buf.indexOf(v0, v1, v2); }
    @Override public int bytesBefore(byte v0) { return buf.bytesBefore(v0); }
    @Override public int bytesBefore(int v0, byte v1) { return buf.bytesBefore(v0, v1); }
    @Override public int bytesBefore(int v0, int v1, byte v2) { return buf.bytesBefore(v0, v1, v2); }
    @Override public int forEachByte(ByteProcessor v0) { return buf.forEachByte(v0); }
    @Override public int forEachByte(int v0, int v1, ByteProcessor v2) { return buf.forEachByte(v0, v1, v2); }
    @Override public int forEachByteDesc(ByteProcessor v0) { return buf.forEachByteDesc(v0); }
    @Override public int forEachByteDesc(int v0, int v1, ByteProcessor v2) { return buf.forEachByteDesc(v0, v1, v2); }
    @Override public ByteBuf copy() { return buf.copy(); }
    @Override public ByteBuf copy(int v0, int v1) { return buf.copy(v0, v1); }
    @Override public ByteBuf slice() { return buf.slice(); }
    @Override public ByteBuf retainedSlice() { return buf.retainedSlice(); }
    @Override public ByteBuf slice(int v0, int v1) { return buf.slice(v0, v1); }
    @Override public ByteBuf retainedSlice(int v0, int v1) { return buf.retainedSlice(v0, v1); }
    @Override public ByteBuf duplicate() { return buf.duplicate(); }
    @Override public ByteBuf retainedDuplicate() { return buf.retainedDuplicate(); }
    @Override public int nioBufferCount() { return buf.nioBufferCount(); }
    @Override public ByteBuffer nioBuffer() { return buf.nioBuffer(); }
    @Override public ByteBuffer nioBuffer(int v0, int v1) { return buf.nioBuffer(v0, v1); }
    @Override public ByteBuffer internalNioBuffer(int v0, int v1) { return buf.internalNioBuffer(v0, v1); }
    @Override public ByteBuffer[] nioBuffers() { return buf.nioBuffers(); }
    @Override public ByteBuffer[] nioBuffers(int v0, int v1) { return buf.nioBuffers(v0, v1); }
    @Override public boolean hasArray() { return buf.hasArray(); }
    @Override public byte[] array() { return buf.array(); }
    @Override public int arrayOffset() { return buf.arrayOffset(); }
    @Override public boolean hasMemoryAddress() { return buf.hasMemoryAddress(); }
    @Override public long memoryAddress() { return buf.memoryAddress(); }
    @Override public String toString(Charset v0) { return buf.toString(v0); }
    @Override public String toString(int v0, int v1, Charset v2) { return buf.toString(v0, v1, v2); }
    @Override public int hashCode() { return buf.hashCode(); }
    @Override public boolean equals(Object v0) { return buf.equals(v0); }
    @Override public int compareTo(ByteBuf v0) { return buf.compareTo(v0); }
    @Override public String toString() { return buf.toString(); }
    @Override public ByteBuf retain(int v0) { buf.retain(v0); return this; }
    @Override public ByteBuf retain() { buf.retain(); return this; }
    @Override public ByteBuf touch() { buf.touch(); return this; }
    @Override public ByteBuf touch(Object v0) { buf.touch(v0); return this; }
    @Override public int refCnt() { return buf.refCnt(); }
    @Override public boolean release() { return buf.release(); }
    @Override public boolean release(int v0) { return buf.release(v0); }
}
