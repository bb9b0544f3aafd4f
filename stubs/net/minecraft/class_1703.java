package net.minecraft;

/** Stand-in for Minecraft's ScreenHandler. */
public class class_1703 {
    public final int field_7763;

    public class_1703(int syncId) {
        this.field_7763 = syncId;
    }
}
