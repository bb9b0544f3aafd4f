package com.zalbezo.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Where the mod's own feedback messages are delivered.
 *
 * CHAT        Messages are sent to chat.
 * ACTION_BAR  Messages are shown above the hotbar.
 * NONE        No feedback messages are shown at all.
 */
@Environment(EnvType.CLIENT)
public enum FeedbackType {
    NONE("None"),
    CHAT("Chat"),
    ACTION_BAR("Above Hotbar");

    public final String label;

    FeedbackType(String label) {
        this.label = label;
    }

    /**
     * Cycles in declaration order: NONE, then CHAT, then ACTION_BAR, then back to NONE. Reordering
     * the constants changes this cycle.
     */
    public FeedbackType next() {
        FeedbackType[] values = values();
        return values[(ordinal() + 1) % values.length];
    }
}
