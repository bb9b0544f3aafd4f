package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in for Minecraft's PlayerInventory: the 36 main slots. */
public final class class_1661 {
    private final List<class_1799> main = new ArrayList<>(Collections.nCopies(36, class_1799.field_8037));

    public List<class_1799> method_67533() {
        return main;
    }

    public int count(class_1792 item) {
        int total = 0;
        for (class_1799 stack : main) {
            if (!stack.method_7960() && stack.method_7909() == item) total += stack.count;
        }
        return total;
    }

    public void remove(class_1792 item, int count) {
        for (int i = 0; i < main.size() && count > 0; i++) {
            class_1799 stack = main.get(i);
            if (stack.method_7960() || stack.method_7909() != item) continue;
            int taken = Math.min(count, stack.count);
            stack.count -= taken;
            count -= taken;
            if (stack.count == 0) main.set(i, class_1799.field_8037);
        }
    }

    /** Fills stacks of the same plain item up to 64, then empty slots; what does not fit is lost. */
    public void insert(class_1799 stack) {
        boolean plain = stack.enchantments.method_57534().isEmpty();
        for (int i = 0; i < main.size() && stack.count > 0; i++) {
            class_1799 slot = main.get(i);
            if (slot.method_7960()) {
                class_1799 put = stack.copy(Math.min(64, stack.count));
                main.set(i, put);
                stack.count -= put.count;
            } else if (plain && slot.method_7909() == stack.method_7909() && slot.enchantments.method_57534().isEmpty()) {
                int moved = Math.min(64 - slot.count, stack.count);
                slot.count += moved;
                stack.count -= moved;
            }
        }
    }
}
