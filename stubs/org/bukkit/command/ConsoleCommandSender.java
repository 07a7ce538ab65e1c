// Stand-in for Bukkit's ConsoleCommandSender: the server's console prints what it is sent.
package org.bukkit.command;

public class ConsoleCommandSender implements CommandSender {
    public void sendMessage(String message) {
        System.out.println(message);
    }

    public String getName() {
        return "CONSOLE";
    }

    public boolean isOp() {
        return true;
    }

    public boolean hasPermission(String name) {
        return true;
    }
}
