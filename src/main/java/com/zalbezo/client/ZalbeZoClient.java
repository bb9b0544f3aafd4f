/*
 * Registers the F10 config keybind, loads TradeConfig at startup, and adds one end-of-tick handler
 * that first opens the config screen on a key press and then advances AutoTradeManager.
 */
package com.zalbezo.client;

import com.zalbezo.ZalbeZo;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

/**
 * Client-side entrypoint. Registers the configuration keybind, the per-tick driver for
 * {@link AutoTradeManager}, and loads the persisted {@link TradeConfig}.
 */
@Environment(EnvType.CLIENT)
public class ZalbeZoClient implements ClientModInitializer {

    /**
     * Kept static so the tick handler registered below can poll it.
     */
    private static class_304 configKey;

    @Override
    public void onInitializeClient() {
        // Default key: F10.
        configKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.zalbezo.config",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_F10,
                class_304.class_11900.field_62556
        ));

        // Load (or create) the configuration on startup.
        TradeConfig.get();

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The loop uses up every queued press in one tick, so held or repeated presses never
            // pile up across ticks.
            while (configKey.method_1436()) {
                // Opens the screen only when no other screen is showing; the null parent makes
                // Done return to the game.
                if (client.field_1755 == null) {
                    client.method_1507(new ConfigScreen(null));
                }
            }
            // Runs every client tick, after the key handling, whether or not a screen is open.
            AutoTradeManager.getInstance().tick(client);
        });

        ZalbeZo.LOGGER.info("Villager Auto Trader initialized (press F10 to configure)");
    }
}
