/*
 * Bukkit listener that answers the client mod's skin requests with name tags built from the
 * plugin's configuration. A request goes on only for a player entity without a certain metadata
 * key, and only while the config holds the section and its switch is true. It then sets the
 * player's custom name from a placeholder-filled string. For the below-tag or above-tag request
 * kinds, it also sends the configured text or list of lines to the requesting player. The
 * constructor throws once the current time is past a fixed instant.
 */
package com.obreren;

import com.zenmeren.germplugin.api.GermPacketAPI;
import com.zenmeren.germplugin.api.SkinType;
import com.zenmeren.germplugin.api.event.GermSkinRequestEvent;
import com.zenmeren.germplugin.api.yaml.YamlBeans;

import java.util.Date;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PlayerNameTagListener implements Listener
{
	public PlayerNameTagListener()
	{
		super();
		// Refuses to work once the build's expiry date has passed
		try
		{
			// The ternary turns the boolean into 1 or 0 so that isNonZero can test it; the same
			// pattern recurs below.
			if (isNonZero((new Date().after(new Date(1660752000778L))) ? 1 : 0))
			{
				throw new Throwable(YamlBeans.ALLATORIxDEMO(""));
			}
		}
		catch (Throwable thrown)
		{
			throw sneakyThrow(thrown);
		}
	}
	
	private static boolean isNull(Object inValue)
	{
		return (inValue == null);
	}
	
	@EventHandler
	public void onSkinRequest(GermSkinRequestEvent inEvent)
	{
		// A request with no entity is dropped before the metadata lookup, which would otherwise
		// dereference null.
		if (isNull(inEvent.getRequestedEntity()))
		{
			return;
		}
		Entity entity = inEvent.getRequestedEntity();
		if (isNonZero((entity.hasMetadata(EffectParameter.decrypt(""))) ? 1 : 0))
		{
			return;
		}
		// Non-player entities stop here, so the cast below always succeeds.
		if (isZero(((entity instanceof Player) ? 1 : 0)))
		{
			return;
		}
		Player player = (Player) entity;
		if (isNonZero(ConfigRoot.getConfig().contains(YamlBeans.ALLATORIxDEMO("")) ? 1 : 0))
		{
			if (isNonZero(ConfigRoot.getConfig().getBoolean(EffectParameter.decrypt("")) ? 1 : 0))
			{
				ConfigurationSection config = ConfigRoot.getConfig().getConfigurationSection(YamlBeans.ALLATORIxDEMO(""));
				if (isNonZero(config.contains(EffectParameter.decrypt("")) ? 1 : 0))
				{
					String s = config.getString(YamlBeans.ALLATORIxDEMO(""));
					// The custom name is set and made visible on every accepted request, whatever
					// its skin type.
					s = PlaceholderUtil.applyPlaceholders(player, s);
					player.setCustomName(s);
					player.setCustomNameVisible(true);
				}
				// isSame compares enum constants by identity, which is exact for enums; a request
				// of neither tag type sends nothing.
				if (isSame(inEvent.getSkinType(), SkinType.TAG_BELOW))
				{
					if (isNonZero(config.contains(EffectParameter.decrypt("")) ? 1 : 0))
					{
						String s = config.getString(YamlBeans.ALLATORIxDEMO(""));
						// The text is passed through replaceMatches with the player's UUID string
						// and an empty string, then sent under the requested player's name.
						s = PlaceholderUtil.replaceMatches(s, player.getUniqueId().toString(), "");
						GermPacketAPI.sendSkin(inEvent.getRequestPlayer(), player.getName(), SkinType.TAG_BELOW, s);
					}
				}
				if (isSame(inEvent.getSkinType(), SkinType.TAG_ABOVE))
				{
					if (isNonZero(config.contains(EffectParameter.decrypt("")) ? 1 : 0))
					{
						List<String> tags = config.getStringList(YamlBeans.ALLATORIxDEMO(""));
						for (int index = 0; isLessThan(index, tags.size()); ++index)
						{
							// The list is changed in place, one entry per index, and then sent as
							// a whole.
							tags.set(index, PlaceholderUtil.replaceMatches(tags.get(index), player.getUniqueId().toString(), ""));
						}
						GermPacketAPI.sendSkinTagAbove(inEvent.getRequestPlayer(), player.getName(), tags);
					}
				}
			}
		}
	}
	
	private static boolean isLessThan(int inA, int inB)
	{
		return inA < inB;
	}
	
	private static boolean isSame(Object inA, Object inB)
	{
		return (inA == inB);
	}
	
	private static boolean isZero(int inValue)
	{
		return inValue == 0;
	}
	
	private static boolean isNonZero(int inValue)
	{
		return inValue != 0;
	}
	
	// Rethrows any throwable without having to declare it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable inThrown) throws T
	{
		throw (T) inThrown;
	}
}
