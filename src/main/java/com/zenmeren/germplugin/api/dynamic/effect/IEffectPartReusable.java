package com.zenmeren.germplugin.api.dynamic.effect;

/**
 * Marks an effect part that the client may play again after it has ended.
 */
public interface IEffectPartReusable {
}
