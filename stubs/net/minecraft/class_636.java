/*
 * The real class sends every click to the server; here any click other than that quick move does
 * nothing, and button is never read.
 */
package net.minecraft;

import net.minecraft.client.main.Main;

/** Stand-in for Minecraft's ClientPlayerInteractionManager; the stand-in server makes the trade at once. */
public final class class_636 {
    private static final int RESULT_SLOT = 2;

    /** A quick move out of the open merchant's result slot makes one trade of the selected offer. */
    public void method_2906(int syncId, int slot, int button, class_1713 action, class_746 player) {
        if (!(player.field_7512 instanceof class_1728 handler) || handler.field_7763 != syncId
                || slot != RESULT_SLOT || action != class_1713.field_7794
                || handler.selected < 0 || handler.selected >= handler.method_17438().size()) return;
        class_1914 offer = handler.method_17438().get(handler.selected);
        class_1661 inventory = player.method_31548();
        class_1799 first = offer.method_19272();
        class_1799 second = offer.method_8247();
        boolean sameItem = !second.method_7960() && class_1799.method_7984(first, second);
        if (offer.method_8255()
                || inventory.count(first.method_7909()) < first.count + (sameItem ? second.count : 0)
                || !second.method_7960() && inventory.count(second.method_7909()) < second.count) return;
        inventory.remove(first.method_7909(), first.count);
        if (!second.method_7960()) inventory.remove(second.method_7909(), second.count);
        class_1799 result = offer.method_8250();
        inventory.insert(result.copy(result.count));
        offer.uses++;
        Main.out.println("[server] traded " + first + (second.method_7960() ? "" : " + " + second) + " -> " + result);
    }
}
