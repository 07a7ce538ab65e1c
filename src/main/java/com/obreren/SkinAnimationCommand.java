/*
 * Handles a skin animation command whose targets are found by UUID, by online player name or by a
 * fragment of an entity's name. handle first checks op status or permission and the first
 * argument, then branches on args[1] into two paths. The first path calls sendBendAction and
 * sendModelAnimation, and the second calls sendBendClear and stopModelAnimation. Both paths send
 * packets through GermPacketAPI to viewers who are in the same world and within 64 blocks of each
 * target. If a fifth argument is given, only that named player receives them. With a single
 * argument, or the usage keyword in args[1], handle prints usage lines instead.
 */
package com.obreren;

import com.zenmeren.germplugin.api.GermPacketAPI;
import com.zenmeren.germplugin.api.GermSkinAPI;
import com.zenmeren.germplugin.api.exception.YamlBeanException;
import com.zenmeren.germplugin.api.util.EntityUtil;
import com.zenmeren.germplugin.api.util.LogUtil;
import com.zenmeren.germplugin.api.util.PlayerUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class SkinAnimationCommand implements CommandHandler {
    public SkinAnimationCommand() {
        // refuses to be created after a fixed expiry date
        if (new Date().after(new Date(1660752000778L))) {
            throw sneakyThrow(new Throwable(YamlBeanException.ALLATORIxDEMO("")));
        }
    }

    @Override
    public boolean handle(CommandSender sender, String command, final String[] args) {
        // Because of operator precedence, this returns false when the sender is neither op nor
        // holds the permission, or when args[0] does not match, whichever holds.
        if (!sender.isOp() && !sender.hasPermission(GermSkinAPI.ALLATORIxDEMO(""))
                || !args[0].equalsIgnoreCase(YamlBeanException.ALLATORIxDEMO(""))) {
            return false;
        }
        // Dispatch happens only when there is a second argument and it is not the usage keyword;
        // every other case falls through to the usage messages below.
        if (args.length != 1 && !GermSkinAPI.ALLATORIxDEMO("").equalsIgnoreCase(args[1])) {
            // In the five-argument form args[4] names the only viewer, so an offline name rejects
            // the whole command before any packet is sent.
            if (args.length == 5 && !PlayerUtil.isOnline(args[4])) {
                return false;
            }
            if (args[1].equalsIgnoreCase(GermSkinAPI.ALLATORIxDEMO(""))) {
                if (args.length < 4) {
                    return false;
                }
                // If args[2] contains the marker string, the lookup key is element 1 of splitting
                // it; otherwise the whole argument is the key.
                final String target = args[2].contains(YamlBeanException.ALLATORIxDEMO("")) ? args[2].split(GermSkinAPI.ALLATORIxDEMO(""))[1] : args[2];
                for (final Entity entity : this.findEntities(sender, target)) {
                    // Without the prefix, players and entities whose class simple name matches the
                    // fixed string get the bend action first.
                    if (!args[2].startsWith(YamlBeanException.ALLATORIxDEMO(""))
                            && (entity instanceof Player || entity.getClass().getSimpleName().equals(GermSkinAPI.ALLATORIxDEMO("")))) {
                        final String animation = args[3];
                        List<Player> players;
                        if (args.length == 5) {
                            // Bukkit.getPlayer is given the same name that was checked as online
                            // above.
                            players = Collections.singletonList(Bukkit.getPlayer(args[4]));
                        }
                        else {
                            players = entity.getWorld().getPlayers();
                        }
                        for (final Player player : players) {
                            // The world is compared before distance, because Bukkit's
                            // Location.distance throws when the two locations are in different
                            // worlds.
                            if (player.getWorld() == entity.getWorld() && player.getLocation().distance(entity.getLocation()) < 64.0) {
                                GermPacketAPI.sendBendAction(player, entity, animation);
                            }
                        }
                    }
                    // players only get the bend action unless the prefix is given
                    if (!args[2].startsWith(YamlBeanException.ALLATORIxDEMO("")) && entity instanceof Player) {
                        continue;
                    }
                    // Non-player targets, and players as well when the prefix is given, also get
                    // the model animation under the same viewer rule.
                    final String animation = args[3];
                    List<Player> players;
                    if (args.length == 5) {
                        players = Collections.singletonList(Bukkit.getPlayer(args[4]));
                    }
                    else {
                        players = entity.getWorld().getPlayers();
                    }
                    for (final Player player : players) {
                        if (entity.getWorld() == player.getWorld() && entity.getLocation().distance(player.getLocation()) < 64.0) {
                            GermPacketAPI.sendModelAnimation(player, entity, animation);
                        }
                    }
                }
            }
            else if (args[1].equalsIgnoreCase(GermSkinAPI.ALLATORIxDEMO(""))) {
                if (args.length < 3) {
                    return false;
                }
                final String target = args[2].contains(YamlBeanException.ALLATORIxDEMO("")) ? args[2].split(GermSkinAPI.ALLATORIxDEMO(""))[1] : args[2];
                for (final Entity entity : this.findEntities(sender, target)) {
                    if (!args[2].startsWith(YamlBeanException.ALLATORIxDEMO(""))
                            && (entity instanceof Player || entity.getClass().getSimpleName().equals(GermSkinAPI.ALLATORIxDEMO("")))) {
                        List<Player> players;
                        if (args.length == 5) {
                            players = Collections.singletonList(Bukkit.getPlayer(args[4]));
                        }
                        else {
                            players = entity.getWorld().getPlayers();
                        }
                        for (final Player player : players) {
                            if (player.getWorld() == entity.getWorld() && player.getLocation().distance(entity.getLocation()) < 64.0) {
                                GermPacketAPI.sendBendClear(player, entity);
                            }
                        }
                    }
                    if (!args[2].startsWith(YamlBeanException.ALLATORIxDEMO("")) && entity instanceof Player) {
                        continue;
                    }
                    // The animation name is checked only here, per target. With three arguments
                    // the method can return false partway through the loop, after earlier targets
                    // have already been cleared.
                    if (args.length < 4) {
                        return false;
                    }
                    final String animation = args[3];
                    List<Player> players;
                    if (args.length == 5) {
                        players = Collections.singletonList(Bukkit.getPlayer(args[4]));
                    }
                    else {
                        players = entity.getWorld().getPlayers();
                    }
                    for (final Player player : players) {
                        if (entity.getWorld() == player.getWorld() && entity.getLocation().distance(player.getLocation()) < 64.0) {
                            GermPacketAPI.stopModelAnimation(player, entity, animation);
                        }
                    }
                }
            }
        }
        else {
            // These five usage lines are each sent with the command label; the method still
            // returns true afterwards.
            LogUtil.sendMessage(sender, YamlBeanException.ALLATORIxDEMO(""), command);
            LogUtil.sendMessage(sender, GermSkinAPI.ALLATORIxDEMO(""), command);
            LogUtil.sendMessage(sender, YamlBeanException.ALLATORIxDEMO(""), command);
            LogUtil.sendMessage(sender, GermSkinAPI.ALLATORIxDEMO(""), command);
            LogUtil.sendMessage(sender, YamlBeanException.ALLATORIxDEMO(""), command);
        }
        return true;
    }
    
    @Override
    public void fallback(final CommandSender sender, final String command) {
        // A single message is sent, formatted with the command label.
        LogUtil.sendMessage(sender, GermSkinAPI.ALLATORIxDEMO(""), command);
    }
    
    /**
     * Resolves a key to entities in priority order: UUID first, then an exact online player name,
     * then a substring match on the entity's name. The result may be empty.
     */
    private List<Entity> findEntities(final CommandSender sender, final String key) {
        final List<Entity> entities = new ArrayList<Entity>();
        try {
            // A key that parses as a UUID yields at most that one entity, and the name search is
            // skipped even if no entity has that UUID.
            final UUID uniqueId = UUID.fromString(key);
            if (Bukkit.getEntity(uniqueId) != null) {
                entities.add(Bukkit.getEntity(uniqueId));
            }
            return entities;
        }
        catch (Exception ex) {
            // This is the same as testing PlayerUtil.isOnline(key) directly. An online player's
            // exact name wins over any name-substring matches.
            if (0 != (PlayerUtil.isOnline(key) ? 1 : 0)) {
                entities.add(Bukkit.getPlayer(key));
                return entities;
            }
            // A player sender searches only their own world, while any other sender, such as the
            // console, searches every loaded world.
            if (0 != (sender instanceof Player ? 1 : 0)) {
                for (final Entity entity : ((Player)sender).getLocation().getWorld().getEntities()) {
                    // Colour codes are removed before matching, so a plain key still finds
                    // entities whose names are coloured.
                    if (ChatColor.stripColor(EntityUtil.getEntityName(entity)).contains(key)) {
                        entities.add(entity);
                    }
                }
            }
            else {
                for (final World world : Bukkit.getWorlds()) {
                    for (final Entity entity : world.getEntities()) {
                        if (!ChatColor.stripColor(EntityUtil.getEntityName(entity)).contains(key)) {
                            continue;
                        }
                        entities.add(entity);
                    }
                }
            }
            return entities;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
