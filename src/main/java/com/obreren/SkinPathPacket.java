/*
 * Outgoing packet with id 32 that carries a player name and a skin path as two strings; reading
 * does nothing. Both constructors fail once a fixed expiry instant has passed.
 */
package com.obreren;

import java.util.Date;

public class SkinPathPacket implements Packet {
	private String playerName;
	private String path;
	
	public SkinPathPacket(String playerName,String path){
		try {
			this.playerName = playerName;
			this.path = path;
			//到期后不再可用
			Date expiry = new Date(1660752000778L);
			if (new Date().after(expiry)){
				throw new Throwable("");
			}
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}
	
	/**
	 * Leaves both fields null and declares Throwable instead of rethrowing it unchecked.
	 */
	public SkinPathPacket() throws Throwable {
		Date expiry = new Date(1660752000778L);
		if (new Date().after(expiry)){
			throw new Throwable("");
		}
	}
	
	@Override
	public void readFromBuffer(PacketBuffer packetBuffer) {
	
	}
	
	@Override
	public void writeToBuffer(PacketBuffer packetBuffer) {
		// The write order here is the wire order: first the name, then the path.
		packetBuffer.writeString(playerName);
		packetBuffer.writeString(path);
	}
	
	@Override
	public int getPacketId() {
		return 32;
	}
	
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
