package com.zalbezo;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZalbeZo implements ModInitializer {
    public static final String MOD_ID = "zalbezo";
    /**
     * Shared by the client classes; its name is MOD_ID, so log lines carry the mod id.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        // Nothing server-side is required; all behaviour lives in the client mod.
    }
}
