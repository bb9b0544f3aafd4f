package net.minecraft;

/** Stand-in for Minecraft's ClientPlayNetworkHandler; the stand-in server acts on the packet at once. */
public final class class_634 {
    private final class_310 client;

    public class_634(class_310 client) {
        this.client = client;
    }

    public void method_52787(class_2863 packet) {
        if (client.field_1724.field_7512 instanceof class_1728 handler) handler.selected = packet.tradeId;
    }
}
