package com.obreren;

import io.netty.buffer.ByteBuf;

/**
 * The name under which some packets and the channel classes take the buffer: the same buffer as PacketBuffer2.
 */
public class PacketBuffer extends PacketBuffer2
{

	public PacketBuffer(ByteBuf wrapped)
	{
		super(wrapped);
	}

}
