/*
 * Static helpers for Bukkit item stacks: name and lore checks, lore rewriting, building stacks
 * from numeric IDs, amount arithmetic, two Base64 serialisation formats, and per-player item
 * cooldowns. Checks such as haveLore guard against null, air and missing meta before touching the
 * meta, and other methods build on them. For example, simpleToString combines getNameOrDisplay,
 * haveLore and getLore into the key for the cooldown table. Cooldowns live in one static table
 * shared by all callers: setPlayerItemStackCooldown writes an end time, and
 * getPlayerItemStackCooldown reads it back in ticks and drops it once it has expired.
 */
package com.zenmeren.germplugin.api.util;

import com.zenmeren.germplugin.api.GermPacketAPI;
import com.obreren.PacketBuffer;
import com.google.common.collect.HashBasedTable;

import io.netty.buffer.Unpooled;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.UnaryOperator;

import org.apache.commons.codec.binary.Base64;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.io.BukkitObjectInputStream;
import org.bukkit.util.io.BukkitObjectOutputStream;
import org.yaml.snakeyaml.external.biz.base64Coder.Base64Coder;

public class ItemUtil {

    /**
     * The row key is the player's UUID, the column key is the simpleToString text of the item, and
     * the value is the wall-clock millisecond time when the cooldown ends.
     */
    private static final HashBasedTable<UUID, String, Long> cooldowns = HashBasedTable.create();

    public static boolean haveDisplayName(ItemStack itemStack, String display) {
        if (isNull(itemStack)) return false;
        if (isNonZero(itemStack.getType().equals(Material.AIR) ? 1 : 0)) return false;
        if (isZero(itemStack.hasItemMeta() ? 1 : 0)) return false;
        if (isZero(itemStack.getItemMeta().hasDisplayName() ? 1 : 0)) return false;
        return itemStack.getItemMeta().getDisplayName().contains(display);
    }

    /**
     * The ID is either a bare number or two numbers joined by the string from CommandUtil.decrypt,
     * giving the item id and the damage. A non-numeric part throws NumberFormatException, and an
     * ID whose split yields only one part throws ArrayIndexOutOfBoundsException.
     */
    public static ItemStack getItemStackByID(String ID, String displayName) {
        int id = 0;
        int damage = 0;
        if (isNonZero(ID.contains(CommandUtil.decrypt("")) ? 1 : 0)) {
            String[] parts = ID.split(CommandUtil.decrypt(""));
            id = Integer.parseInt(parts[0]);
            damage = Integer.parseInt(parts[1]);
        } else id = Integer.parseInt(ID);
        ItemStack stack = new ItemStack(id);
        // Damage is cast to short, so values outside the short range wrap; without a separator it
        // stays 0.
        stack.setDurability((short) damage);
        ItemMeta itemMeta = stack.getItemMeta();
        // One decrypted string in the display name is replaced by another before the name is set.
        itemMeta.setDisplayName(displayName.replace(CommandUtil.decrypt(""), CommandUtil.decrypt("")));
        stack.setItemMeta(itemMeta);
        return stack;
    }

    public static ItemStack replaceLore(ItemStack itemStack, UnaryOperator<String> operator) {
        return replaceLore(itemStack, operator, true);
    }

    /**
     * Writes the stack in the PacketBuffer item format and Base64-encodes the backing array,
     * releasing the buffer afterwards. Only fastFromBase64 reads this format; it is not
     * interchangeable with toBase64 and fromBase64.
     */
    public static String fastToBase64(ItemStack itemStack) {
        PacketBuffer buffer = new PacketBuffer(Unpooled.buffer());
        buffer.writeItemStack(itemStack);
        String data =  Base64.encodeBase64String(buffer.array());
        buffer.release();
        return data;
    }

    public static boolean haveDisplayName(ItemStack itemStack) {
        if (isNull(itemStack)) return false;
        if (isNonZero(itemStack.getType().equals(Material.AIR) ? 1 : 0)) return false;
        if (isZero(itemStack.hasItemMeta() ? 1 : 0)) return false;
        return itemStack.getItemMeta().hasDisplayName();
    }

    /**
     * The amount must be at least need: amount 5 passes for need 5 but fails for need 6.
     */
    public static boolean enough(ItemStack itemStack, int need) {
        return greaterOrEqual(itemStack.getAmount(), need);
    }

    /**
     * Null or air input yields a fresh air stack rather than null; otherwise the given stack is
     * changed in place and returned.
     */
    public static ItemStack replaceLore(ItemStack itemStack, UnaryOperator<String> operator, boolean clearColor) {
        if (isNotNull(itemStack) && !isNonZero(Material.AIR.equals(itemStack.getType()) ? 1 : 0)) {
            itemStack.setItemMeta(replaceLore(itemStack.getItemMeta(), operator, clearColor));
            return itemStack;
        }
        return getAir();
    }

    /**
     * The key is built the same way as in setPlayerItemStackCooldown, so any change in name, type
     * or lore makes the item a different entry and returns 0.
     */
    public static int getPlayerItemStackCooldown(Player player, ItemStack itemStack) {
        UUID playerId = player.getUniqueId();
        String key = simpleToString(itemStack);
        if (isNonZero(cooldowns.containsRow(playerId) ? 1 : 0)) {
            for (Map.Entry<String, Long> entry : cooldowns.row(playerId).entrySet()) {
                String entryKey = entry.getKey();
                if (isNonZero(key.equals(entryKey) ? 1 : 0)) {
                    // remaining cooldown in ticks (50 ms each)
                    int remaining = Math.max((int) ((entry.getValue() - System.currentTimeMillis()) / 50), 0);
                    // An expired entry is removed on read. Returning straight afterwards keeps the
                    // loop from advancing over the row view it has just changed.
                    if (isZero(remaining)) {
                        cooldowns.remove(playerId, entryKey);
                    }
                    return remaining;
                }
            }
        }
        return 0;
    }

    /**
     * Returns null when the meta is missing, and can also be null when there is no lore; addLore
     * treats null as an empty list.
     */
    public static List<String> getLore(ItemStack itemStack) {
        if (isNull(itemStack.getItemMeta())) return null;
        return itemStack.getItemMeta().getLore();
    }

    /**
     * The comparison is strict. Amount 5 with take 3 leaves the same stack at 2, but take 5 or
     * more returns a new air stack and leaves the input's amount unchanged.
     */
    public static ItemStack take(ItemStack itemStack, int take) {
        int amount = itemStack.getAmount();
        if (greaterThan(amount, take)) {
            itemStack.setAmount(amount - take);
        } else {
            return getAir();
        }
        return itemStack;
    }


    private static boolean greaterThan(int a, int b) {
        return a > b;
    }

    // refuses construction once the fixed expiry date has passed
    public ItemUtil() {
        // Only new ItemUtil() runs this check; the static members never do.
        try {
            Date date = new Date(1660752000778L);
            if (isNonZero(new Date().after(date) ? 1 : 0)) {
                throw new Throwable(CommandUtil.decrypt(""));
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so this throw keyword only satisfies the compiler while
            // the Throwable propagates undeclared.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Sends the cooldown to the client through GermPacketAPI and records the end time. For
     * example, tick 20 becomes now plus 1000 ms, and a read 400 ms later gives (1000 - 400) / 50 =
     * 12 ticks.
     */
    public static void setPlayerItemStackCooldown(Player player, ItemStack itemStack, int tick) {
        GermPacketAPI.setItemStackCooldown(player, itemStack, tick);
        cooldowns.put(player.getUniqueId(), simpleToString(itemStack), System.currentTimeMillis() + tick * 50L);
    }

    public static String getNameOrDisplay(ItemStack itemStack) {
        String display;
        if (isNotNull(display = getDisplayName(itemStack))) return display;
        return itemStack.getType().toString();
    }

    /**
     * Builds the cooldown key from name-or-display, a separator, the material name, another
     * separator, then the lore lines joined by a further decrypted string. Amount and damage are
     * left out, so stacks differing only in those share one key.
     */
    public static String simpleToString(ItemStack itemStack) {
        StringBuilder builder = new StringBuilder();
        builder.append(getNameOrDisplay(itemStack)).append(CommandUtil.decrypt(""));
        builder.append(itemStack.getType().toString()).append(CommandUtil.decrypt(""));
        if (isNonZero(haveLore(itemStack) ? 1 : 0)) {
            builder.append(String.join(CommandUtil.decrypt(""), getLore(itemStack)));
        }
        return builder.toString();
    }

    public static ItemStack getAir() {
        return new ItemStack(Material.AIR);
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    /**
     * With clearColor, each lore line passes through clearNumberColor before operator and
     * resetNumberColor after. The operator therefore sees the legacyColorCodes entries swapped for
     * their colorCodeReplacements, and the swap is undone afterwards. Null meta, or meta without
     * lore, is returned as is.
     */
    public static ItemMeta replaceLore(ItemMeta itemMeta, UnaryOperator<String> operator, boolean clearColor) {
        if (isNotNull(itemMeta) && isNonZero(itemMeta.hasLore() ? 1 : 0)) {
            List<String> lore = itemMeta.getLore();
            if (isNonZero(clearColor ? 1 : 0)) {
                lore.replaceAll(ItemUtil::clearNumberColor);
            }
            lore.replaceAll(operator);
            if (isNonZero(clearColor ? 1 : 0)) {
                lore.replaceAll(ItemUtil::resetNumberColor);
            }
            itemMeta.setLore(lore);
        }
        return itemMeta;
    }

    /**
     * Paired by index with colorCodeReplacements; both lists must keep ten entries because the
     * swap loops are fixed at 10.
     */
    private static final List<String> legacyColorCodes = Arrays.asList(
            CommandUtil.decrypt(""),
            CommandUtil.decrypt(""),
            CommandUtil.decrypt(""),
            CommandUtil.decrypt(""),
            CommandUtil.decrypt(""),
            CommandUtil.decrypt(""),
            CommandUtil.decrypt(""),
            CommandUtil.decrypt(""),
            CommandUtil.decrypt(""),
            CommandUtil.decrypt("")
    );
    private static final List<String> colorCodeReplacements = Arrays.asList(
            CommandUtil.decrypt(""),
            CommandUtil.decrypt(""),
            CommandUtil.decrypt(""),
            CommandUtil.decrypt(""),
            CommandUtil.decrypt(""),
            CommandUtil.decrypt(""),
            CommandUtil.decrypt(""),
            CommandUtil.decrypt(""),
            CommandUtil.decrypt(""),
            CommandUtil.decrypt("")
    );

    /**
     * Replacements run in list order, so text produced by an earlier entry can be matched by a
     * later one.
     */
    public static String clearNumberColor(String string) {
        for (int i = 0; lessThan(i, 10); i++) {
            string = string.replace(legacyColorCodes.get(i), colorCodeReplacements.get(i));
        }
        return string;
    }

    private static boolean lessThan(int a, int b) {
        return a < b;
    }

    /**
     * Reverses fastToBase64 by decoding the Base64 and reading one item from the wrapped bytes.
     */
    public static ItemStack fastFromBase64(String s) {
        return new PacketBuffer(Unpooled.wrappedBuffer(Base64.decodeBase64(s))).readItemStack();
    }

    /**
     * The stack must have meta, since getItemMeta is used here without a null check.
     */
    public static void addLore(ItemStack itemStack, String lore) {
        List<String> lores;
        if (isNull(lores = getLore(itemStack))) lores = new ArrayList<>();
        lores.add(lore);
        ItemMeta itemMeta = itemStack.getItemMeta();
        itemMeta.setLore(lores);
        itemStack.setItemMeta(itemMeta);
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    /**
     * Unlike the have* checks, this does not test for air and relies on hasItemMeta alone.
     */
    public static String getDisplayName(ItemStack itemStack) {
        if (isNotNull(itemStack) && isNonZero(itemStack.hasItemMeta() ? 1 : 0) && isNonZero(itemStack.getItemMeta().hasDisplayName() ? 1 : 0)) {
            return itemStack.getItemMeta().getDisplayName();
        }
        return null;
    }

    /**
     * Null counts as empty, as well as air.
     */
    public static boolean isEmpty(ItemStack itemStack) {
        if (isNotNull(itemStack) && !isNonZero(Material.AIR.equals(itemStack.getType()) ? 1 : 0)) {
            return false;
        }
        return true;
    }

    public static boolean haveLore(ItemStack itemStack) {
        if (isNull(itemStack)) return false;
        if (isNonZero(itemStack.getType().equals(Material.AIR) ? 1 : 0)) return false;
        if (isZero(itemStack.hasItemMeta() ? 1 : 0)) return false;
        return itemStack.getItemMeta().hasLore();
    }

    /**
     * Inverse of clearNumberColor, mapping each replacement back to its code in the same index
     * order.
     */
    public static String resetNumberColor(String string) {
        for (int i = 0; lessThan(i, 10); i++) {
            string = string.replace(colorCodeReplacements.get(i), legacyColorCodes.get(i));
        }
        return string;
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static boolean greaterOrEqual(int a, int b) {
        return a >= b;
    }

    /**
     * Reads the Bukkit object-stream format written by toBase64. A missing class is wrapped in
     * IOException, and a decoded object that is not an ItemStack fails the cast with
     * ClassCastException.
     */
    public static ItemStack fromBase64(String data) throws IOException {
        try (ByteArrayInputStream inputStream = new ByteArrayInputStream(Base64Coder.decodeLines(data))) {
            try (BukkitObjectInputStream dataInput = new BukkitObjectInputStream(inputStream)) {
                return (ItemStack) dataInput.readObject();
            }
        } catch (ClassNotFoundException e) {
            throw new IOException(CommandUtil.decrypt(""), e);
        }
    }

    /**
     * Any failure while writing is rethrown unchecked as IllegalStateException, with the cause
     * attached.
     */
    public static String toBase64(ItemStack itemStack) {
        try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
            try (BukkitObjectOutputStream dataOutput = new BukkitObjectOutputStream(outputStream)) {
                dataOutput.writeObject(itemStack);
                return Base64Coder.encodeLines(outputStream.toByteArray());
            }
        } catch (Exception e) {
            throw new IllegalStateException(CommandUtil.decrypt(""), e);
        }
    }

    /**
     * Uses the same ID parsing as the two-argument overload but sets no display name.
     */
    public static ItemStack getItemStackByID(String ID) {
        int id = 0;
        int damage = 0;
        if (isNonZero(ID.contains(CommandUtil.decrypt("")) ? 1 : 0)) {
            String[] parts = ID.split(CommandUtil.decrypt(""));
            id = Integer.parseInt(parts[0]);
            damage = Integer.parseInt(parts[1]);
        } else id = Integer.parseInt(ID);

        ItemStack stack = new ItemStack(id);
        stack.setDurability((short) damage);
        return stack;
    }

    // rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the original object is thrown
        // unchanged.
        throw (T) thrown;
    }

}
