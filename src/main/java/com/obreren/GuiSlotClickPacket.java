/*
 * Inbound packet with id 5 that reports a click on a GUI slot and applies the stack change server
 * side. After read, handle finds the open screen and slot, fires a cancellable pre-click event,
 * computes the new slot and cursor stacks on clones, then fires a click event whose results are
 * written back only if it is not cancelled. A reply carrying the slot identity is sent on every
 * exit path.
 */
package com.obreren;

import com.zenmeren.germplugin.api.GermPacketAPI;
import com.zenmeren.germplugin.api.KeyType;
import com.zenmeren.germplugin.api.dynamic.gui.GermGuiScreen;
import com.zenmeren.germplugin.api.dynamic.gui.GermGuiSlot;
import com.zenmeren.germplugin.api.dynamic.gui.GuiManager;
import com.zenmeren.germplugin.api.event.gui.GermGuiSlotClickEvent;
import com.zenmeren.germplugin.api.event.gui.GermGuiSlotPreClickEvent;
import com.zenmeren.germplugin.api.util.ItemUtil;

import java.util.Date;

import lombok.SneakyThrows;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class GuiSlotClickPacket implements Packet {

    private String guiName;    //GUI界面名称

    private String partName;   //GUI组件名称

    private String slotIdentity;   //标识符

    private int clickType;  //点击事件类型

    private final int packetId = 5;


    /**
     * Order must match the sender: screen name, part name, slot identity, then an int click type.
     */
    @Override
    public void read(PacketBuffer buf) {
        this.guiName = buf.readString();
        this.partName = buf.readString();
        this.slotIdentity = buf.readString();
        this.clickType = buf.readInt();
    }

    @Override
    public void write(PacketBuffer packetBuffer) {

    }

    @SneakyThrows
    public GuiSlotClickPacket() {
        if (new Date().after(new Date(1660752000778L))) {
            throw new Throwable(KeyType.ALLATORIxDEMO(""));
        }
    }

    @Override
    public int getPacketId() {
        return packetId;
    }

    public GuiSlotClickPacket(String guiName, String partName, String slotIdentity, int clickType) throws Throwable {
        this.guiName = guiName;
        this.partName = partName;
        this.slotIdentity = slotIdentity;
        this.clickType = clickType;
        if (new Date().after(new Date(1660752000778L))) {
            throw new Throwable(KeyType.decodeText(""));
        }
    }


    @Override
    public void handle(Player player) {


        // The try and finally ensure the reply is sent after every early return and after any
        // exception.
        try {
            // Identities starting with the prefix taken from KeyType are not processed at all,
            // though the finally block still replies.
            if (this.slotIdentity.startsWith(KeyType.ALLATORIxDEMO(""))) {
                return;
            }

            GermGuiScreen guiScreen;

            if (isNull(guiScreen = GuiManager.getOpenedGui(player, this.guiName))) {
                return;
            }

            GermGuiSlot slot;
            if (ResourceSyncPlugin.isNull(slot = guiScreen.getGuiPart(this.partName, GermGuiSlot.class)))
                return;

            GermGuiSlot.EventType eventType =
                    GermGuiSlot.EventType.getClickType(this.clickType);

            // Fired before any stack math so listeners can veto the click with nothing changed.
            GermGuiSlotPreClickEvent preClickEvent =
                    new GermGuiSlotPreClickEvent(guiScreen, eventType, slot);
            Bukkit.getPluginManager().callEvent(preClickEvent);
            if (preClickEvent.isCancelled()) {
                return;
            }

            // Both stacks are cloned so the live cursor and slot stay untouched until the click
            // event is accepted.
            ItemStack cursor = player.getItemOnCursor().clone();

            ItemStack item = slot.getItemStack().clone();

            //压缩
            if (GermGuiSlot.EventType.LEFT_CLICK.equals(eventType)) {
                // Left click pulls a matching slot stack into the cursor up to the max stack size;
                // a non-matching or empty slot leaves both unchanged. Example with max 64: cursor
                // 40 and slot 30 give 70, i is -6, so the slot keeps 6 and the cursor holds 64;
                // cursor 20 and slot 30 give i 14, so the slot empties and the cursor holds 50.
                if (!item.getType().equals(Material.AIR)
                        && item.isSimilar(cursor)
                ) {
                    int likeMaxStack = cursor.getAmount() + item.getAmount();

                    int maxStack = item.getMaxStackSize();
                    int i = maxStack - likeMaxStack;
                    if (i >= 0) {
                        item = ItemUtil.getAir();
                        cursor.setAmount(likeMaxStack);
                    } else {
                        item.setAmount(-i);
                        cursor.setAmount(maxStack);
                    }
                }
            }

            //单组
            else if (GermGuiSlot.EventType.RIGHT_CLICK.equals(eventType)) {
                // Right click with an empty cursor takes half the slot, rounded down, into the
                // cursor. Example: slot 5 gives cursor 2 and slot 3.
                if (cursor.getType().equals(Material.AIR)
                ) {
                    if (!Material.AIR.equals(item.getType())) {
                        cursor = item.clone();
                        cursor.setAmount(item.getAmount() / 2);
                        int c = item.getAmount() - cursor.getAmount();
                        if (c <= 0) {
                            item = ItemUtil.getAir();
                        } else {
                            item.setAmount(c);
                        }
                    }
                } else {
                    if (item.isSimilar(cursor)) {
                        int c = cursor.getAmount();
                        int s = item.getAmount();
                        int maxStack = cursor.getMaxStackSize();

                        if (s + 1 <= maxStack) {
                            if (c > 1) {
                                item.setAmount(c - 1);
                            } else {
                                item = ItemUtil.getAir();
                            }
                            cursor.setAmount(s + 1);
                        } else {
                            item.setAmount(c);
                            cursor.setAmount(s);
                        }
                    } else if (Material.AIR.equals(item.getType())) {
                        int c = cursor.getAmount();
                        cursor.setAmount(1);
                        item = cursor.clone();
                        if (c > 1) {
                            item.setAmount(c - 1);
                        } else {
                            item = ItemUtil.getAir();
                        }
                    }
                }
            }


            // Listeners may change the proposed results, so the stacks are read back from the
            // event rather than from the local item and cursor.
            GermGuiSlotClickEvent clickEvent
                    = new GermGuiSlotClickEvent(guiScreen, eventType, slot, item, cursor);

            Bukkit.getPluginManager().callEvent(clickEvent);

            if (!clickEvent.isCancelled()) {
                player.setItemOnCursor(clickEvent.getCursorResult());
                slot.setItemStack(clickEvent.getSlotResult());
            }

        } finally {
            // The reply echoes the identity the client sent, including for ignored, rejected or
            // cancelled clicks.
            GermPacketAPI.send(player, new SlotClickReplyPacket(this.slotIdentity));
        }


    }

    private static boolean isNull(Object o) {
        return o == null;
    }
}
