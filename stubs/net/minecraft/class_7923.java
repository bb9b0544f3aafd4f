package net.minecraft;

/** Stand-in for Minecraft's Registries: the item registry, holding the vanilla items the stand-in game names. */
public final class class_7923 {
    public static final class_2378<class_1792> field_41178 = new class_2378<>();

    static {
        for (String id : ("air apple book bread diamond diamond_sword emerald enchanted_book iron_ingot"
                + " paper wheat").split(" ")) {
            field_41178.register(class_2960.method_12829(id), new class_1792());
        }
    }
}
