package com.obreren;

import org.bukkit.entity.Player;

/**
 * A packet of the client mod's plugin channels: GermPacketAPI.send writes its id and fields out,
 * PacketListener reads the fields of an incoming one and handles it.
 * The packets name their members in several ways; each default below hands one name on to the next,
 * so whichever name a packet writes is reached from the callers' form (getId, write, id, read, handle).
 */
public interface Packet
{
    // the id: a packet writes one of the three, the other two reach it
    default int getId()
    {
        return getPacketId();
    }

    default int getPacketId()
    {
        return id();
    }

    default int id()
    {
        return getId();
    }

    // the fields out
    default void write(PacketBuffer buffer)
    {
        writePacket(buffer);
    }

    default void writePacket(PacketBuffer buffer)
    {
        writeToBuffer(buffer);
    }

    default void writeToBuffer(PacketBuffer buffer)
    {
    }

    // the fields in
    default void read(PacketBuffer buffer)
    {
        readPayload(buffer);
    }

    default void readPayload(PacketBuffer buffer)
    {
        readFromBuffer(buffer);
    }

    default void readFromBuffer(PacketBuffer buffer)
    {
    }

    // what an incoming packet does
    default void handle(Player player)
    {
        process(player);
    }

    default void process(Player player)
    {
        send(player);
    }

    default void send(Player player)
    {
        fireSelected(player);
    }

    default void fireSelected(Player player)
    {
    }
}
