/*
 * Builds an outgoing packet with id 4 that pairs a slot identity string with an ItemStack. write
 * sends the string first, then the stack. The constructor refuses to produce an instance once the
 * current time is past a fixed timestamp.
 */
package com.obreren;

import java.util.Date;

import org.bukkit.inventory.ItemStack;

public class SlotItemPacket
implements Packet {
    private final int packetId;
    private final String identity;
    private final ItemStack stack;

    private static boolean isTrue(int n) {
        return n != 0;
    }

    @Override
    public int getId() {
        return this.packetId;
    }

    public SlotItemPacket(String slotIdentity, ItemStack stack) {
        try {
            this.packetId = 4;
            this.identity = slotIdentity;
            // The stack is stored as given, so any change made to that ItemStack before write is
            // what gets sent.
            this.stack = stack;
            Date date = new Date(1660752000778L);
            if (SlotItemPacket.isTrue(new Date().after(date) ? 1 : 0)) {
                throw new Throwable("\u4ee3\u7801\u8fc7\u671f\u4e86");
            }
        } catch (Throwable throwable) {
            throw SlotItemPacket.sneakyThrow(throwable);
        }
    }

    @Override
    public void write(PacketBuffer packetBuffer) {
        // The receiver must read the identity before the item, matching this order.
        packetBuffer.writeString(this.identity);
        packetBuffer.writeItemStack(this.stack);
    }

    @Override
    public void read(PacketBuffer packetBuffer) {
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast lets the caught throwable leave the constructor unchanged without a
        // throws clause.
        throw (T) thrown;
    }
}
