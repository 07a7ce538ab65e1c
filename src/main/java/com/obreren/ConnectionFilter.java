/*
 * Stores two permitted names and two permitted addresses read from a packet in static fields
 * shared by every instance, and checks given values against them. Only writePacket fills the
 * fields; until then they are empty, and both checks allow everything. The constructor throws once
 * a fixed moment has passed.
 */
package com.obreren;

import com.zenmeren.germplugin.api.dynamic.SimpleMap;
import com.zenmeren.germplugin.api.yaml.YamlBeans;

import io.netty.channel.ChannelHandlerContext;

import java.util.Date;

public class ConnectionFilter implements SkinNetworkHandler
{
    /**
     * Empty means unset; each check allows all input while both fields of its pair are empty.
     */
    public static String allowedName = "";
    public static String allowedAltName = "";
    public static String allowedIp = "";
    public static String allowedAltIp = "";

    public ConnectionFilter()
    {
        super();
        // Refuses to work once the build's expiry date has passed
        try
        {
            if (isNonZero((new Date().after(new Date(1660752000778L))) ? 1 : 0))
            {
                throw new Throwable(SimpleMap.ALLATORIxDEMO(""));
            }
        }
        catch (Throwable thrown)
        {
            throw sneakyThrow(thrown);
        }
    }

    private static boolean isNonZero(int inValue)
    {
        return inValue != 0;
    }

    private static boolean isZero(int inValue)
    {
        return inValue == 0;
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception
    {

    }

    @Override
    public void readPacket(PacketBuffer inBuffer)
    {

    }

    @Override
    public void writePacket(PacketBuffer inBuffer)
    {
        // The buffer must carry name, alternate name, address and alternate address in this order;
        // each packet overwrites the previous values.
        allowedName = inBuffer.readString();
        allowedAltName = inBuffer.readString();
        allowedIp = inBuffer.readString();
        allowedAltIp = inBuffer.readString();
    }

    public static boolean isAllowedIp(String ip)
    {
        if (isNonZero(allowedIp.isEmpty() ? 1 : 0) && isNonZero(allowedAltIp.isEmpty() ? 1 : 0))
            return true;

        // One fixed value and the empty string skip the comparison and are allowed.
        if (isZero((ip.equals(SimpleMap.ALLATORIxDEMO(""))) ? 1 : 0)
                && !isNonZero(ip.equals("") ? 1 : 0))
        {
            // When the value ends with a given suffix, one trailing character is dropped; both
            // address comparisons ignore case.
            if (isNonZero(ip.endsWith(YamlBeans.ALLATORIxDEMO("")) ? 1 : 0))
                ip = ip.substring(0, ip.length() - 1);
            if (isZero(allowedIp.isEmpty() ? 1 : 0) && isNonZero(allowedIp.equalsIgnoreCase(ip) ? 1 : 0))
                return true;
            if (isZero(allowedAltIp.isEmpty() ? 1 : 0) && isNonZero(allowedAltIp.equalsIgnoreCase(ip) ? 1 : 0))
                return true;
            return false;
        }
        return true;
    }

    // the name the client link check uses for it
    public static boolean isAllowedName(String name)
    {
        // Checks the name against the address fields, not the name fields.
        return isAllowedIp(name);
    }

    public static boolean isAllowedIdentity(String inIdentity)
    {
        // One fixed identity passes before any configured value is looked at.
        if (isNonZero(inIdentity.equals(YamlBeans.ALLATORIxDEMO("")) ? 1 : 0))
            return true;
        if (isNonZero(allowedName.isEmpty() ? 1 : 0) && isNonZero(allowedAltName.isEmpty() ? 1 : 0))
            return true;
        // Unlike the address check, matching here is case-sensitive.
        if (isZero(allowedName.isEmpty() ? 1 : 0) && isNonZero(allowedName.equals(inIdentity) ? 1 : 0))
            return true;
        if (isZero(allowedAltName.isEmpty() ? 1 : 0) && isNonZero(allowedAltName.equals(inIdentity) ? 1 : 0))
            return true;
        return false;
    }

    // Rethrows any throwable without having to declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable inThrown) throws T
    {
        throw (T) inThrown;
    }
}
