package net.minecraft;

import java.util.Optional;

/** Stand-in for Minecraft's RegistryEntry: the key of a registered value. */
public final class class_6880<T> {
    private final class_5321<T> key;

    public class_6880(class_5321<T> key) {
        this.key = key;
    }

    public Optional<class_5321<T>> method_40230() {
        return Optional.of(key);
    }
}
