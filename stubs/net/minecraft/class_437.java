package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's Screen: a title and the widgets its init adds. */
public abstract class class_437 {
    public final class_2561 field_22785;
    public class_310 field_22787;
    public int field_22789;
    public class_327 field_22793;
    public final List<class_339> children = new ArrayList<>();
    private class_339 focused;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Called by setScreen. */
    public final void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.textRenderer;
        // The height is dropped; Minecraft stores it beside the width.
        field_22789 = width;
        method_41843();
    }

    protected void method_25426() {
    }

    protected void method_41843() {
        children.clear();
        focused = null;
        method_25426();
    }

    protected <T extends class_339> T method_37063(T child) {
        children.add(child);
        return child;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public boolean method_25421() {
        return true;
    }

    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        return false;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    }

    public void method_25393() {
    }

    public void method_25395(class_339 child) {
        if (focused != null) focused.method_25365(false);
        focused = child;
        if (child != null) child.method_25365(true);
    }

    /** Escape closes; any other key goes to the focused widget. */
    public boolean method_25404(class_11908 input) {
        // Escape always closes here; Minecraft first asks shouldCloseOnEsc, and it also moves
        // focus with Tab.
        if (input.comp_4795() == 256) {
            method_25419();
            return true;
        }
        return focused != null && focused.method_25404(input);
    }
}
