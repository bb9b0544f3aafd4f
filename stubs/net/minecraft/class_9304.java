package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Stand-in for Minecraft's ItemEnchantmentsComponent: enchantments with their levels. */
public final class class_9304 {
    private final Map<class_6880<class_1887>, Integer> levels = new LinkedHashMap<>();

    /**
     * Changes the component in place; Minecraft's is immutable and made with a Builder.
     */
    public void add(class_6880<class_1887> enchantment, int level) {
        levels.put(enchantment, level);
    }

    public Set<class_6880<class_1887>> method_57534() {
        return levels.keySet();
    }

    public int method_57536(class_6880<class_1887> enchantment) {
        return levels.getOrDefault(enchantment, 0);
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        levels.forEach((e, level) -> s.append(' ').append(e.method_40230().get().method_29177()).append(' ').append(level));
        return s.toString();
    }
}
