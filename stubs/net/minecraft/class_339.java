package net.minecraft;

/** Stand-in for Minecraft's ClickableWidget: what buttons and text fields share. */
public abstract class class_339 {
    public boolean field_22763 = true;
    private boolean focused;

    public void method_25365(boolean focused) {
        this.focused = focused;
    }

    public boolean method_25370() {
        return focused;
    }

    public boolean method_25404(class_11908 input) {
        return false;
    }
}
