package com.obreren;

/**
 * The moves a GUI slot's conditions rule on: taking an item out, placing one in, shift-moving one in.
 */
public enum ConditionType {
    TAKE,
    PLACE,
    QUICK_MOVE
}
