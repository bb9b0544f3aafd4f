package net.minecraft;

import net.minecraft.client.main.Main;

/** Stand-in for Minecraft's MinecraftClient: the open screen, the player and what it acts through. */
public class class_310 {
    public class_437 field_1755;
    public class_746 field_1724;
    public class_1297 field_1692;
    public class_636 field_1761;
    public class_634 networkHandler;
    public final class_327 textRenderer = new class_327();

    public class_634 method_1562() {
        return networkHandler;
    }

    /** setScreen: the new screen is initialised, and a change is printed. */
    public void method_1507(class_437 screen) {
        class_437 old = field_1755;
        field_1755 = screen;
        // The size is fixed at 427 by 240; Minecraft passes the window's scaled size.
        if (screen != null) screen.init(this, 427, 240);
        if (screen != old) Main.out.println("screen: " + (screen == null ? "none" : screen.field_22785.getString()));
    }
}
