package net.minecraft;

/** Stand-in for Minecraft's MerchantScreenHandler: the offers shown and the one selected. */
public class class_1728 extends class_1703 {
    private final class_1916 offers = new class_1916();
    /** What the stand-in server sends; it reaches the offers at the next tick. */
    public class_1916 pending;
    public int selected = -1;

    public class_1728(int syncId, class_1916 pending) {
        super(syncId);
        this.pending = pending;
    }

    public class_1916 method_17438() {
        // Keys never edit the text here, unlike Minecraft's text field.
        return offers;
    }

    public void method_7650(int index) {
        selected = index;
    }

    public void method_20215(int index) {
        selected = index;
    }
}
