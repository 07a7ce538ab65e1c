package com.zenmeren.germplugin.api.dynamic.effect;

import com.zenmeren.germplugin.api.dynamic.DynamicBase;

/**
 * An effect part whose source can be spawned on the client under any number of effect names
 * (EffectManager spawns it under the caller's name and keeps it for re-sending).
 */
public abstract class GermEffectReusable<T extends GermEffectPart<? extends DynamicBase>> extends GermEffectPart<T> {
    public GermEffectReusable(String indexName) {
        super(indexName);
    }
}
