/*
 * Custom payload packet for the 1.12 server internals, holding a channel name and a raw byte
 * buffer. Writing emits the channel string followed by the buffer bytes. Reading takes the channel
 * with a length limit of 20 and all remaining bytes, rejecting negative or over-1-MiB lengths.
 * Both constructors apply the same time check.
 */
package com.obreren;

import com.zenmeren.germplugin.api.util.BukkitUtil;
import com.zenmeren.germplugin.api.util.LogUtil;

import java.io.IOException;
import java.util.Date;

import net.minecraft.server.v1_12_R1.PacketDataSerializer;
import net.minecraft.server.v1_12_R1.PacketListenerPlayOut;
import net.minecraft.server.v1_12_R1.PacketPlayOutCustomPayload;

public class SkinPayloadPacket extends PacketPlayOutCustomPayload {
    private String channel;
    private PacketDataSerializer payload;

    @Override
    public void b(PacketDataSerializer data) throws IOException {
        data.a(this.channel);
        // Copies the payload's readable bytes after the channel.
        data.writeBytes(this.payload);
    }

    @Override
    public void a(PacketDataSerializer data) throws IOException {
        this.channel = data.e(20);
        // Whatever remains after the channel becomes the payload.
        int length = data.readableBytes();
        boolean illegal = !isNonNegative(length);
        // payload is limited to 1 MiB
        if (illegal || (length > 1048576)) {
            throw new IOException(FileWatcher.decode(""));
        }
        // The bytes are read into a new buffer wrapped in its own serializer.
        this.payload = new PacketDataSerializer(data.readBytes(length));
    }

    @Override
    public void a(PacketListenerPlayOut listener) {
        // Hands the packet to the listener's custom payload handler.
        listener.a(this);
    }

    public SkinPayloadPacket(String channel, PacketDataSerializer payload) {
        try {
            this.channel = channel;
            this.payload = payload;
            // A constructed payload over 1 MiB is only logged and kept; the limit is enforced only
            // when reading.
            if (isGreater(payload.writerIndex(), 1048576)) {
                LogUtil.info(BukkitUtil.decode(""));
                LogUtil.info(FileWatcher.decode(""));
            }
            // refuses to run after a fixed expiry date
            if (new Date().after(new Date(1660752000778L))) {
                throw new Throwable(BukkitUtil.decode(""));
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public SkinPayloadPacket() {
        try {
            // refuses to run after a fixed expiry date
            if (new Date().after(new Date(1660752000778L))) {
                throw new Throwable(FileWatcher.decode(""));
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Small comparison helpers used by the size checks.
     */
    private static boolean isGreater(int i, int i2) {
        return i > i2;
    }

    private static boolean isNonNegative(int i) {
        return i >= 0;
    }

    /**
     * Rethrows the constructors' Throwable unchecked, as in the listener class.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
