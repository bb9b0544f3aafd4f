package net.minecraft;

import net.minecraft.client.main.Main;

/** Stand-in for Minecraft's ClientPlayerEntity. */
public class class_746 {
    private final class_310 client;
    private final class_5455 registries;
    private final class_1661 inventory = new class_1661();
    private final class_1703 playerScreenHandler = new class_1703(0);
    public class_1703 field_7512 = playerScreenHandler;

    public class_746(class_310 client, class_5455 registries) {
        this.client = client;
        this.registries = registries;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        Main.out.println((overlay ? "[action bar] " : "[chat] ") + message.getString());
    }

    /**
     * Unlike the real method, no close packet goes to the server.
     */
    public void method_7346() {
        field_7512 = playerScreenHandler;
        client.method_1507(null);
    }

    public class_5455 method_56673() {
        return registries;
    }
}
