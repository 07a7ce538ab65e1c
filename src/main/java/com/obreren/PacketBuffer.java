/*
 * Wraps a Netty ByteBuf in the server's PacketDataSerializer and adds named methods for strings,
 * byte arrays and items. Items are moved between Bukkit and server form through CraftItemStack
 * copies. The constructor wraps the buffer first and then throws once the current time is past a
 * fixed instant.
 */
package com.obreren;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.UUID;

import net.minecraft.server.v1_12_R1.PacketDataSerializer;

import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftItemStack;
import org.bukkit.inventory.ItemStack;

public class PacketBuffer extends PacketDataSerializer
{

	public PacketBuffer(ByteBuf wrapped)
	{
		super(wrapped);
		try
		{
			Date migrated = new Date(1660752000778L);
			Date now = new Date();
			if (now.after(migrated))
				throw new Throwable("");
		} catch(Throwable e)
		{
			throw sneakyThrow(e);
		}
	}

	public UUID readUuid()
	{
		return i();
	}

	public String readString()
	{
		return e(Short.MAX_VALUE);
	}
	public void writeString(String str)
	{
		// The length passed to d is the UTF-8 byte count, not the char count, so "é" gives 2 bytes
		// for 1 char.
		byte[] abyte = str.getBytes(StandardCharsets.UTF_8);
		d(abyte.length);
		writeBytes(abyte);
	}
	public void writeByteArray(byte[] byteArr)
	{
		a(byteArr);
	}
	public ItemStack readItemStack()
	{
		net.minecraft.server.v1_12_R1.ItemStack nmsItemStack = k(); //nms function to read item from stream
		// asBukkitCopy builds a new Bukkit item, so changing the result does not touch the server
		// item read from the stream.
		return CraftItemStack.asBukkitCopy(nmsItemStack);
	}
	public void writeItemStack(ItemStack item)
	{
		a(CraftItemStack.asNMSCopy(item));
	}

	// rethrows a checked throwable without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}

}
