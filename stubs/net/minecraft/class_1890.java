package net.minecraft;

/** Stand-in for Minecraft's EnchantmentHelper. */
public final class class_1890 {
    public static class_9304 method_57532(class_1799 stack) {
        return stack.method_58695(class_9334.field_49633, new class_9304());
    }
}
