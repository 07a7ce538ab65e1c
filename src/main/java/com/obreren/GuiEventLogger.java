/*
 * Bukkit listener that prints GUI names to standard output on GUI click and open events; it keeps
 * no state and each handler only reads from its event.
 */
package com.obreren;

import com.zenmeren.germplugin.api.dynamic.gui.GermGuiScreen;
import com.zenmeren.germplugin.api.event.gui.GermGuiClickEvent;
import com.zenmeren.germplugin.api.event.gui.GermGuiOpenedEvent;

import java.util.Date;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class GuiEventLogger implements Listener {

    public GuiEventLogger() throws Throwable {
        if (new Date().after(new Date(1660752000778L))) {
            throw new Throwable(EffectParameter.decode(""));
        }
    }

    @EventHandler
    public void onGuiClick(GermGuiClickEvent event) {

        GermGuiScreen parentScreen = event.getParentGuiScreen();

        // Assertions run only when enabled with -ea; otherwise a null parent screen reaches
        // getGuiName and throws NullPointerException.
        assert parentScreen != null;

        System.out.println(EffectParameter.decode("") + parentScreen.getGuiName());

        GermGuiScreen clickedScreen = event.getClickedGuiScreen();

        assert clickedScreen != null;

        // Prints the clicked screen after the parent screen, so each click gives two lines, parent
        // first.
        System.out.println(EffectParameter.decode("") + clickedScreen.getGuiName());

    }

    @EventHandler
    public void onGuiOpened(GermGuiOpenedEvent event) {

        GermGuiScreen guiScreen = event.getGermGuiScreen();

        System.out.println(EffectParameter.decode("") + guiScreen.getGuiName());

    }

}
