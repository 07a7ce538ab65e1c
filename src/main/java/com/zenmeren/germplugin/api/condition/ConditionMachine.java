package com.zenmeren.germplugin.api.condition;

import com.zenmeren.germplugin.api.util.ItemUtil;
import com.zenmeren.germplugin.api.yaml.YamlField;

import java.util.List;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * A condition section (slot rules, GUI callbacks, skins), filled by YamlBeans: the item's text must contain
 * one of "items" (when given), and the expressions of "allTrue"/"allFalse" must hold for the player.
 */
public class ConditionMachine extends ExpressionCondition implements ItemStackCondition {

    @YamlField("items")
    List<String> items;

    @Override
    public boolean check(Player player, ItemStack itemStack) {
        if (items != null && !ItemUtil.isEmpty(itemStack)) {
            String itemText = ItemUtil.simpleToString(itemStack);
            if (items.stream().noneMatch(itemText::contains)) {
                return false;
            }
        }
        return check(player);
    }

    public static void initMessages(ConfigurationSection section) {
        setExpressionConditionMessages(section);
    }
}
