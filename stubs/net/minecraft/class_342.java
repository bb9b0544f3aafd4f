package net.minecraft;

import java.util.function.Consumer;

/** Stand-in for Minecraft's TextFieldWidget: its text, a length limit, a listener and an inline hint. */
public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;
    private Consumer<String> listener;
    private String suggestion;

    public class_342(class_327 renderer, int x, int y, int width, int height, class_2561 message) {
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) text = text.substring(0, maxLength);
    }

    /** Cut to the length limit; the listener hears of a change. */
    public void method_1852(String text) {
        String cut = text.length() > maxLength ? text.substring(0, maxLength) : text;
        // Skips the listener on unchanged text; Minecraft's setText calls it for any accepted
        // text.
        if (cut.equals(this.text)) return;
        this.text = cut;
        if (listener != null) listener.accept(cut);
    }

    public void method_1863(Consumer<String> listener) {
        this.listener = listener;
    }

    public String method_1882() {
        return text;
    }

    public void method_1887(String suggestion) {
        this.suggestion = suggestion;
    }

    public void method_1872(boolean shift) {
    }

    public void method_47404(class_2561 placeholder) {
    }

    @Override
    public String toString() {
        return "field \"" + text + "\"" + (suggestion == null || suggestion.isEmpty() ? "" : " hint \"" + suggestion + "\"")
                + (method_25370() ? " focused" : "");
    }
}
