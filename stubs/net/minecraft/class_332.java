package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's DrawContext: it keeps the texts drawn, so the console can print them. */
public final class class_332 {
    public final List<String> drawn = new ArrayList<>();

    /**
     * Keeps only the string, ignoring position and color.
     */
    public void method_27534(class_327 renderer, class_2561 text, int x, int y, int color) {
        drawn.add(text.getString());
    }

    public void method_25300(class_327 renderer, String text, int x, int y, int color) {
        drawn.add(text);
    }

    public void method_25303(class_327 renderer, String text, int x, int y, int color) {
        drawn.add(text);
    }
}
