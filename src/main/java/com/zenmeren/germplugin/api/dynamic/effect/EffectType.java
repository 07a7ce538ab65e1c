package com.zenmeren.germplugin.api.dynamic.effect;

/**
 * The effect part types by the id that the client reads under the part's type key.
 * DEFAULT stands for no given type (the id the parts are read with when the key is missing).
 */
public enum EffectType {
    DEFAULT(-1, null),
    FRAME(1, GermEffectFrame.class),
    GIF(2, GermEffectGif.class),
    TEXTURE(3, GermEffectTexture.class),
    GUI(4, GermEffectGui.class),
    ENTITY(6, GermEffectEntity.class),
    ITEM(7, GermEffectItem.class);

    private final int typeId;
    private final Class<? extends GermEffectPart> effectClass;

    EffectType(int typeId, Class<? extends GermEffectPart> effectClass) {
        this.typeId = typeId;
        this.effectClass = effectClass;
    }

    public int getTypeId() {
        return typeId;
    }

    /**
     * @return the part class for a type id (a number or its text), or null for an unknown id
     */
    public static Class<? extends GermEffectPart> getEffectClassFromType(Object type) {
        String id = String.valueOf(type);
        for (EffectType effectType : values()) {
            if (String.valueOf(effectType.typeId).equals(id)) {
                return effectType.effectClass;
            }
        }
        return null;
    }
}
