package net.minecraft;

import java.util.Optional;

/** Stand-in for Minecraft's RegistryEntry: a registered value with its key. */
public final class class_6880<T> {
    private final class_5321<T> key;
    public final T value;

    public class_6880(class_5321<T> key, T value) {
        this.key = key;
        this.value = value;
    }

    public Optional<class_5321<T>> method_40230() {
        return Optional.of(key);
    }
}
