/*
 * Receives plugin messages from clients on the germmod channel and dispatches them by id. Each
 * message starts with an int id; the matching Packet, one shared instance per id registered at
 * construction, reads the remaining bytes into its fields and then handles them for the sending
 * player. init builds the single listener, which registers the incoming and outgoing channels and
 * fills the id table; construction fails once a fixed expiry moment has passed.
 */
package com.obreren;

import com.zenmeren.germplugin.GermPlugin;
import com.zenmeren.germplugin.api.util.LogUtil;

import io.netty.buffer.Unpooled;

import java.util.Date;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.messaging.PluginMessageListener;

public class PacketListener implements PluginMessageListener
{
    @Override
    public void onPluginMessageReceived(String channel, Player player, byte[] message)
    {
        // Messages on other channels are ignored; the channel name is compared without regard to
        // case.
        if (channel.equalsIgnoreCase("germmod"))
        {
            PacketBuffer packetBuffer = new PacketBuffer(Unpooled.wrappedBuffer(message));

            int packetID = packetBuffer.readInt();
            if (packets.containsKey(packetID))
            {
                // The same instance serves every message with this id, so read overwrites the
                // fields left by the previous message before handle uses them.
                Packet packet = packets.get(packetID);
                packet.read(packetBuffer);
                packet.handle(player);
            }
            else
            {
                // An unknown id is only logged and the message is dropped.
                Bukkit.getLogger().info(EffectParameter.decode("") + getClass().getSimpleName());
                Bukkit.getLogger().info(EffectParameter.decode("") + packetID);
                Bukkit.getLogger().info(EffectParameter.decode("") + getClass().getSimpleName());
            }
        }
    }

    /**
     * Field initializers run before the constructor body, so this map exists when registerPackets
     * fills it even though it is declared below.
     */
    private final HashMap<Integer, Packet> packets = new HashMap<>();

    public static void init()
    {
        // The instance is not kept here; the messenger holds it as the channel listener.
        new PacketListener();
    }

    private PacketListener()
    {
        try
        {
            Bukkit.getMessenger().registerOutgoingPluginChannel(GermPlugin.getPlugin(), "germplugin");
            Bukkit.getMessenger().registerIncomingPluginChannel(GermPlugin.getPlugin(), "germmod", this);

            registerPackets();

            // Refuse to run once the build's expiry date has passed
            Date date = new Date(1660752000778L);
            if (new Date().after(date))
                throw new Throwable(EffectParameter.decode(""));
        }
        catch (Throwable t)
        {
            // Errors from channel registration as well as the expiry check propagate from here, so
            // init fails with them.
            throw sneakyThrow(t);
        }
    }

    private void registerPackets()
    {
        register(new PlaceholderPacket());
        register(new GuiReceivePacket());
        register(new KeyStatePacket());
        register(new GuiOpenPacket());
        register(new GuiSlotClickPacket());
        register(new SkinRequestPacket());
        register(new PlateSelectPacket());
        register(new GuiInputPacket());
        register(new GuiCloseHandler());
        register(new GermGuiClickPacket());
        register(new GuiButtonPacket());
        register(new GuiSizePacket());
        register(new ClientLinkPacket());
        register(new GuiCheckboxPacket());
        register(new NavigateFinishPacket());
        register(new PointToEntityPacket());
        register(new ItemAnimationPacket());
    }

    private void register(Packet packet)
    {
        int id = packet.id();
        // On a duplicate id the first registration is kept and the later packet is logged and
        // dropped.
        if (packets.containsKey(id))
        {
            LogUtil.info(EffectParameter.decode(""));
            return;
        }
        packets.put(id, packet);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
