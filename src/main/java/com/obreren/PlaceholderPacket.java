package com.obreren;

import com.zenmeren.germplugin.api.GermPacketAPI;
import com.zenmeren.germplugin.api.KeyType;
import com.zenmeren.germplugin.api.event.GermPlaceholderRequestEvent;
import com.zenmeren.germplugin.api.util.BukkitUtil;
import com.zenmeren.germplugin.api.util.PlayerUtil;

import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.bukkit.entity.Damageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class PlaceholderPacket implements Packet {

    private String placeholder;

    private final int id = 1;

    private static final ExecutorService executor = Executors.newFixedThreadPool(1);

    public PlaceholderPacket() {
        try {
            Date date = new Date(1660752000778L);
            if (new Date().after(date)) {
                throw new Throwable("");
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public PlaceholderPacket(String placeholder) throws Throwable {
        this.placeholder = placeholder;

        Date date = new Date(1660752000778L);
        if (new Date().after(date)) {
            throw new Throwable("");
        }
    }

    @Override
    public void write(PacketBuffer packetBuffer) {
        packetBuffer.writeString(placeholder);
    }

    @Override
    public void handle(Player player) {
        final GermPlaceholderRequestEvent request = new GermPlaceholderRequestEvent(player, placeholder);
        BukkitUtil.callEvent(request);

        if (request.isCancelled()) {
            return;
        }

        final String variable = request.getVariable();
        final String result = request.getResult();
        if (!result.equals(variable)) {
            GermPacketAPI.send(player, new PlaceholderResultPacket(variable, result));
        } else {
            try {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (data.endsWith(KeyType.ALLATORIxDEMO("")) && data.contains(UrlFetcher.decode(""))) {
                            // Get a player's property
                            String[] split = data.split(KeyType.ALLATORIxDEMO(""), 2);
                            final Player target = BukkitUtil.getPlayer(split[1].substring(0, split[1].length() - 8));
                            if (!PlayerUtil.isOnline(target)) {
                                return;
                            }

                            String playerPlaceholder = split[0] + UrlFetcher.decode("");
                            String data = PlaceholderUtil.applyPlaceholders(target, playerPlaceholder);
                            GermPacketAPI.send(viewer, new PlaceholderResultPacket(this.data, data));
                        } else if (data.startsWith(KeyType.ALLATORIxDEMO("")) && data.contains(UrlFetcher.decode(""))) {
                            // Get an entity's max health
                            String[] split = data.split(KeyType.ALLATORIxDEMO(""), 2);
                            Entity entity = BukkitUtil.getEntity(split[1].substring(0, split[1].length() - 1));
                            if (!(entity instanceof Damageable)) {
                                return;
                            }

                            GermPacketAPI.send(viewer, new PlaceholderResultPacket(data, String.valueOf(((Damageable) entity).getMaxHealth())));
                        } else if (data.startsWith(UrlFetcher.decode("")) && data.contains(KeyType.ALLATORIxDEMO(""))) {
                            String[] split = data.split(UrlFetcher.decode(""), 2);
                            final Player target = BukkitUtil.getPlayer(split[1].substring(0, split[1].length() - 1));
                            if (!PlayerUtil.isOnline(target)) {
                                return;
                            }

                            String playerPlaceholder = split[0] + KeyType.ALLATORIxDEMO("");
                            String data = PlaceholderUtil.applyPlaceholders(target, playerPlaceholder);
                            GermPacketAPI.send(viewer, new PlaceholderResultPacket(this.data, data));
                        } else {
                            if (!PlayerUtil.isOnline(viewer)) {
                                return;
                            }

                            String data = PlaceholderUtil.applyPlaceholders(this.viewer, this.data);
                            if (PlaceholderUtil.isPlaceholder(data)) {
                                return;
                            }

                            GermPacketAPI.send(viewer, new PlaceholderResultPacket(this.data, data));
                        }
                    }
                    {
                        this.data = variable;
                        this.viewer = player;

                        Date date = new Date(1660752000778L);
                        if (new Date().after(date)) {
                            throw new Throwable(UrlFetcher.decode(""));
                        }
                    }
                    private final String data;

                    private final Player viewer;
                });
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }
    }

    @Override
    public void read(PacketBuffer buffer) {
        this.placeholder = buffer.readString();
    }

    @Override
    public int getId() {
        return id;
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
