package com.zenmeren.germplugin.api;

/**
 * The camera axis a camera behaviour turns; the camera packet carries it as its ordinal.
 * The client mod defines the order; this is the order in which the code uses them.
 */
public enum CameraType {
    PITCH,
    YAW,
    ROLL
}
