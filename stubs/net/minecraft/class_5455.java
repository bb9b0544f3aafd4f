package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's DynamicRegistryManager: the registries a world brings. */
public final class class_5455 {
    private final Map<class_5321<?>, class_2378<?>> registries = new HashMap<>();

    /**
     * The real manager has no such method; a repeated key replaces the earlier registry.
     */
    public <T> void put(class_5321<class_2378<T>> key, class_2378<T> registry) {
        registries.put(key, registry);
    }

    @SuppressWarnings("unchecked")
    public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
        class_2378<E> registry = (class_2378<E>) registries.get(key);
        if (registry == null) throw new IllegalStateException("Missing registry: " + key.method_29177());
        return registry;
    }
}
