package com.zenmeren.germplugin.api.handle;

import com.zenmeren.germplugin.api.condition.ConditionMachine;

import org.bukkit.entity.Player;

/**
 * What sets handles off: the player they run for and the named conditions they may check.
 */
public interface HandleTrigger {

    ConditionMachine getConditionMachine(String index);

    Player getPlayer();
}
