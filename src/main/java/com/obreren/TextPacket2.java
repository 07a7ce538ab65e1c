/*
 * Packet type carrying one string, overdueDate, on top of the fields handled by
 * AbstractPluginInfo. Its default value is that string placed between two revealed text pieces,
 * its path is the inherited pluginName, and isValid always reports false. Both constructors run
 * the timestamp check. The one taking a date declares throws Throwable, while the no-argument one
 * rethrows unchecked through sneakyThrow.
 */
package com.obreren;

import com.zenmeren.germplugin.api.util.LogoUtil;

import java.util.Date;

public class TextPacket2
        extends AbstractPluginInfo<TextPacket2> {
    public String overdueDate;

    /**
     * Returns this so calls can be chained.
     */
    public TextPacket2 setOverdueDate(String string) {
        this.overdueDate = string;

        return this;
    }

    public TextPacket2(String overdueDate)
            throws Throwable {
        // The field is set before the check, but a throw still means no instance reaches the
        // caller.
        this.overdueDate = overdueDate;
        // Refuses to work once the build's expiry date has passed
        Date date = new Date(1660752000778L);
        if (TextPacket2.isTrue(new Date().after(date) ? 1 : 0)) {
            throw new Throwable(PluginUpdater.revealMessage(""));
        }
    }

    public TextPacket2() {
        try {
            Date date = new Date(1660752000778L);
            if (TextPacket2.isTrue(new Date().after(date) ? 1 : 0)) {
                throw new Throwable(LogoUtil.reveal(""));
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public String getDefaultValue() {
        return PluginUpdater.revealMessage("") + this.overdueDate + LogoUtil.reveal("");
    }

    @Override
    public void writePacket(PacketBuffer packetBuffer) {
        // super runs first, so the inherited fields come before overdueDate in the buffer.
        super.writePacket(packetBuffer);
        this.overdueDate = packetBuffer.readString();
    }

    @Override
    public void readPacket(PacketBuffer packetBuffer) {
        super.readPacket(packetBuffer);
        packetBuffer.writeString(this.overdueDate);
    }

    @Override
    public boolean isValid() {
        return false;
    }

    private static boolean isTrue(int n) {
        boolean bl = n != 0;
        return bl;
    }

    @Override
    public String getPath() {
        // pluginName comes from AbstractPluginInfo.
        return this.pluginName;
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
