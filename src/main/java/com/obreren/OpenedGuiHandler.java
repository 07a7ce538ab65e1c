package com.obreren;

/**
 * The second name of GuiOpenPacket's role: setting up the parts of an open screen (onPartAdded).
 */
public class OpenedGuiHandler extends GuiOpenPacket {
}
