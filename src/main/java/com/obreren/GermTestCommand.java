/*
 * Runs a test command that matches the first argument, ignoring case, against a chain of keywords
 * and runs the first branch that matches. Each branch tries one GermPlugin feature on the sender:
 * item cooldown, focus, custom names, skins, GUI screens, effects, YAML saving or camera movement.
 * A sender that is neither op nor holds the checked permission gets false before any branch runs.
 * Branches cast the sender to Player and index args directly, so they expect a player sender and
 * enough arguments. The constructor here, in OpenGuiCommand and in YamlConfig throws once the
 * clock passes a fixed instant.
 */
package com.obreren;

import com.zenmeren.germplugin.GermPlugin;
import com.zenmeren.germplugin.api.CameraType;
import com.zenmeren.germplugin.api.GermPacketAPI;
import com.zenmeren.germplugin.api.SkinType;
import com.zenmeren.germplugin.api.dynamic.DynamicBase;
import com.zenmeren.germplugin.api.dynamic.animation.AnimationGroup;
import com.zenmeren.germplugin.api.dynamic.animation.GermAnimationScale;
import com.zenmeren.germplugin.api.dynamic.effect.GermEffectTexture;
import com.zenmeren.germplugin.api.dynamic.gui.GermGuiCheckbox;
import com.zenmeren.germplugin.api.dynamic.gui.GermGuiEntity;
import com.zenmeren.germplugin.api.dynamic.gui.GermGuiItem;
import com.zenmeren.germplugin.api.dynamic.gui.GermGuiScreen;
import com.zenmeren.germplugin.api.dynamic.gui.GermGuiTexture;
import com.zenmeren.germplugin.api.util.BukkitUtil;
import com.zenmeren.germplugin.api.yaml.YamlManager;

import java.util.Collections;
import java.util.Date;

import net.citizensnpcs.api.CitizensAPI;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class GermTestCommand implements CommandHandler {
    /**
     * These helpers carry every condition in handle: a boolean is turned into 1 or 0 and passed to
     * isZero or isNonZero, so isNonZero(x ? 1 : 0) means x and isZero(x ? 1 : 0) means not x.
     */
    private static boolean intsEqual(int a, int b) {
        return a == b;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean lessOrEqual(int a, int b) {
        return a <= b;
    }

    /**
     * Returns true when a branch ran. Returns false when permission is lacking, when no keyword
     * matched, or when the GUI-registration branch ran.
     */
    @Override
    public boolean handle(CommandSender sender, String command, String[] args) {
        // Both checks must fail to reject the sender, so being op alone or holding the permission
        // alone is enough.
        if (isZero(sender.isOp() ? 1 : 0) && isZero(sender.hasPermission(DynamicBase.decode("")) ? 1 : 0)) {
            return false;
        }
        // Keywords are tested top to bottom and each match returns, so a later keyword is reached
        // only when every earlier one missed.
        if (isNonZero(DynamicBase.ALLATORIxDEMO("").equalsIgnoreCase(args[0]) ? 1 : 0)) {
            Player player = (Player)sender;
            // Puts a cooldown of 200 on whatever is in the main hand, which may be an empty slot's
            // item.
            GermPacketAPI.setItemStackCooldown(player, player.getInventory().getItemInMainHand(), 200);
            return true;
        }
        if (isNonZero(DynamicBase.decode("").equalsIgnoreCase(args[0]) ? 1 : 0)) {
            Player player = (Player)sender;
            // Boolean.parseBoolean gives true only for "true" in any case; any other text turns
            // focus off.
            GermPacketAPI.setPlayerFocus(player, Boolean.parseBoolean(args[1]));
            return true;
        }
        if (isNonZero(DynamicBase.ALLATORIxDEMO("").equalsIgnoreCase(args[0]) ? 1 : 0)) {
            Player player = (Player)sender;
            StringBuilder stringBuilder = new StringBuilder();
            // Joins args[1] onward, each followed by the decoded separator. For example, with
            // three args the loop appends args[1] at n=1 and args[2] at n=2, then stops because
            // n=3 exceeds args.length-1=2.
            int n = 1;
            do {
                if (!GermTestCommand.lessOrEqual(n, args.length - 1)) break;
                stringBuilder.append(args[n++]).append(DynamicBase.decode(""));
            } while (true);
            // Ampersand colour codes become section-sign codes, and trim then drops surrounding
            // whitespace, such as a trailing separator if it is whitespace.
            player.setCustomName(ChatColor.translateAlternateColorCodes('&', String.valueOf(stringBuilder)).trim());
            return true;
        }
        if (isNonZero(DynamicBase.ALLATORIxDEMO("").equalsIgnoreCase(args[0]) ? 1 : 0)) {
            Player player = (Player)sender;
            // Spawns a zombie pigman at the player's eye position and names it with args[1]
            // exactly as typed, with no colour translation.
            Entity entity = player.getWorld().spawnEntity(player.getEyeLocation(), EntityType.PIG_ZOMBIE);
            entity.setCustomName(args[1]);
            return true;
        }
        // Skin branch, chosen by args[1]. If args[1] matches none of the three options, control
        // skips the else block below and ends at the final return false.
        if (isNonZero(DynamicBase.decode("").equalsIgnoreCase(args[0]) ? 1 : 0)) {
            if (isNonZero(args[1].equalsIgnoreCase(DynamicBase.ALLATORIxDEMO("")) ? 1 : 0)) {
                ItemStack itemStack = new ItemStack(Material.SKULL_ITEM);
                // On the legacy SKULL_ITEM, durability 3 selects the player-head variant, which is
                // what makes its meta a SkullMeta.
                itemStack.setDurability((short)3);
                ItemMeta itemMeta = itemStack.getItemMeta();
                itemMeta.setDisplayName(DynamicBase.decode(""));
                // The owner is set and the head is given only when the meta is a SkullMeta.
                // Otherwise nothing is added, yet the branch still returns true.
                if (isNonZero(itemMeta instanceof SkullMeta ? 1 : 0)) {
                    ((SkullMeta) itemMeta).setOwner(String.valueOf(new StringBuilder().insert(0, DynamicBase.ALLATORIxDEMO("")).append(args[2])));
                    itemStack.setItemMeta(itemMeta);
                    Player player = (Player)sender;
                    player.getInventory().addItem(new ItemStack[]{itemStack});
                }
                return true;
            }
            if (isNonZero(args[1].equalsIgnoreCase(DynamicBase.decode("")) ? 1 : 0)) {
                Player player = (Player)sender;
                // Sends the skin named by args[2] to the sender, keyed by the sender's own name,
                // so only that player is affected. A message then echoes the skin name.
                GermPacketAPI.sendSkin(player, player.getName(), SkinType.ARMOR_SKIN, args[2]);
                sender.sendMessage(String.valueOf(new StringBuilder().append(DynamicBase.ALLATORIxDEMO("")).append(args[2])));
                return true;
            }
            if (isNonZero(args[1].equalsIgnoreCase(DynamicBase.decode("")) ? 1 : 0)) {
                Player player = (Player)sender;
                GermPacketAPI.sendSkin(player, player.getName(), SkinType.MC_SKIN, args[2]);
                sender.sendMessage(String.valueOf(new StringBuilder().insert(0, DynamicBase.ALLATORIxDEMO("")).append(args[2])));
                return true;
            }
        } else {
            if (isNonZero(DynamicBase.decode("").equalsIgnoreCase(args[0]) ? 1 : 0)) {
                // Registers a fresh OpenGuiCommand on every call, passing this as its owner, and
                // reports false rather than true.
                new OpenGuiCommand(this).register();
                return false;
            }
            if (isNonZero(DynamicBase.ALLATORIxDEMO("").equalsIgnoreCase(args[0]) ? 1 : 0)) {
                Player player = (Player)sender;
                // Sub-options in args[1] are matched ignoring case, except the second one, which
                // uses equals and so is case-sensitive.
                if (isNonZero(DynamicBase.decode("").equalsIgnoreCase(args[1]) ? 1 : 0)) {
                    GermGuiScreen germGuiScreen = GermGuiScreen.getGermGuiScreen(DynamicBase.ALLATORIxDEMO(""));
                    // This texture takes its position and size as strings, while the next option
                    // sets its location with numbers.
                    GermGuiTexture germGuiTexture = new GermGuiTexture(DynamicBase.decode("")).setPath(DynamicBase.ALLATORIxDEMO("")).setLocationX(DynamicBase.decode("")).setLocationY(DynamicBase.ALLATORIxDEMO("")).setWidth(DynamicBase.decode("")).setHeight(DynamicBase.ALLATORIxDEMO(""));
                    germGuiScreen.addGuiPart(germGuiTexture);
                    // Looks the texture up again by id on the screen and chains one handler for
                    // each press and release of the left, scroll and side buttons; each handler
                    // only messages the clicking player.
                    germGuiScreen.getGuiPart(DynamicBase.decode(""))
                            .registerPlayerHandler(p -> p.sendMessage(DynamicBase.ALLATORIxDEMO("")), GermGuiScreen.ClickType.LEFT_CLICK)
                            .registerPlayerHandler(p -> p.sendMessage(DynamicBase.decode("")), GermGuiScreen.ClickType.LEFT_CLICK_RELEASE)
                            .registerPlayerHandler(p -> p.sendMessage(DynamicBase.ALLATORIxDEMO("")), GermGuiScreen.ClickType.SCROLL_CLICK)
                            .registerPlayerHandler(p -> p.sendMessage(DynamicBase.decode("")), GermGuiScreen.ClickType.SCROLL_CLICK_RELEASE)
                            .registerPlayerHandler(p -> p.sendMessage(DynamicBase.ALLATORIxDEMO("")), GermGuiScreen.ClickType.SIDE_NEAR_CLICK)
                            .registerPlayerHandler(p -> p.sendMessage(DynamicBase.decode("")), GermGuiScreen.ClickType.SIDE_NEAR_CLICK_RELEASE);
                    germGuiScreen.openGui(player);
                } else if (isNonZero(DynamicBase.ALLATORIxDEMO("").equals(args[1]) ? 1 : 0)) {
                    GermGuiScreen germGuiScreen = GermGuiScreen.getGermGuiScreen(DynamicBase.decode(""));
                    GermGuiTexture germGuiTexture = new GermGuiTexture(DynamicBase.ALLATORIxDEMO("")).setPath(DynamicBase.decode("")).setWidth(DynamicBase.ALLATORIxDEMO("")).setHeight(DynamicBase.decode("")).setLocationX(100).setLocationY(100);
                    germGuiScreen.addGuiPart(germGuiTexture);
                    // Every left click replaces the texture's animations with a single scale from
                    // 0.0 to 1.0 (cycle -1, duration 1000), then flips the texture's enabled
                    // state, so clicks alternate it on and off.
                    germGuiTexture.registerPlayerHandler(clickPlayer -> {
                        germGuiTexture.setAnimations(new AnimationGroup().addAnimation(new GermAnimationScale(DynamicBase.ALLATORIxDEMO("")).setFrom(0.0).setTo(1.0).setCycle(-1).setDuration(1000L)));
                        germGuiTexture.setEnable(isZero(germGuiTexture.isEnable() ? 1 : 0));
                    }, GermGuiScreen.ClickType.LEFT_CLICK);
                    GermGuiItem germGuiItem = new GermGuiItem(DynamicBase.ALLATORIxDEMO(""));
                    ItemStack itemStack = new ItemStack(Material.DIAMOND_SWORD);
                    // Both item parts use a stack size of 37, above the usual limit of 64 for a
                    // plain stack only in count display, not in item kind.
                    itemStack.setAmount(37);
                    ItemMeta itemMeta = itemStack.getItemMeta();
                    itemMeta.setDisplayName(DynamicBase.decode(""));
                    itemStack.setItemMeta(itemMeta);
                    germGuiItem.setItemStack(itemStack);
                    germGuiItem.setLocationX(200);
                    germGuiItem.setLocationY(100);
                    germGuiItem.setSize(DynamicBase.ALLATORIxDEMO(""));
                    GermGuiItem chestplateGuiItem = new GermGuiItem(DynamicBase.decode(""));
                    ItemStack chestplateStack = new ItemStack(Material.DIAMOND_CHESTPLATE);
                    chestplateStack.setAmount(37);
                    ItemMeta chestplateMeta = chestplateStack.getItemMeta();
                    chestplateMeta.setDisplayName(DynamicBase.ALLATORIxDEMO(""));
                    chestplateMeta.setLore(Collections.singletonList(DynamicBase.decode("")));
                    chestplateStack.setItemMeta(chestplateMeta);
                    chestplateGuiItem.setItemStack(chestplateStack);
                    chestplateGuiItem.setLocationX(300);
                    chestplateGuiItem.setLocationY(100);
                    chestplateGuiItem.setSize(DynamicBase.ALLATORIxDEMO(""));
                    // The entity preview is added only when exactly three arguments were given;
                    // args[2] names the player whose entity is shown.
                    if (intsEqual(args.length, 3)) {
                        GermGuiEntity germGuiEntity = new GermGuiEntity(DynamicBase.decode(""));
                        germGuiEntity.setEntity(BukkitUtil.getPlayer(args[2]));
                        germGuiEntity.setSize(DynamicBase.ALLATORIxDEMO(""));
                        germGuiEntity.setLocationX(300);
                        germGuiEntity.setLocationY(200);
                        germGuiScreen.addGuiPart(germGuiEntity);
                    }
                    // When present, the entity part is added before the two item parts, and the
                    // texture is added first of all.
                    germGuiScreen.addGuiPart(germGuiItem);
                    germGuiScreen.addGuiPart(chestplateGuiItem);
                    germGuiScreen.openGui(player);
                    player.sendMessage(DynamicBase.decode(""));
                } else if (isNonZero(DynamicBase.ALLATORIxDEMO("").equalsIgnoreCase(args[1]) ? 1 : 0)) {
                    GermGuiScreen germGuiScreen = GermGuiScreen.getGermGuiScreen(DynamicBase.decode(""));
                    GermGuiCheckbox germGuiCheckbox = new GermGuiCheckbox(DynamicBase.ALLATORIxDEMO(""));
                    germGuiCheckbox.setLocationX(100);
                    germGuiCheckbox.setLocationY(100);
                    germGuiCheckbox.setWidth(DynamicBase.decode(""));
                    germGuiCheckbox.setHeight(DynamicBase.ALLATORIxDEMO(""));
                    germGuiCheckbox.setDefaultPath(DynamicBase.decode(""));
                    germGuiCheckbox.setHoverPath(DynamicBase.ALLATORIxDEMO(""));
                    germGuiCheckbox.setCheckedPath(DynamicBase.decode(""));
                    // Selecting the checkbox sends an empty message, while cancelling sends a
                    // decoded one.
                    germGuiCheckbox.registerPlayerHandler(clickPlayer -> clickPlayer.sendMessage(""), GermGuiCheckbox.EventType.SELECTED);
                    germGuiCheckbox.registerPlayerHandler(clickPlayer -> clickPlayer.sendMessage(DynamicBase.decode("")), GermGuiCheckbox.EventType.CANCELLED);
                    germGuiScreen.addGuiPart(germGuiCheckbox);
                    germGuiScreen.openGui(player);
                } else if (isNonZero(DynamicBase.ALLATORIxDEMO("").equalsIgnoreCase(args[1]) ? 1 : 0)) {
                    GermGuiScreen germGuiScreen = GermGuiScreen.getGermGuiScreen(DynamicBase.decode(""));
                    GermGuiEntity germGuiEntity = new GermGuiEntity(DynamicBase.ALLATORIxDEMO(""));
                    germGuiEntity.setLocationX(50);
                    germGuiEntity.setLocationY(200);
                    // Shows the entity of the Citizens NPC with id 19 at position 50, 200.
                    germGuiEntity.setEntity(CitizensAPI.getNPCRegistry().getById(19).getEntity());
                    germGuiScreen.addGuiPart(germGuiEntity);
                    germGuiScreen.openGui(player);
                }
                return true;
            }
            if (isNonZero(DynamicBase.decode("").equalsIgnoreCase(args[0]) ? 1 : 0)) {
                YamlConfig yamlConfig = new YamlConfig();
                // registerYaml runs before config is touched, because YamlConfig itself never
                // assigns that field. The key is then set to 666 and saved.
                YamlManager.inst().registerYaml(GermPlugin.getPlugin(), yamlConfig);
                yamlConfig.config.set(DynamicBase.ALLATORIxDEMO(""), 666);
                yamlConfig.config.save();
                return true;
            }
            if (isNonZero(DynamicBase.decode("").equalsIgnoreCase(args[0]) ? 1 : 0)) {
                Player player = (Player)sender;
                if (isNonZero(args[1].equalsIgnoreCase(DynamicBase.ALLATORIxDEMO("")) ? 1 : 0)) {
                    GermEffectTexture germEffectTexture = new GermEffectTexture(DynamicBase.decode(""));
                    germEffectTexture.setPath(DynamicBase.ALLATORIxDEMO("")).setHeight(DynamicBase.decode("")).setWidth(DynamicBase.ALLATORIxDEMO(""));
                    // The effect is spawned at the player's location and despawned for the same
                    // player right away, before the message is sent.
                    germEffectTexture.spawnToLocation(player, player.getLocation());
                    germEffectTexture.despawn(player);
                    player.sendMessage(DynamicBase.decode(""));
                } else if (isNonZero(args[1].equalsIgnoreCase(DynamicBase.ALLATORIxDEMO("")) ? 1 : 0)) {
                }
                return true;
            }
            if (isNonZero(DynamicBase.decode("").equalsIgnoreCase(args[0]) ? 1 : 0)) {
                Player player = (Player)sender;
                // All three numbers are parsed before the axis is checked, so a malformed or
                // missing value throws even when args[1] names no axis. An unknown axis still
                // returns true.
                long transitionTime = Long.parseLong(args[2]);
                long durationTime = Long.parseLong(args[3]);
                float value = Float.parseFloat(args[4]);
                // args[1] picks the axis, pitch, yaw or roll. Every axis gets the same transition
                // time, duration and target value.
                if (isNonZero(args[1].equalsIgnoreCase(DynamicBase.ALLATORIxDEMO("")) ? 1 : 0)) {
                    GermPacketAPI.sendPlayerCameraBehavior(player, CameraType.PITCH, transitionTime, durationTime, value);
                } else if (isNonZero(args[1].equalsIgnoreCase(DynamicBase.decode("")) ? 1 : 0)) {
                    GermPacketAPI.sendPlayerCameraBehavior(player, CameraType.YAW, transitionTime, durationTime, value);
                } else if (isNonZero(args[1].equalsIgnoreCase(DynamicBase.ALLATORIxDEMO("")) ? 1 : 0)) {
                    GermPacketAPI.sendPlayerCameraBehavior(player, CameraType.ROLL, transitionTime, durationTime, value);
                }
                return true;
            }
        }
        // Reached when no top-level keyword matched, or when the skin branch found no matching
        // sub-option.
        return false;
    }

    public GermTestCommand() {
        // Refuses to work after the build's expiry date.
        if (isNonZero(new Date().after(new Date(1660752000778L)) ? 1 : 0)) {
            // rethrow never returns. The throw before it only ends the branch, and the Throwable
            // reaches whoever constructs this class unwrapped, even though it is a checked type.
            throw rethrow(new Throwable(DynamicBase.ALLATORIxDEMO("")));
        }
    }

    /**
     * Does nothing, so an unmatched command gets no feedback from this handler.
     */
    @Override
    public void fallback(CommandSender sender, String command) {
    }

    // Throws the given throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable leaves as
        // is, whether checked or not.
        throw (T) thrown;
    }
}
