/*
 * Handles a player subcommand, taking the open argument, that builds a GUI screen holding one text
 * label at 10, 10 and opens it for that player. GermTestCommand creates and registers it, passing
 * itself as owner. As in the other classes, construction throws once a fixed instant has passed.
 */
package com.obreren;

import com.zenmeren.germplugin.api.command.CommandAutowire;
import com.zenmeren.germplugin.api.command.PlayerCommandHandler;
import com.zenmeren.germplugin.api.dynamic.SimpleMap;
import com.zenmeren.germplugin.api.dynamic.gui.GermGuiLabel;
import com.zenmeren.germplugin.api.dynamic.gui.GermGuiScreen;

import java.util.Date;

import org.bukkit.entity.Player;

public class OpenGuiCommand extends PlayerCommandHandler {
    private static boolean isNonZero(int value) {
        return value != 0;
    }

    /**
     * Set once in the constructor and not read anywhere else in this class.
     */
    public final GermTestCommand owner;

    @Override
    @CommandAutowire(trigger="", arguments="open", description="打开强化界面")
    public void handleCommand(Player player, String[] args) throws Exception {
        GermGuiScreen germGuiScreen = GermGuiScreen.getGermGuiScreen(SimpleMap.ALLATORIxDEMO(""));
        // The label is added to the screen fetched by id each time the command runs, before the
        // screen is opened.
        germGuiScreen.addGuiPart(new GermGuiLabel(SimpleMap.decode("")).setText(SimpleMap.ALLATORIxDEMO("")).setLocationX(10).setLocationY(10).setScale(SimpleMap.decode("")));
        germGuiScreen.openGui(player);
    }

    public OpenGuiCommand(GermTestCommand germTestCommand) {
        this.owner = germTestCommand;
        // Refuses to work after the build's expiry date.
        if (isNonZero(new Date().after(new Date(1660752000778L)) ? 1 : 0)) {
            // Like GermTestCommand, this lets a checked Throwable escape the constructor
            // undeclared, so registration fails at creation.
            throw rethrow(new Throwable(SimpleMap.decode("")));
        }
    }

    // Throws the given throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
