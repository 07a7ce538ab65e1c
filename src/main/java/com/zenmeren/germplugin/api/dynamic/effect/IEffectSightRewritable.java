package com.zenmeren.germplugin.api.dynamic.effect;

/**
 * An effect part whose facing (yaw, pitch, roll) can be set and can follow its holder's sight.
 */
public interface IEffectSightRewritable<T> {
    String getYaw();

    T setYaw(String yaw);

    String getPitch();

    T setPitch(String pitch);

    String getRoll();

    T setRoll(String roll);

    boolean isFollowYaw();

    T setFollowYaw(boolean followYaw);

    boolean isFollowPitch();

    T setFollowPitch(boolean followPitch);
}
