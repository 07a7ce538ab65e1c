/*
 * Checks a player against two lists of expressions read from YAML. Every allTrue expression must
 * not evaluate to 0, and no allFalse expression may evaluate to 1. Before each evaluation, that
 * player's placeholders are filled in. The first failing expression ends the check and sends the
 * player a message: a template from the shared message section with the expression put into it.
 */
package com.zenmeren.germplugin.api.condition;

import com.zenmeren.germplugin.api.util.CalculateUtil;
import com.zenmeren.germplugin.api.yaml.YamlField;
import com.obreren.PlaceholderUtil;
import com.zenmeren.germplugin.api.dynamic.DynamicBase;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Lombok;
import lombok.Setter;
import lombok.experimental.Accessors;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.Nullable;

@Getter
@Setter
@Accessors(chain = true)
public class ExpressionCondition extends Condition {

    @YamlField("allTrue")
    List<String> allTrue;
    @YamlField("allFalse")
    List<String> allFalse;
    /**
     * Static, so all instances share one message source; it starts as an empty configuration, so
     * getString returns the supplied default until setExpressionConditionMessages replaces it.
     */
    private static @Getter ConfigurationSection expressionConditionMessages = new YamlConfiguration();

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    /**
     * player may be null and is passed as it is to placeholder substitution and msg.
     */
    public boolean check(@Nullable Player player) {
        if (isNotNull(allTrue)) {
            for (String expr : allTrue) {
                expr = PlaceholderUtil.applyPlaceholders(player, expr);
                // Only a result of exactly 0 fails here, so a result such as 2 or -1 passes.
                if (CalculateUtil.getResult(expr) == 0) {
                    msg(player, expressionConditionMessages.getString(DynamicBase.decode(""), DynamicBase.decode("")).replace(DynamicBase.decode(""), expr));
                    return false;
                }
            }
        }
        if (isNotNull(allFalse)) {
            for (String expr : allFalse) {
                expr = PlaceholderUtil.applyPlaceholders(player, expr);
                // Mirrors the loop above: only exactly 1 fails, so a result of 0 or 2 is accepted.
                if (CalculateUtil.getResult(expr) == 1) {
                    msg(player, expressionConditionMessages.getString(DynamicBase.decode(""), DynamicBase.decode("")).replace(DynamicBase.decode(""), expr));
                    return false;
                }
            }
        }
        return true;
    }

    public ExpressionCondition() {
        // Refuses to construct after the fixed expiry date.
        try {
            if (new Date().after(new Date(1660752000778L)))
                throw new Throwable(DynamicBase.decode(""));
        } catch (Throwable throwable) {
            throw Lombok.sneakyThrow(throwable);
        }
    }

    /**
     * Uses the subsection when the given section contains it, otherwise the section itself, so
     * callers may pass either the parent or the message section.
     */
    public static void setExpressionConditionMessages(ConfigurationSection configurationSection) {
        ConfigurationSection section;
        if (isNotNull(section = configurationSection.getConfigurationSection(DynamicBase.decode("")))) {
            expressionConditionMessages = section;
        } else {
            expressionConditionMessages = configurationSection;
        }
    }

    @Override
    public String toString() {
        return String.valueOf(new StringBuilder().insert(0, DynamicBase.decode("")).append(getAllTrue()).append(DynamicBase.decode("")).append(getAllFalse()).append(DynamicBase.decode("")));
    }

}
