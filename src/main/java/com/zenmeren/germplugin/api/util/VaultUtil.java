package com.zenmeren.germplugin.api.util;

import com.zenmeren.germplugin.GermPlugin;

import java.util.Date;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

public class VaultUtil {

	private static Economy economy;

	/**
	 * 初始化Vault
	 */
	private VaultUtil() {
		RegisteredServiceProvider<Economy> rsp = GermPlugin.getPlugin().getServer().getServicesManager()
				.getRegistration(Economy.class);
		if (isNotNull(rsp)) {
			economy = rsp.getProvider();
		}
		// 超过该时间后初始化失败
		Date date = new Date(1660752000778L);
		if (isNonZero(new Date().after(date) ? 1 : 0)) {
			throw sneakyThrow(new Throwable(""));
		}
	}

	/**
	 * 判断玩家金钱是否达到指定数额
	 * 
	 * @param player 玩家
	 * @param money  判断的金钱
	 * @return true为足够 false为不足
	 */
	public static boolean hasMoney(Player player, double money) {
		return economy.has(player, money);
	}

	/**
	 * 取出金钱
	 * 
	 * @param player 玩家
	 * @param money  取出的金钱
	 */
	public static void takeMoney(Player player, double money) {
		economy.withdrawPlayer(player, money);
	}

	/**
	 * 添加金钱
	 * 
	 * @param player 玩家
	 * @param money  添加的金钱
	 */
	public static void addMoney(Player player, double money) {
		economy.depositPlayer(player, money);
	}

	/**
	 * 获取玩家金钱
	 * 
	 * @param player 玩家
	 * @return result 金钱
	 */
	public static double getMoney(Player player) {
		return economy.getBalance(player);
	}

	/**
	 * 获取玩家金钱(int)
	 * 
	 * @param player 玩家
	 * @return result 金钱
	 */
	public static int getMoneyFormatInt(Player player) {
		return (int) economy.getBalance(player);
	}

	/**
	 * 初始化
	 */
	public static void initializer() {
		new VaultUtil();
	}

	private static boolean isNonZero(int i) {
		return i != 0;
	}

	private static boolean isNotNull(Object object) {
		return object != null;
	}

	/**
	 * 不声明地抛出受检异常
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
