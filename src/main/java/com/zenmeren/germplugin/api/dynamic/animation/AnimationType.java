package com.zenmeren.germplugin.api.dynamic.animation;

/**
 * The animation types by the id that the client reads under the animation's type key.
 */
public enum AnimationType {
    MOVE(0, GermAnimationMove.class),
    ROTATE(1, GermAnimationRotate.class),
    FADE(2, GermAnimationFade.class),
    SCALE(3, GermAnimationScale.class),
    ADJUST(4, GermAnimationAdjust.class);

    private final int typeId;
    private final Class<? extends GermAnimationPart> animationClass;

    AnimationType(int typeId, Class<? extends GermAnimationPart> animationClass) {
        this.typeId = typeId;
        this.animationClass = animationClass;
    }

    /**
     * @return the animation class for a type id (a number or its text), or null for an unknown id
     */
    public static Class<? extends GermAnimationPart> getAnimationClassFromType(Object type) {
        String id = String.valueOf(type);
        for (AnimationType animationType : values()) {
            if (String.valueOf(animationType.typeId).equals(id)) {
                return animationType.animationClass;
            }
        }
        return null;
    }
}
