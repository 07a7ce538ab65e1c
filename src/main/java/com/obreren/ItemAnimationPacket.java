/*
 * Carries an animation command, made of a numeric type and a data string, that is read from a
 * packet buffer under id 20 and played for a player when sent. Type 1 forwards the data as a bend
 * action on the player's own entity. Type 11 runs a tracker callback that splits the data into
 * entries and sends an item animation for each one, and any other type does nothing. write leaves
 * the buffer untouched. Construction and the type 11 callback both throw once the clock passes a
 * fixed instant.
 */
package com.obreren;

import com.zenmeren.germplugin.api.GermPacketAPI;
import com.zenmeren.germplugin.api.util.BukkitUtil;
import com.zenmeren.germplugin.api.util.PlayerUtil;

import java.util.Date;
import java.util.function.Consumer;

import org.bukkit.entity.Player;

public class ItemAnimationPacket implements Packet {
	/**
	 * Selects the branch in send: only 1 and 11 are acted on.
	 */
	private int animationType;
	private String animationData;

	@Override
	public void write(PacketBuffer packetBuffer) {
	}

	public ItemAnimationPacket() {
		// refuses to construct after a fixed date
		try {
			Date date = new Date(1660752000778L);
			if (new Date().after(date)) {
				throw new Throwable("");
			}
		} catch (Throwable ex) {
			throw sneakyThrow(ex);
		}
	}

	/**
	 * The fields are assigned before the date check, and the declared Throwable must be handled by
	 * callers.
	 */
	public ItemAnimationPacket(int type, String data) throws Throwable {
		this.animationType = type;
		this.animationData = data;
		Date date = new Date(1660752000778L);
		if (new Date().after(date)) {
			throw new Throwable("");
		}
	}

	@Override
	public void send(Player player) {
		try {
			if (this.animationType == 1) {
				PlayerUtil.sendTrackerPacket(player, new BendActionPacket(player.getEntityId(), this.animationData));
			} else if (this.animationType == 11) {
				// The instance initializer repeats the date check, so creating the callback can
				// itself throw before runTracker is reached.
				PlayerUtil.runTracker(player, new Consumer<Player>() {
					{
						Date date = new Date(1660752000778L);
						if (new Date().after(date)) {
							throw new Throwable(BukkitUtil.ALLATORIxDEMO(""));
						}
					}

					@Override
					public void accept(Player p) {
						String[] split;
						// Splits the data into entries using a separator from
						// EffectParameter.decode, then splits each entry again into a slots part
						// and a slot part.
						for (int length = (split = ItemAnimationPacket.this.animationData.split(EffectParameter.decode(""))).length, i = 0; i < length; i++) {
							String slots;
							String[] split2;
							String slot;
							// An entry with exactly two parts supplies both values; otherwise
							// slots falls back to a decoded default and the first part becomes
							// slot, so an entry with three or more parts keeps only its first.
							if ((split2 = split[i].split(BukkitUtil.ALLATORIxDEMO(""))).length == 2) {
								slots = split2[0];
							} else {
								slots = EffectParameter.decode("");
							}
							if (split2.length == 2) {
								slot = split2[1];
							} else {
								slot = split2[0];
							}
							// Passes both the callback's player p and the outer sending player.
							GermPacketAPI.sendItemAnimation(p, player, slots, slot);
						}
					}
				});
			}
		} catch (Throwable ex) {
			// Any failure, including the date check in the callback initializer, escapes
			// unchecked.
			throw sneakyThrow(ex);
		}
	}

	@Override
	public int getId() {
		return 20;
	}

	@Override
	public void read(PacketBuffer packetBuffer) {
		// Reads the int before the string, so the writer of this packet must use the same order.
		this.animationType = packetBuffer.readInt();
		this.animationData = packetBuffer.readString();
	}

	// rethrows a checked throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is erased at runtime, so the original throwable propagates unchanged; the
		// return type only lets callers write throw.
		throw (T) thrown;
	}
}
