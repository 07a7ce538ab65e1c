/*
 * Handles an effect command for operators or holders of one permission node, driving client
 * effects through GermPacketAPI. args[0] must match a fixed literal, and args[1] then selects
 * help, saving an effect at the player's position, deleting a saved effect, removing an effect, or
 * sending a one-off effect from a named player's eyes or toward an entity. Saved effects go into
 * EffectStore's config with their type and serialised location. Saving and deleting call
 * ResourceSyncPlugin.notifyChange with the id, and broadcasts reach only players in the relevant
 * world. The constructor fails once the clock passes a fixed instant.
 */
package com.obreren;

import com.zenmeren.germplugin.api.GermPacketAPI;
import com.zenmeren.germplugin.api.util.EntityUtil;
import com.zenmeren.germplugin.api.util.LogUtil;

import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class EffectCommand implements CommandHandler
{

  public EffectCommand()
  {
    try
    {
      // refuses construction after a fixed expiry date
      Date trust = new Date(1660752000778L);
      // The same guard as in DataStore runs before the handler can be registered.
      if(isTrue(new Date().after(trust) ? 1 : 0))
      {
        throw new Throwable(EffectParameter.decode(""));
      }
    }
    catch (Throwable e)
    {
      throw sneakyThrow(e);
    }
  }

  @Override
  public void fallback(CommandSender sender, String command)
  {
    // This sends one message formatted with the command label.
    LogUtil.sendMessage(sender, CryptoUtil.decode(""), command);

  }
  private static boolean isNull(Object value) {
    return value == null;
  }
  private static boolean isZero(int value) {
    return value == 0;
  }
  private static boolean isAtLeast(int value, int min) {
    return value >= min;
  }
  private static boolean isSame(Object value1, Object value2) {
    return value1 == value2;
  }
  @Override
  public boolean handle(CommandSender sender, String command, String[] args)
  {
    // !isZero on the op flag means "is op", so either op status or the permission lets the sender
    // in. Otherwise control drops straight to the final return false.
    if(!isZero(sender.isOp() ? 1 : 0) || isTrue(sender.hasPermission(CryptoUtil.decode("")) ? 1 : 0)) {
    if(isTrue("".equalsIgnoreCase(args[0]) ? 1 : 0)) {
    // Help is shown when exactly one argument was given. Because of short-circuiting, args[1] is
    // read only when there are more arguments, so the comparison cannot go out of bounds in that
    // case.
    if(!isNotEqual(args.length, 1) || isTrue(EffectParameter.decode("").equalsIgnoreCase(args[1]) ? 1 : 0))
    {
      LogUtil.sendMessage(sender, CryptoUtil.decode(""), command);
      LogUtil.sendMessage(sender, EffectParameter.decode(""), command);
      LogUtil.sendMessage(sender, "");
      LogUtil.sendMessage(sender, CryptoUtil.decode(""), command);
      LogUtil.sendMessage(sender, EffectParameter.decode(""), command);
      LogUtil.sendMessage(sender, CryptoUtil.decode(""), command);
      LogUtil.sendMessage(sender, EffectParameter.decode(""), command);
      LogUtil.sendMessage(sender, CryptoUtil.decode(""), command);
      LogUtil.sendMessage(sender, EffectParameter.decode(""), command);
      return true;
    }
    else if(isTrue(sender instanceof Player ? 1 : 0))
    {
      Player player = (Player) sender;

      if(isTrue(CryptoUtil.decode("").equalsIgnoreCase(args[1]) ? 1 : 0))
      {
        // Save expects args[2] as the effect type and args[3] as the id, and returns false with
        // fewer arguments.
        if(!isAtLeast(args.length, 4)) return false;
        String type = args[2];
        String id = args[3];
        Location loc = player.getLocation();

        // store config
        EffectStore.getConfig().set(id + EffectParameter.decode(""), type);
        // Both values sit under keys built from the id, and the config is saved before
        // notifyChange so that the change is already on disk when it is announced.
        EffectStore.getConfig().set(id + CryptoUtil.decode(""), loc.serialize());
        EffectStore.getConfig().save();

        ResourceSyncPlugin.notifyChange(id);
        for(Player p: Bukkit.getOnlinePlayers())
        {
          // Worlds are compared by reference, so only players in the sender's world get the
          // packet. The final argument is passed as 0.0.
          if(isSame(p.getWorld(), player.getWorld()))
          {
            GermPacketAPI.sendEffect(
                p,
                type,
                id,
                loc.getX(),
                loc.getY(),
                loc.getZ(),
                loc.getPitch(),
                loc.getYaw(),
                0.0);
          }
        }
        LogUtil.sendMessage(player, EffectParameter.decode(""));
        return true;
      }
    }
    // Console senders, and players whose args[1] was not save, reach this chain.
    if(isTrue(CryptoUtil.decode("").equalsIgnoreCase(args[1]) ? 1 : 0))
    {
      if(!isAtLeast(args.length, 3)) return false;
      String id = args[2];

      // An unknown id is reported to the sender and the method still returns true, since the
      // command itself was well formed.
      if(isZero(EffectStore.getConfig().contains(id) ? 1 : 0))
      {
        LogUtil.sendMessage(sender, EffectParameter.decode("") + id);
        return true;
      }
      // Setting the id to null removes that entry, and the save writes the removal to disk before
      // the change is announced.
      EffectStore.getConfig().set(id, null);
      EffectStore.getConfig().save();



      ResourceSyncPlugin.notifyChange(id);
      LogUtil.sendMessage(sender, CryptoUtil.decode("") + id);
      return true;
    }
    else if(isTrue(EffectParameter.decode("").equalsIgnoreCase(args[1]) ? 1 : 0))
    {
      if(!isAtLeast(args.length, 3)) return false;
      String id = args[2];
      // Bukkit.getPlayer returns null when no online player matches, so an offline name falls back
      // to notifyChange instead of removing the effect from one player.
      Player target = isAtLeast(args.length, 4) ? Bukkit.getPlayer(args[3]) : null;

      if(isNull(target))
      {
        ResourceSyncPlugin.notifyChange(id);
      }
      else
      {
        GermPacketAPI.removeEffect(target, id);
      }
      return true;
    }
    else if(isTrue(CryptoUtil.decode("").equalsIgnoreCase(args[1]) ? 1 : 0))
    {
      // This needs at least five arguments: the emitter name in args[2], the type in args[3] and
      // the id in args[4]. A short command or an offline emitter returns false.
      Player emitter = isAtLeast(args.length, 5) ? Bukkit.getPlayer(args[2]) : null;
      if(isNull(emitter)) return false;

      String type = args[3];
      String id = args[4];
      Entity projTarget = null;
      // The optional args[5] names an entity in the emitter's world. When it resolves, the effect
      // follows that entity; otherwise it starts at the emitter's eye location.
      if(isAtLeast(args.length, 6))
      {
        projTarget = EntityUtil.getEntity(emitter.getWorld(), args[5]);
      }
      if(isNotNull(projTarget))
      {
        for(Player p: Bukkit.getOnlinePlayers())
        {
          if(isSame(p.getWorld(), emitter.getWorld()))
          {
            GermPacketAPI.sendEffectToEntity(p, type, id, projTarget);
          }
        }
      }
      else
      {
        Location loc = emitter.getEyeLocation();
        for(Player p: Bukkit.getOnlinePlayers())
        {
          if(isSame(p.getWorld(), emitter.getWorld()))
          {
            GermPacketAPI.sendEffect(
                p,
                type,
                id,
                loc.getX(),
                loc.getY(),
                loc.getZ(),
                loc.getPitch(),
                loc.getYaw(),
                0.0);
          }
        }
      }
      return true;
    }
    else if(isTrue(EffectParameter.decode("").equalsIgnoreCase(args[1]) ? 1 : 0)) {
      // This targeted form needs six arguments, with the emitter in args[2], the receiving player
      // in args[3], the type in args[4], the id in args[5] and an optional entity in args[6].
      Player emitter = isAtLeast(args.length, 6) ? Bukkit.getPlayer(args[2]) : null;
      Player target = isAtLeast(args.length, 6) ? Bukkit.getPlayer(args[3]) : null;
      if(isNull(emitter) || isNull(target)) return false;

      String type = args[4];
      String id = args[5];
      Entity projTarget = null;
      if(isAtLeast(args.length, 7))
      {
        projTarget = EntityUtil.getEntity(emitter.getWorld(), args[6]);
      }
      if(isNotNull(projTarget))
      {
        // Unlike the previous subcommand, only the named target receives the packet, not every
        // player in the world.
        GermPacketAPI.sendEffectToEntity(target, type, id, projTarget);
      }
      else
      {
        Location loc = emitter.getEyeLocation();
        GermPacketAPI.sendEffect(
            target,
            type,
            id,
            loc.getX(),
            loc.getY(),
            loc.getZ(),
            loc.getPitch(),
            loc.getYaw(),
            0.0);
      }
      return true;
    }
    }}
    // This is reached when the sender lacks permission, args[0] does not match, or no subcommand
    // matched, and it reports the command as unhandled.
    return false;
  }

  private static boolean isTrue(int value) {
    return value != 0;
  }
  private static boolean isNotEqual(int value1, int value2) {
    return value1 != value2;
  }
  private static boolean isNotNull(Object value) {
    return value != null;
  }

  // rethrows a checked throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    // The cast is erased, so the original throwable propagates unchanged.
    throw (T) thrown;
  }
}
