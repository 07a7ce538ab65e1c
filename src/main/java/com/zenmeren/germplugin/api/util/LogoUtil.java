/*
 * Writes fixed banners to the server console through Bukkit's console sender, running most
 * non-blank lines through a character-level XOR transform, either this class's ALLATORIxDEMO or
 * the one on YamlBeanException. initializer is static and prints a short block framed by blank
 * lines. infoGermTxtBackup is an instance method, so it needs a constructed object, and the
 * constructor throws once the current time is past a fixed instant. The four one-line wrappers at
 * the end all delegate to the same transform.
 */
package com.zenmeren.germplugin.api.util;

import com.zenmeren.germplugin.api.exception.YamlBeanException;

import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.command.ConsoleCommandSender;

public class LogoUtil {

    /**
     * Throws a plain Throwable, so callers must declare or catch Throwable, and no instance method
     * can be reached after the cutoff.
     */
    public LogoUtil() throws Throwable{
        {
            //日期过滤器：超过该时间点后不再允许创建实例
            Date date = new Date(1660752000778L);
            Date now = new Date();
            //相当于是一个时间戳过滤器
            if (now.after(date)) {
                //抛出异常
                throw new Throwable(
                        YamlBeanException.ALLATORIxDEMO(""));
            }
        }
    }

    public static void initializer() {
        // Lines are sent one by one in call order, so the console shows them in this sequence,
        // with the unconverted empty lines as separators.
        ConsoleCommandSender console = Bukkit.getConsoleSender();
        console.sendMessage(
                "");
        console.sendMessage(
                LogoUtil.ALLATORIxDEMO(""));
        console.sendMessage(
                YamlBeanException.ALLATORIxDEMO(""));
        console.sendMessage(
                LogoUtil.ALLATORIxDEMO(""));
        console.sendMessage(
                "");
    }

    public void infoGermTxtBackup() {
        // The two transforms alternate line by line, and one untransformed line sits in the
        // middle.
        ConsoleCommandSender console = Bukkit.getConsoleSender();
        console.sendMessage(
                YamlBeanException.ALLATORIxDEMO(""));
        console.sendMessage(
                LogoUtil.ALLATORIxDEMO(""));
        console.sendMessage(
                YamlBeanException.ALLATORIxDEMO(""));
        console.sendMessage(
                LogoUtil.ALLATORIxDEMO(""));
        console.sendMessage(
                YamlBeanException.ALLATORIxDEMO(""));
        console.sendMessage(
                LogoUtil.ALLATORIxDEMO(""));
        console.sendMessage(
                YamlBeanException.ALLATORIxDEMO(""));
        console.sendMessage(
                LogoUtil.ALLATORIxDEMO(""));
        console.sendMessage(
                YamlBeanException.ALLATORIxDEMO(""));
        console.sendMessage(
                LogoUtil.ALLATORIxDEMO(""));
        console.sendMessage(
                YamlBeanException.ALLATORIxDEMO(""));
        console.sendMessage(
                "");
        console.sendMessage(
                LogoUtil.ALLATORIxDEMO(""));
        console.sendMessage(
                YamlBeanException.ALLATORIxDEMO(""));
        console.sendMessage(
                LogoUtil.ALLATORIxDEMO(""));
        console.sendMessage(
                YamlBeanException.ALLATORIxDEMO(""));
        console.sendMessage(
                LogoUtil.ALLATORIxDEMO(""));
        console.sendMessage(
                YamlBeanException.ALLATORIxDEMO(""));
        console.sendMessage(
                LogoUtil.ALLATORIxDEMO(""));
        console.sendMessage(
                YamlBeanException.ALLATORIxDEMO(""));
        console.sendMessage(
                LogoUtil.ALLATORIxDEMO(""));
        console.sendMessage(
                YamlBeanException.ALLATORIxDEMO(""));
        console.sendMessage(
                LogoUtil.ALLATORIxDEMO(""));
    }

    /**
     * 字符串异或解码：从末尾开始，交替使用两个密钥
     */
    public static String ALLATORIxDEMO(String sz) {
        // toCharArray returns a new array, so the argument string is left unchanged.
        char[] chars = sz.toCharArray();
        char keys1 = 54;
        char keys2 = 28;
        // Walks backwards in pairs: the char at i is XORed with 54 and the one before it with 28,
        // then i skips both. For a three-char input, index 2 gets 54, index 1 gets 28, and index 0
        // gets 54 alone. Because XOR is its own inverse, running the result through again restores
        // the input.
        for(int i = chars.length -1;i >= 0;i--){
            chars[i] = (char) (chars[i] ^keys1);
            if(i >= 1){
                chars[i -1] = (char) (chars[i -1] ^keys2);
                i--;
            }
        }
        return new String(chars);
    }

    public static String getReplacementText(String s) { return ALLATORIxDEMO(s); }
    public static String decode(String s) { return ALLATORIxDEMO(s); }
    public static String reveal(String s) { return ALLATORIxDEMO(s); }
    public static String decrypt(String s) { return ALLATORIxDEMO(s); }
}
