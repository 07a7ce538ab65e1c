/*
 * Lets a player on a guide-enabled GUI screen move or resize its parts with mouse clicks, then
 * writes the new geometry back into the YAML source that defines the screen and resends that
 * source to the player. Key handlers registered in onGuiOpened choose the mode, and onGuiClick
 * runs a two-click cycle: a first left click selects a part, a second left click applies and saves
 * the change, and a right click drops the selection without saving. The selected part, the grab
 * offset and the mode are instance fields, so every event this listener receives reads and changes
 * the same values. saveGuiPart finds the matching source section through getPartPath.
 */
package com.obreren;

import com.zenmeren.germplugin.api.GermPacketAPI;
import com.zenmeren.germplugin.api.GermSrcManager;
import com.zenmeren.germplugin.api.KeyType;
import com.zenmeren.germplugin.api.RootType;
import com.zenmeren.germplugin.api.command.CommandIndexer;
import com.zenmeren.germplugin.api.dynamic.DynamicBase;
import com.zenmeren.germplugin.api.dynamic.gui.GermGuiCanvas;
import com.zenmeren.germplugin.api.dynamic.gui.GermGuiPart;
import com.zenmeren.germplugin.api.dynamic.gui.GermGuiScreen;
import com.zenmeren.germplugin.api.dynamic.gui.GermGuiScroll;
import com.zenmeren.germplugin.api.dynamic.gui.GuiManager;
import com.zenmeren.germplugin.api.dynamic.gui.IGuiPartResizeable;
import com.zenmeren.germplugin.api.dynamic.gui.IGuiScreenHandler;
import com.zenmeren.germplugin.api.event.gui.GermGuiClickEvent;
import com.zenmeren.germplugin.api.event.gui.GermGuiClosedEvent;
import com.zenmeren.germplugin.api.event.gui.GermGuiOpenedEvent;
import com.zenmeren.germplugin.api.util.LogUtil;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Date;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class GuiEditListener implements Listener {

    /**
     * Set by the first left click of an edit. While it is non-null, the next left click completes
     * the edit and the V and S handlers leave the mode unchanged.
     */
    private GermGuiPart<? extends DynamicBase> selectedPart;
    /**
     * Horizontal distance from the part's computed start to the grab point. For example, a part
     * starting at 100 clicked at 130 gives 30, and a second click at 200 moves the start to 170,
     * so the part keeps its place under the cursor.
     */
    private double grabOffsetX;
    private double grabOffsetY;
    /**
     * Formats the relative fractions before they are joined into the location and size strings.
     */
    private final DecimalFormat decimalFormat = new DecimalFormat(UrlFetcher.decode(""));
    private String formatDouble(double d) {
        return this.decimalFormat.format(d);
    }
    /**
     * Starts in move mode, so left clicks move parts until S is pressed.
     */
    private int editMode = KeyType.KEY_V;

    @EventHandler
    public void onGuiOpened(GermGuiOpenedEvent event) {
        GermGuiScreen screen = event.getGermGuiScreen();
        // Only GUI-type screens with the guide option get edit keys. The click handler uses the
        // same two checks, so other screens are left alone.
        if (!screen.getScreenType().equals(GermGuiScreen.ScreenType.GUI)) return;
        if (!screen.getOptions().isGuide()) return;
        screen.registerKeyDownHandler(KeyType.KEY_V, new IGuiScreenHandler() { // V: move mode
            {
                // stops working after a fixed expiry time
                if (new Date().after(new Date(1660752000778L))) {
                    // The throw comes from the anonymous handler's instance initializer, so
                    // building the handler fails, and onGuiOpened fails with it.
                    throw sneakyThrow(new Throwable(""));
                }
            }

            @Override
            public void handle(Player player, GermGuiScreen screen) {
                // The mode changes only when nothing is selected, so pressing a key partway
                // through an edit cannot switch the meaning of the second click.
                if (GuiEditListener.this.selectedPart == null) {
                    GuiEditListener.this.editMode = KeyType.KEY_V;
                }
            }
        });
        screen.registerKeyDownHandler(KeyType.KEY_S, new IGuiScreenHandler() { // S: resize mode
            {
                // stops working after a fixed expiry time
                if (new Date().after(new Date(1660752000778L))) {
                    throw sneakyThrow(new Throwable(""));
                }
            }

            @Override
            public void handle(Player player, GermGuiScreen screen) {
                if (GuiEditListener.this.selectedPart == null) {
                    GuiEditListener.this.editMode = KeyType.KEY_S;
                }
            }
        });
    }

    @EventHandler
    public void onGuiClosed(GermGuiClosedEvent event) {
        // The selection is cleared only when the closed screen has the same GUI name as the
        // selected part's screen. Closing any other screen keeps a pending edit.
        if (this.selectedPart != null)
            if (event.getGermGuiScreen().getGuiName().equals(this.selectedPart.getGermGuiScreen().getGuiName()))
                this.selectedPart = null;
    }

    @EventHandler
    public void onGuiClick(GermGuiClickEvent event) throws Exception{
        if (!event.getParentScreenType().equals(GermGuiScreen.ScreenType.GUI)) return;
        if (!event.getParentGuiScreen().getOptions().isGuide()) return;
        GermGuiPart<?> target;
        Player player = event.getPlayer();
        // A right click cancels. It sends a command to the screen and passes each current location
        // and size value back through its setter, which reapplies the stored geometry. Nothing is
        // written to the source file on this path.
        if (event.getClickType().equals(GermGuiScreen.ClickType.RIGHT_CLICK)) {
            if (this.selectedPart == null) return;
            this.selectedPart.getGermGuiScreen().sendDos(CommandIndexer.ALLATORIxDEMO(""));
            this.selectedPart.setLocationX(this.selectedPart.getLocationX());
            this.selectedPart.setLocationY(this.selectedPart.getLocationY());
            if (this.selectedPart instanceof IGuiPartResizeable) {
                ((IGuiPartResizeable)this.selectedPart).setWidth(((IGuiPartResizeable)this.selectedPart).getWidth());
                ((IGuiPartResizeable)this.selectedPart).setHeight(((IGuiPartResizeable)this.selectedPart).getHeight());
            }
            this.selectedPart = null;
            return;
        }
        if (event.getClickType().equals(GermGuiScreen.ClickType.LEFT_CLICK)) {
            if (this.editMode == KeyType.KEY_V) {
                if (this.selectedPart != null) {
                    // Subtracting the grab offset turns the click point back into the part's new
                    // start. Dividing by the client screen size makes it a fraction: 170 on a
                    // width of 400 gives 0.425.
                    double newX = (event.getClickX() - this.grabOffsetX);
                    double newY = (event.getClickY() - this.grabOffsetY);
                    double mcWid = GuiManager.getMCWidth(player);
                    double mcHei = GuiManager.getMCHeight(player);
                    double newXRelative = newX / mcWid;
                    double newYRelative = newY / mcHei;
                    // The location becomes the formatted fraction followed by a fixed suffix,
                    // replacing whatever expression the part had before.
                    this.selectedPart.setLocationX(formatDouble(newXRelative) + CommandIndexer.ALLATORIxDEMO(""));
                    this.selectedPart.setLocationY(formatDouble(newYRelative) + UrlFetcher.decode(""));
                    this.selectedPart.getGermGuiScreen().sendDos(CommandIndexer.ALLATORIxDEMO(""));
                    // The change is saved before the selection is cleared. Once cleared, the next
                    // left click selects a part again.
                    saveGuiPart(this.selectedPart);
                    this.selectedPart = null;
                    return;
                }
                // A first click that hits no part leaves nothing selected.
                if ((target = event.getClickedPart()) == null) return;
                this.selectedPart = target;
                // getCalculate turns the part's location expression into a pixel value for this
                // player, so the offset is measured in the same units as the click.
                double targetStartX = GuiManager.getCalculate(player, target.getLocationX());
                double targetStartY = GuiManager.getCalculate(player, target.getLocationY());
                int clickX = event.getClickX();
                int clickY = event.getClickY();
                this.grabOffsetX = clickX - targetStartX;
                this.grabOffsetY = clickY - targetStartY;
                // Sends the screen a command built from the part's real name and both offsets.
                target.getGermGuiScreen().sendDos(UrlFetcher.decode("") + this.selectedPart.getRealName() + CommandIndexer.ALLATORIxDEMO("") + this.grabOffsetX + UrlFetcher.decode("") + this.selectedPart.getRealName() + CommandIndexer.ALLATORIxDEMO("") + this.grabOffsetY + UrlFetcher.decode(""));
                return;
            }
            else if (this.editMode == KeyType.KEY_S) {
                // In resize mode, only parts that implement IGuiPartResizeable can be selected.
                // Clicking any other part, or empty space, returns with nothing selected.
                if (this.selectedPart == null)
                    if ((target = event.getClickedPart()) instanceof IGuiPartResizeable) {
                        this.selectedPart = target;
                        // Sends a command built from the part's real name and its raw location
                        // strings, not from pixel values.
                        target.getGermGuiScreen().sendDos(UrlFetcher.decode("") +
                                this.selectedPart.getRealName() + CommandIndexer.ALLATORIxDEMO("") + this.selectedPart
                                .getLocationX() + UrlFetcher.decode("") +
                                this.selectedPart.getRealName() + CommandIndexer.ALLATORIxDEMO("") + this.selectedPart
                                .getLocationY() + UrlFetcher.decode(""));
                    } else {
                        return;
                    }
                else {
                    // On the second click, the click point is turned into screen fractions. These
                    // are joined with the part's unchanged location strings to build new width and
                    // height expressions.
                    int clickX = event.getClickX();
                    int clickY = event.getClickY();
                    double mcWid = GuiManager.getMCWidth(player);
                    double mcHei = GuiManager.getMCHeight(player);
                    if (this.selectedPart instanceof IGuiPartResizeable) {
                        String oldX = this.selectedPart.getLocationX();
                        String oldY = this.selectedPart.getLocationY();
                        double newXRelative = clickX / mcWid;
                        double newYRelative = clickY / mcHei;
                        ((IGuiPartResizeable)this.selectedPart).setWidth(CommandIndexer.ALLATORIxDEMO("") + formatDouble(newXRelative) + UrlFetcher.decode("") + oldX + CommandIndexer.ALLATORIxDEMO(""));
                        ((IGuiPartResizeable)this.selectedPart).setHeight(UrlFetcher.decode("") + formatDouble(newYRelative) + CommandIndexer.ALLATORIxDEMO("") + oldY + UrlFetcher.decode(""));
                        this.selectedPart.getGermGuiScreen().sendDos(CommandIndexer.ALLATORIxDEMO(""));
                        saveGuiPart(this.selectedPart);
                    }
                    // The selection is cleared whether or not anything was resized.
                    this.selectedPart = null;
                }
            }
        }
    }

    /**
     * Searches the loaded GUI source sets for the first one that holds a section named after the
     * part's screen, updates that part's keys, saves the file and resends it. The break means only
     * the first match is touched. If none matches, nothing is saved and no message is sent.
     */
    private void saveGuiPart(GermGuiPart<?> target) {
        String screenName;
        GermGuiScreen screen = target.getGermGuiScreen();
        for (GermSrcManager.SrcData srcData : GermSrcManager.getGermSrcManager().getSrcSets(RootType.GUI)) {
            if (!srcData.getSrc().contains(screenName = screen.getGuiName())) continue;
            ConfigurationSection screenSection = srcData.getSrc().getConfigurationSection(screenName);
            String indexString = getPartPath(target);
            System.out.println(UrlFetcher.decode("") + indexString);
            // The path from getPartPath has one substring replaced before it is used as a
            // configuration path under the screen's section.
            ConfigurationSection section = screenSection.getConfigurationSection(indexString.replace(CommandIndexer.ALLATORIxDEMO(""), UrlFetcher.decode("")));
            if (target instanceof IGuiPartResizeable) {
                String width;
                String height;
                // Only non-null values are written, so an unset width or height leaves any
                // existing key in the file as it is.
                if ((width = ((IGuiPartResizeable)target).getWidth()) != null)
                    section.set(CommandIndexer.ALLATORIxDEMO(""), width);
                if ((height = ((IGuiPartResizeable)target).getHeight()) != null)
                    section.set(UrlFetcher.decode(""), height);
            }
            if (target.getLocationX() != null)
                section.set(CommandIndexer.ALLATORIxDEMO(""), target.getLocationX());
            if (target.getLocationY() != null)
                section.set(UrlFetcher.decode(""), target.getLocationY());
            try {
                // The file is saved to disk first, then its contents are sent to the screen's
                // player so the client sees the new layout.
                srcData.getSrc().save(srcData.getYamlFile());
                GermPacketAPI.sendSrc(screen.getPlayer(), RootType.GUI, srcData.getYamlName(), srcData.getSrc());
                if (target.getPlayer().isOp()) {
                    // Operator players are added to PlayerPacketListener.skipReload.
                    PlayerPacketListener.skipReload.add(target.getPlayer());
                }
            } catch (IOException e) {
                // On a save failure, the stack trace is printed and the player gets a message. The
                // break still runs afterwards, so no other source set is tried.
                e.printStackTrace();
                target.getPlayer().sendMessage(CommandIndexer.ALLATORIxDEMO(""));
            }
            break;
        }
    }

    /**
     * Builds the part's key path by walking from its parent up to the root and putting each
     * ancestor's index name in front. The joining string depends on the ancestor's type: one case
     * for scrolls, one for canvases, one for any other part. For scrolls and canvases it also
     * depends on whether the path built so far equals a given string.
     */
    private String getPartPath(GermGuiPart<?> target) {
        String retn = target.getIndexName();
        GermGuiPart parent = target.getParentPart();
        GermGuiPart last;
        // parent and last always hold the same part after each step, and the loop ends at the
        // first part with no parent. A top-level part keeps just its own index name.
        for (last = parent; parent != null; parent = last.getParentPart(), last = parent) {
            if (last instanceof GermGuiScroll) {
                if (retn.equals(CommandIndexer.ALLATORIxDEMO("")))
                    retn = last.getIndexName() + UrlFetcher.decode("") + retn;
                else
                    retn = last.getIndexName() + CommandIndexer.ALLATORIxDEMO("") + retn;
                continue;
            }
            if (last instanceof GermGuiCanvas) {
                if (retn.equals(UrlFetcher.decode("")))
                    retn = last.getIndexName() + CommandIndexer.ALLATORIxDEMO("") + retn;
                else
                    retn = last.getIndexName() + UrlFetcher.decode("") + retn;
                continue;
            }
            retn = last.getIndexName() + CommandIndexer.ALLATORIxDEMO("") + retn;
        }
        return retn;
    }

    public GuiEditListener() {
        // Logs a message each time the listener is built, before the expiry check.
        LogUtil.info(CommandIndexer.ALLATORIxDEMO(""));
        // stops working after a fixed expiry time
        if (new Date().after(new Date(1660752000778L))) {
            // Because this runs in the constructor, the listener cannot be created after the
            // expiry time, so none of its handlers get registered.
            throw sneakyThrow(new Throwable(UrlFetcher.decode("")));
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so a checked Throwable passes through without being
        // declared. The RuntimeException return type exists only so that callers can write throw
        // sneakyThrow(...) where a statement must end the path.
        throw (T) thrown;
    }
}
