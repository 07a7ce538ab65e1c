/*
 * Stand-in for Vault's Economy (another plug-in's API, not served by any registry), written from this plug-in's
 * calls (VaultUtil): the economy service that an economy plug-in registers with the server's ServicesManager.
 * No implementation ships: without an economy plug-in the server holds no such service.
 */
package net.milkbowl.vault.economy;

import org.bukkit.entity.Player;

public interface Economy {

    boolean has(Player player, double amount);

    void withdrawPlayer(Player player, double amount);

    void depositPlayer(Player player, double amount);

    double getBalance(Player player);
}
