/*
 * Holds one item for a GUI slot part and keeps the client's copy in step with it. setItemStack
 * stores the item, with air in place of null, and sends it under the slot's identity once both a
 * player and an identity are known. YamlBeans reads and writes type, identity, interact and
 * invalid through their annotated accessors, but not the item. EventType turns the click number
 * the client reports into a click kind.
 */
package com.zenmeren.germplugin.api.dynamic.gui;

import com.zenmeren.germplugin.api.GermPacketAPI;
import com.zenmeren.germplugin.api.util.ItemUtil;
import com.zenmeren.germplugin.api.yaml.YamlGetMethod;
import com.zenmeren.germplugin.api.yaml.YamlSetMethod;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * A slot that holds an item under its identity; the item goes to the client by the identity.
 */
public class GermGuiSlot extends GermGuiPart<GermGuiSlot> implements IGuiPartInteractive<GermGuiSlot> {

    /**
     * Fixed at 5, the SLOT id in GuiType, and written under the type key; it has no setter, so it
     * is never read back.
     */
    private final int type = 5;
    private String identity;
    private boolean interact = true;
    private boolean invalid = false;
    /**
     * Starts as ItemUtil's air item, which setItemStack also uses in place of null.
     */
    private ItemStack itemStack = ItemUtil.getAir();

    public GermGuiSlot(String indexName) {
        super(indexName);
    }

    @YamlGetMethod("type")
    public int getType() {
        return type;
    }

    @YamlGetMethod("identity")
    public String getIdentity() {
        return identity;
    }

    @YamlSetMethod("identity")
    public GermGuiSlot setIdentity(String identity) {
        this.identity = identity;
        return this;
    }

    @YamlGetMethod("interact")
    public boolean isInteract() {
        return interact;
    }

    @YamlSetMethod("interact")
    public GermGuiSlot setInteract(boolean interact) {
        this.interact = interact;
        return this;
    }

    @Override
    @YamlGetMethod("invalid")
    public boolean isInvalid() {
        return invalid;
    }

    @Override
    @YamlSetMethod("invalid")
    public GermGuiSlot setInvalid(boolean invalid) {
        this.invalid = invalid;
        return this;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    public GermGuiSlot setItemStack(ItemStack itemStack) {
        this.itemStack = itemStack == null ? ItemUtil.getAir() : itemStack;
        Player player = getPlayer();
        // Without a player or an identity the item is only stored, and setting the identity later
        // does not resend it.
        if (player != null && identity != null) {
            GermPacketAPI.sendSlotItemStack(player, identity, this.itemStack);
        }
        return this;
    }

    /**
     * The slot clicks the client reports, by their number.
     */
    public enum EventType {
        LEFT_CLICK, RIGHT_CLICK, SHIFT_LEFT_CLICK, SHIFT_RIGHT_CLICK;

        public static EventType getClickType(int id) {
            // Maps by declaration order, so 1 gives RIGHT_CLICK while 4 or -1 give null;
            // reordering the constants changes the mapping.
            return id >= 0 && id < values().length ? values()[id] : null;
        }
    }
}
