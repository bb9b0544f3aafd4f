package net.fabricmc.api;

/** Stand-in for Fabric Loader's physical side. */
public enum EnvType {
    CLIENT,
    SERVER
}
