package net.minecraft;

/** Stand-in for Minecraft's MerchantScreen; closing it closes the merchant handler. */
public class class_492 extends class_437 {
    public class_492(class_1728 handler, class_1661 inventory, class_2561 title) {
        super(title);
    }

    @Override
    public void method_25419() {
        field_22787.field_1724.method_7346();
    }
}
