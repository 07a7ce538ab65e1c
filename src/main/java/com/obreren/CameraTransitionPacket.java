/*
 * Serializes a camera transition as packet id 40. The constructor stores a camera type, two long
 * times and a float, and writePacket writes them out in that fixed order. readPayload reads
 * nothing, so this packet is only built and written, never filled from a buffer.
 */
package com.obreren;

import com.zenmeren.germplugin.api.CameraType;

import java.util.Date;

public class CameraTransitionPacket implements Packet
{
    private final CameraType cameraType;
    private final long transitionTime;
    private final long durationTime;
    private final float value;
    
    public CameraTransitionPacket(final CameraType cameraType, final long transitionTime, final long durationTime, final float value) {
        this.cameraType = cameraType;
        this.transitionTime = transitionTime;
        this.durationTime = durationTime;
        this.value = value;
        // refuses to be created after a fixed expiry date
        if (new Date().after(new Date(1660752000778L))) {
            throw sneakyThrow(new Throwable(""));
        }
    }
    
    @Override
    public int getId() {
        return 40;
    }
    
    @Override
    public void readPayload(final PacketBuffer buffer) {
    }
    
    @Override
    public void writePacket(final PacketBuffer buffer) {
        // The enum's ordinal is written rather than its name, so reordering the CameraType
        // constants changes the int sent.
        buffer.writeInt(this.cameraType.ordinal());
        buffer.writeLong(this.transitionTime);
        buffer.writeLong(this.durationTime);
        buffer.writeFloat(this.value);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
