package com.obreren;

import org.bukkit.inventory.ItemStack;

/**
 * Client bound: puts an item on cooldown for a number of ticks.
 * The id is one that no other outgoing packet uses; the client mod defines it.
 */
public class ItemPacket implements Packet {
    private final ItemStack itemStack;
    private final int tick;

    public ItemPacket(ItemStack itemStack, int tick) {
        this.itemStack = itemStack;
        this.tick = tick;
    }

    @Override
    public int getId() {
        return 16;
    }

    @Override
    public void write(PacketBuffer buffer) {
        buffer.writeItemStack(itemStack);
        buffer.writeInt(tick);
    }
}
