package com.obreren;

import org.bukkit.command.CommandSender;

/**
* DESC: 指令处理器接口
*/
public interface CommandHandler{


    /**
     * 指令执行
     *
     * @param sender 指令发送者
     * @param label  指令标签
     * @param args   指令参数列表
     */
    boolean handle(CommandSender sender, String label, String[] args);

    void fallback(CommandSender sender, String label);
}
