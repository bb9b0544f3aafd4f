package net.fabricmc.loader.api;

import java.nio.file.Path;

/** Stand-in for Fabric Loader's FabricLoader: the config directory under the game directory. */
public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    /** Set by the stand-in game before any entrypoint runs. */
    public static Path gameDir = Path.of("run");

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }
}
