package net.minecraft;

/** Stand-in for Minecraft's SlotActionType: QUICK_MOVE, a shift-click. */
public enum class_1713 {
    field_7794
}
