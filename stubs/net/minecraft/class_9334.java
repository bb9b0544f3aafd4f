package net.minecraft;

/** Stand-in for Minecraft's DataComponentTypes: applied and stored (enchanted book) enchantments. */
public final class class_9334 {
    public static final class_9331<class_9304> field_49633 = new class_9331<>();
    public static final class_9331<class_9304> field_49643 = new class_9331<>();
}
