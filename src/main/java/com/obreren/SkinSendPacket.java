/*
 * Outgoing packet with id 8 that sends a skin name, the SkinType as an int and a skin path, in
 * that order; reading does nothing. Both constructors fail once a fixed expiry instant has passed.
 */
package com.obreren;

import com.zenmeren.germplugin.api.SkinType;

import java.util.Date;

public class SkinSendPacket implements Packet {
	private final int packetId = 8;
	private String skinName;
	private SkinType skinType;
	private String skinPath;
	public SkinSendPacket(String skinName,SkinType skinType,String path){
		try {
			this.skinName = skinName;
			this.skinType = skinType;
			this.skinPath = path;
			//到期后不再可用
			Date expiry = new Date(1660752000778L);
			if (new Date().after(expiry)){
				throw new Throwable("");
			}
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}
	
	public SkinSendPacket() throws Throwable {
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
		packetBuffer.writeString(skinName);
		// The type is sent as its enum ordinal, so the first SkinType constant goes out as 0, and
		// reordering or inserting constants changes the number sent.
		packetBuffer.writeInt(skinType.ordinal());
		packetBuffer.writeString(skinPath);
	}
	
	@Override
	public int getPacketId() {
		return packetId;
	}
	
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
