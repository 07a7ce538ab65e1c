/*
 * Builds client-bound packets for players and delivers them as plugin messages. Most public
 * methods turn an entity argument into an id, wrap their arguments in one packet type and hand it
 * to send. When an entity is the receiving player itself, the id becomes -1. send writes the
 * packet id and body into one buffer, then either sends it whole or splits it into DataPacket
 * chunks when it is larger than MAX_PAYLOAD_SIZE. A few methods first fire a Bukkit event through
 * BukkitUtil and stop if a listener cancels it, and transformString supplies the separator and
 * default strings passed to packets.
 */
package com.zenmeren.germplugin.api;

import com.zenmeren.germplugin.GermPlugin;
import com.zenmeren.germplugin.api.dynamic.effect.EffectType;
import com.zenmeren.germplugin.api.dynamic.gui.GermGuiScreen;
import com.zenmeren.germplugin.api.event.GermDeleteSrcEvent;
import com.zenmeren.germplugin.api.event.GermSendSrcEvent;
import com.zenmeren.germplugin.api.event.gui.GermGuiOpenEvent;
import com.zenmeren.germplugin.api.util.BukkitUtil;
import com.obreren.SkinPacket;
import com.obreren.NamePacket;
import com.obreren.IntPacket;
import com.obreren.EffectPacket;
import com.obreren.Packet;
import com.obreren.SrcDeletePacket;
import com.obreren.InitSrcPacket;
import com.obreren.EntityStatePacket;
import com.obreren.TextPacket;
import com.obreren.PlateDataPacket;
import com.obreren.NoOpPacket;
import com.obreren.DataPacket;
import com.obreren.SkinSendPacket;
import com.obreren.PingPacket;
import com.obreren.EntityInfoPacket;
import com.obreren.CounterPacket;
import com.obreren.PlaySoundPacket;
import com.obreren.SlotItemPacket;
import com.obreren.ItemPacket;
import com.obreren.CameraTransitionPacket;
import com.obreren.StopSoundPacket;
import com.obreren.GuiDosPacket;
import com.obreren.BooleanPacket;
import com.obreren.CacheTaskPacket;
import com.obreren.TypedStringPacket;
import com.obreren.PacketBuffer;
import com.obreren.BendActionPacket;
import com.obreren.EntityEffectPacket;
import com.obreren.YamlPacket;
import com.obreren.PlaceholderResultPacket;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

public class GermPacketAPI {
    /**
     * Largest number of serialized bytes sent as one plugin message; anything larger goes out in
     * pieces of at most this many bytes of the original buffer, each then wrapped in a DataPacket
     * header.
     */
    private static final int MAX_PAYLOAD_SIZE = 16327;

    /**
     * Entity-targeted methods like this one compare by reference, so only the exact Player object
     * being sent to maps to -1; any other entity, including another player, sends its real entity
     * id.
     */
    public static void changeEntityModelAnimationState(Player player, Entity entity, String animationState) {
        int entityId;
        if (isSameObject(entity, player)) {
            entityId = -1;
        } else {
            entityId = entity.getEntityId();
        }
        // Mode 3 is used only here; sendModelAnimation uses 1, and the stop and clear variants use
        // 2, with the clear variants passing a transformed empty name.
        send(player, new EntityStatePacket(entityId, 3, animationState));
    }

    /**
     * Joins every list entry with the transformed separator into one string, so the client
     * receives a single GuiDosPacket rather than one per line.
     */
    public static void sendEffectDos(Player player, String guiName, List<String> dos) {
        send(player, new GuiDosPacket(guiName, GermGuiScreen.ScreenType.EFFECT, String.join(GermPacketAPI.transformString(""), dos)));
    }

    public static void clearModelAnimation(Player player, Entity entity) {
        int entityId;
        if (isSameObject(entity, player)) {
            entityId = -1;
        } else {
            entityId = entity.getEntityId();
        }
        send(player, new EntityStatePacket(entityId, 2, GermPacketAPI.transformString("")));
    }

    public static void clearPlaceholder(Player player) {
        send(player, new PlaceholderResultPacket(GermPacketAPI.transformString(""), GermPacketAPI.transformString("")));
    }

    public static void stopModelAnimation(Player player, int entityId, String animationName) {
        send(player, new EntityStatePacket(entityId, 2, animationName));
    }

    /**
     * Full variant: the sound category is sent as the SoundType ordinal, so reordering that enum
     * changes what clients receive.
     */
    public static void playSound(Player player, String soundName, SoundType soundType, float x, float y, float z, int delayTick, float volume, float pitch, boolean cycle) {
        send(player, new PlaySoundPacket(soundName, soundType.ordinal(), volume, pitch, cycle, delayTick, x, y, z));
    }

    public static void sendPlateData(Player player, int plateId, int piece, String backgroundPath, String text, String iconPath) throws Throwable {
        send(player, new PlateDataPacket(plateId, piece, backgroundPath, text, iconPath));
    }

    /**
     * The event is fired before anything is sent, so a listener can cancel it, but the packet
     * always carries the original name argument.
     */
    public static void openGui(Player player, String name) {
        GermGuiOpenEvent event = new GermGuiOpenEvent(player, name);
        BukkitUtil.callEvent(event);
        if (event.isCancelled()) {
            return;
        }
        send(player, new TextPacket(name));
    }

    public static void sendNavigate(Player player, String effectName, String indexName, double x, double y, double z, double pitch, double yaw, double roll) {
        send(player, new EffectPacket(effectName, indexName, x, y, z, true, pitch, yaw, roll));
    }

    public static void sendBendClear(@NotNull Player player, int entityId) {
        send(player, new IntPacket(entityId));
    }

    public static void sendBendAction(@NotNull Player player, int entityId, @NotNull String bendName) {
        send(player, new BendActionPacket(entityId, bendName));
    }

    /**
     * Same as the full overload with looping fixed to false.
     */
    public static void playSound(Player player, String soundName, SoundType soundType, float x, float y, float z, int delayTick, float volume, float pitch) {
        send(player, new PlaySoundPacket(soundName, soundType.ordinal(), volume, pitch, false, delayTick, x, y, z));
    }

    public static void sendHudDos(Player player, List<String> dos) {
        send(player, new GuiDosPacket(GermPacketAPI.transformString(""), GermGuiScreen.ScreenType.HUD, String.join(GermPacketAPI.transformString(""), dos)));
    }

    public static void setPlayerFocus(Player player, boolean isFocus) {
        send(player, new BooleanPacket(isFocus));
    }

    /**
     * @deprecated 请直接使用clearSkin方法
     */
    @Deprecated
    public static void removeSkin(Player player, String descName, SkinType skinType) {
        clearSkin(player, descName, skinType);
    }

    public static void sendCacheTask(Player player, String url) {
        send(player, new CacheTaskPacket(url));
    }

    public static void sendEffectToEntity(@NotNull Player player, @NotNull String effectName, @NotNull String indexName, @NotNull Entity entity, double pitch, double yaw, double roll) {
        int entityId;
        if (isSameObject(entity, player)) {
            entityId = -1;
        } else {
            entityId = entity.getEntityId();
        }
        send(player, new EntityEffectPacket(effectName, indexName, entityId, true, pitch, yaw, roll));
    }


    public static void sendHudMessage(Player player, int type, String msg) throws Throwable {
        send(player, new TypedStringPacket(type, msg));
    }

    public static void removeEffect(Player player, String indexName) {
        send(player, new NamePacket(indexName));
    }

    public static void sendItemAnimation(Player player, Entity entity, String identity, String animationName) {
        int entityId;
        if (isSameObject(entity, player)) {
            entityId = -1;
        } else {
            entityId = entity.getEntityId();
        }
        send(player, new EntityInfoPacket(1, entityId, identity, animationName));
    }

    public static void sendInitSrc(Player player) {
        send(player, new InitSrcPacket());
    }

    /**
     * The list variant joins with the transformed separator, while the String overload further
     * down sends dos unchanged.
     */
    public static void sendGuiDos(Player player, List<String> dos) {
        send(player, new GuiDosPacket(GermPacketAPI.transformString(""), GermGuiScreen.ScreenType.GUI, String.join(GermPacketAPI.transformString(""), dos)));
    }

    public static void sendBendClear(@NotNull Player player, Entity entity) {
        int entityId;
        if (isSameObject(entity, player)) {
            entityId = -1;
        } else {
            entityId = entity.getEntityId();
        }
        send(player, new IntPacket(entityId));
    }

    public static void removePlaceholderIfContain(Player player, String variable) {
        send(player, new PlaceholderResultPacket(variable, GermPacketAPI.transformString("")));
    }

    public static void sendEffect(Player player, String effectName, String indexName, double x, double y, double z, double pitch, double yaw, double roll) {
        send(player, new EffectPacket(effectName, indexName, x, y, z, true, pitch, yaw, roll));
    }

    /**
     * Serializes the packet id as an int followed by the packet body into a fresh buffer, then
     * sends the resulting bytes through GermPlugin's plugin channel.
     */
    public static void send(Player player, Packet packet) {
        PacketBuffer originalBuffer = new PacketBuffer(Unpooled.buffer());
        originalBuffer.writeInt(packet.getId());
        packet.write(originalBuffer);

        // The size always includes the 4-byte id, so it is never zero and the loop below runs at
        // least once when entered.
        int originalSize = originalBuffer.readableBytes();
        // A payload of exactly 16327 bytes is not greater, so it takes the single-message branch
        // without a DataPacket wrapper.
        if (isGreater(originalSize, MAX_PAYLOAD_SIZE)) {
            // Keeps the full length, because originalSize is decremented as chunks are cut and
            // every chunk must report the total.
            int originalSize1 = originalSize;//用来复制originalSize
            int currentIndex = 0;
            // True only while currentIndex is 0, so only the first chunk is flagged as the start.
            boolean firstWrite = isZero(currentIndex);
            while (isNonZero(originalSize)) {
                PacketBuffer chunkBuffer = new PacketBuffer(Unpooled.buffer());
                boolean end;
                byte[] payload;
                // Worked example for 40000 bytes: the first pass takes 16327 and leaves 23673, the
                // second takes 16327 and leaves 7346, and the third takes 7346, sets originalSize
                // to 0 and marks end.
                if (isGreater(originalSize, MAX_PAYLOAD_SIZE)) {
                    payload = new byte[MAX_PAYLOAD_SIZE];
                    originalSize -= MAX_PAYLOAD_SIZE;
                    end = false;
                } else {
                    payload = new byte[originalSize];
                    originalSize = 0;
                    end = true;
                }
                // Reads sequentially from the shared buffer, so chunks come out in order and
                // together consume exactly originalSize1 bytes.
                originalBuffer.readBytes(payload);

                // Each chunk carries the first flag, the total length and the end flag, which lets
                // the receiver size its buffer from the first piece and know when reassembly is
                // complete.
                DataPacket innerPacket = new DataPacket(firstWrite, originalSize1, end, payload);//originalSize == 0 为最后一位，且originalSize1为原本的数据长度
                chunkBuffer.writeInt(innerPacket.getId());
                innerPacket.write(chunkBuffer);

                byte[] chunk = new byte[chunkBuffer.readableBytes()];
                chunkBuffer.readBytes(chunk);
                // Every chunk is sent as its own plugin message, with its DataPacket id and fields
                // in front of the payload.
                player.sendPluginMessage(GermPlugin.getPlugin(), "", chunk);

                currentIndex++;
                firstWrite = isZero(currentIndex);
            }
        } else {
            // Small packets are copied out of the buffer and sent unchanged, with no chunk header.
            byte[] data = new byte[originalSize];
            originalBuffer.readBytes(data);
            player.sendPluginMessage(GermPlugin.getPlugin(), "", data);
        }
    }

    public static void sendSlotItemStack(Player player, String slotIdentity, ItemStack slotItemStack) {
        send(player, new SlotItemPacket(slotIdentity, slotItemStack));
    }

    /**
     * Listeners may cancel or replace the values: the packet is built from the event's root type,
     * name and configuration rather than the arguments, and the YAML is serialized with
     * saveToString.
     */
    public static void sendSrc(Player player, RootType rootType, String yamlName, YamlConfiguration yamlConfiguration) {
        GermSendSrcEvent event = new GermSendSrcEvent(player, rootType, yamlName, yamlConfiguration);
        BukkitUtil.callEvent(event);
        if (event.isCancelled()) {
            return;
        }
        send(player, new YamlPacket(event.getRootType().toString(), event.getYamlName(), event.getYamlConfiguration().saveToString()));
    }

    /**
     * Returns 1, 0 or -1; a NaN on either side fails both comparisons and yields -1.
     */
    private static int compareFloats(float a, float b) {
        if (a > b) {
            return 1;
        }
        if (a == b) {
            return 0;
        }
        return -1;
    }

    /**
     * Reference identity, not equals, decides whether an entity is the receiving player.
     */
    private static boolean isSameObject(Object a, Object b) {
        return a == b;
    }

    public static void stopItemAnimation(Player player, Entity entity, String identity, String animationName) {
        int entityId;
        if (isSameObject(entity, player)) {
            entityId = -1;
        } else {
            entityId = entity.getEntityId();
        }
        send(player, new EntityInfoPacket(2, entityId, identity, animationName));
    }


    /**
     * Lines are joined with a newline into one string and always sent as SkinType.TAG_ABOVE.
     */
    public static void sendSkinTagAbove(Player player, String descName, List<String> data) {
        send(player, new SkinSendPacket(descName, SkinType.TAG_ABOVE, String.join("\n", data)));
    }

    /**
     * String.join with a single varargs element returns that element, so dos is sent unchanged and
     * no separator is inserted.
     */
    public static void sendHudDos(Player player, String dos) {
        send(player, new GuiDosPacket(GermPacketAPI.transformString(""), GermGuiScreen.ScreenType.HUD, String.join(GermPacketAPI.transformString(""), dos)));
    }

    public static void playSound(Player player, String soundName, SoundType soundType, float x, float y, float z, int delayTick) {
        send(player, new PlaySoundPacket(soundName, soundType.ordinal(), 1.0F, 1.0F, false, delayTick, x, y, z));
    }

    // 从末尾开始，交替用两个密钥对每个字符做异或
    public static String transformString(String str) {
        // Keys are chosen by distance from the end, so the last character always uses KEY2. For
        // "AB", B (66) xor 12 gives 78 ('N') and A (65) xor 10 gives 75 ('K'), producing "KN". The
        // same keys land on the same positions on a second pass, so applying the method twice
        // returns the input.
        final int KEY1 = 0b00001010;
        final int KEY2 = 0b00001100;
        int length = str.length();
        char[] chars = new char[length];
        int i = length - 1;

        // Each pass handles up to two characters; the inner check stops odd-length strings after
        // the first character, and an empty string skips the loop and yields an empty result.
        while (isNotNegative(i)) {
            chars[i] = (char) (str.charAt(i) ^ KEY2);
            i--;
            if (!isNotNegative(i)) {
                break;
            }
            chars[i] = (char) (str.charAt(i) ^ KEY1);
            i--;
        }

        return new String(chars);
    }

    /**
     * These three aliases all delegate to transformString and return identical results.
     */
    public static String ALLATORIxDEMO(String s) { return transformString(s); }
    public static String decrypt(String s) { return transformString(s); }
    public static String decryptString(String s) { return transformString(s); }

    private static boolean isNotNegative(int value) {
        return value >= 0;
    }

    /**
     * Fires the same GermGuiOpenEvent as openGui, then sends a HUD GuiDosPacket whose content is
     * the transformed prefix followed by the name.
     */
    public static void openHud(Player player, String name) {
        GermGuiOpenEvent event = new GermGuiOpenEvent(player, name);
        BukkitUtil.callEvent(event);
        if (event.isCancelled()) {
            return;
        }
        send(player, new GuiDosPacket(GermPacketAPI.transformString(""), GermGuiScreen.ScreenType.HUD, GermPacketAPI.transformString("") + name));
    }

    private static boolean isNonZero(int count) {
        return count != 0;
    }

    public static void sendPlaceholder(Player player, String variable, String vault) {
        send(player, new PlaceholderResultPacket(variable, vault));
    }

    public static void stopAllSound(Player player, String currentSoundIdentity) {
        send(player, new StopSoundPacket(GermPacketAPI.transformString("")));
    }

    public static void sendEffectToEntity(@NotNull Player player, @NotNull String effectName, @NotNull String indexName, @NotNull Entity entity) {
        int entityId;
        if (isSameObject(entity, player)) {
            entityId = -1;
        } else {
            entityId = entity.getEntityId();
        }
        send(player, new EntityEffectPacket(effectName, indexName, entityId, false, 0, 0, 0));
    }

    public static void sendEffect(Player player, String effectName, String indexName, double x, double y, double z) {
        send(player, new EffectPacket(effectName, indexName, x, y, z, false, 0, 0, 0));
    }

    public static void sendPlayerMoveBehavior(Player player, MoveType moveType, long durationTime) {

    }

    public static void removePlaceholder(Player player, String variable) {
        send(player, new PlaceholderResultPacket(variable, GermPacketAPI.transformString("")));
    }

    public static void playSound(Player player, String soundName) {
        send(player, new PlaySoundPacket(soundName, SoundType.MASTER.ordinal(), 1.0F, 1.0F, false, 0, 0F, 0F, 0F));
    }

    /**
     * Only creating an instance is gated by the clock; every other member is static and never
     * constructs one, so those calls keep working after the timestamp.
     */
    public GermPacketAPI() throws Throwable {
        // 超过该时间后拒绝创建实例
        Date date = new Date(1660752000778L);
        if (new Date().after(date)) {
            throw new Throwable(GermPacketAPI.transformString(""));
        }
    }

    private static boolean isGreater(int a, int b) {
        return a > b;
    }

    private static boolean isZero(int count) {
        return count == 0;
    }

    private static boolean isPositive(int count) {
        return count > 0;
    }

    /**
     * Joins the URLs into one string and delegates to the single-URL overload, so the client gets
     * one CacheTaskPacket.
     */
    public static void sendCacheTask(Player player, List<String> urls) {
        sendCacheTask(player, String.join(GermPacketAPI.transformString(""), urls));
    }

    public static void sendPlaceholder(Player player, String variable, ArrayList<String> list) {
        sendPlaceholder(player, variable, String.join(GermPacketAPI.transformString(""), list));
    }

    public static void setItemStackCooldown(Player player, ItemStack itemStack, int tick) {
        send(player, new ItemPacket(itemStack, tick));
    }

    public static void sendGuiDos(Player player, String dos) {
        send(player, new GuiDosPacket(GermPacketAPI.transformString(""), GermGuiScreen.ScreenType.GUI, dos));
    }

    /**
     * Hearing range grows with loudness only above 1.0: a volume of 2.5 gives 16 * 2.5 = 40
     * blocks, while 1.0, anything quieter or NaN gives 16.
     */
    public static void playSound(Location location, String soundName, SoundType soundType, int delayTick, float volume, float pitch) {
        double range;
        if (isPositive(compareFloats(volume, 1.0F))) {
            range = 16 * volume;
        } else {
            range = 16;
        }
        // One packet is sent to each player BukkitUtil returns for the range, all using the same
        // source coordinates narrowed to float.
        for (Player player : BukkitUtil.getPlayers(location, range)) {
            send(player, new PlaySoundPacket(soundName, soundType.ordinal(), volume, pitch, false, delayTick, (float) location.getX(), (float) location.getY(), (float) location.getZ()));
        }
    }

    /**
     * Sends empty background, text and icon through sendPlateData, and keeps its Throwable
     * declaration.
     */
    public static void clearPlate(Player player, int plateId, int piece) throws Throwable {
        sendPlateData(player, plateId, piece, "", "", "");
    }

    public static void sendModelAnimation(Player player, int entityId, String animationName) {
        send(player, new EntityStatePacket(entityId, 1, animationName));
    }

    /**
     * The effect name is the transformed prefix joined to the type id, sent in the same NamePacket
     * that removeEffect by index name uses.
     */
    public static void removeEffect(Player player, EffectType effectType) {
        send(player, new NamePacket(GermPacketAPI.transformString("") + effectType.getTypeId()));
    }

    public static void stopModelAnimation(Player player, Entity entity, String animationName) {
        int entityId;
        if (isSameObject(entity, player)) {
            entityId = -1;
        } else {
            entityId = entity.getEntityId();
        }
        send(player, new EntityStatePacket(entityId, 2, animationName));
    }

    public static void sendModelAnimation(Player player, Entity entity, String animationName) {
        int entityId;
        if (isSameObject(entity, player)) {
            entityId = -1;
        } else {
            entityId = entity.getEntityId();
        }
        send(player, new EntityStatePacket(entityId, 1, animationName));
    }

    public static void sendSrcClear(Player player) {
        send(player, new NoOpPacket());
    }

    /**
     * Mirrors sendSrc: the deletion can be cancelled, and the root type and name are read back
     * from the event.
     */
    public static void removeSrc(Player player, RootType rootType, String name) {
        GermDeleteSrcEvent event = new GermDeleteSrcEvent(player, rootType, name);
        BukkitUtil.callEvent(event);
        if (event.isCancelled()) {
            return;
        }
        send(player, new SrcDeletePacket(event.getRootType().toString(), event.getName()));
    }

    public static void stopSound(Player player, String soundName) {
        send(player, new StopSoundPacket(soundName));
    }

    public static void sendEffectDos(Player player, String parentGuiName, String dos) {
        send(player, new GuiDosPacket(parentGuiName, GermGuiScreen.ScreenType.EFFECT, dos));
    }

    public static void clearEffect(Player player) throws Throwable {
        send(player, new PingPacket());
    }

    /**
     * Uses EntityInfoPacket mode 2 like stopItemAnimation, but with a transformed empty animation
     * name instead of a caller-supplied one.
     */
    public static void clearItemAnimation(Player player, Entity entity, String identity) {
        int entityId;
        if (isSameObject(entity, player)) {
            entityId = -1;
        } else {
            entityId = entity.getEntityId();
        }
        send(player, new EntityInfoPacket(2, entityId, identity, GermPacketAPI.transformString("")));
    }

    public static void clearModelAnimation(Player player, int entityId) {
        send(player, new EntityStatePacket(entityId, 2, GermPacketAPI.transformString("")));
    }

    public static void sendSkin(Player player, String descName, SkinType skinType, String data) {
        send(player, new SkinSendPacket(descName, skinType, data));
    }

    /**
     * Forwards both timings and the value unchanged; no range checks are made here.
     */
    public static void sendPlayerCameraBehavior(Player player, CameraType cameraType, long transitionTime, long durationTime, float value) {
        send(player, new CameraTransitionPacket(cameraType, transitionTime, durationTime, value));
    }

    public static void sendBendAction(@NotNull Player player, Entity entity, @NotNull String bendName) {
        int entityId;
        if (isSameObject(entity, player)) {
            entityId = -1;
        } else {
            entityId = entity.getEntityId();
        }
        send(player, new BendActionPacket(entityId, bendName));
    }

    public static void sendKeyRegister(Player player, int key) {
        send(player, new CounterPacket(key));
    }

    /**
     * Uses a default volume and pitch of 1.0, so the range in the full overload stays at 16
     * blocks.
     */
    public static void playSound(Location location, String soundName, SoundType soundType, int delayTick) {
        GermPacketAPI.playSound(location, soundName, soundType, delayTick, 1.0F, 1.0F);
    }

    /**
     * removeSkin also routes here, so both names send the same SkinPacket.
     */
    public static void clearSkin(Player player, String descName, SkinType skinType) {
        send(player, new SkinPacket(descName, skinType));
    }
}
