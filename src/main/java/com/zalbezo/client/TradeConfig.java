package com.zalbezo.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Persistent configuration for ZalbeZo.
 * Stored as JSON in the config directory as zalbezo.json
 */
@Environment(EnvType.CLIENT)
public class TradeConfig {

    /**
     * Pretty printing keeps zalbezo.json readable and editable by hand.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH =
            FabricLoader.getInstance().getConfigDir().resolve("zalbezo.json");

    // Master switch - defaults OFF so the user must explicitly enable.
    private boolean enabled = false;

    // When true, the trade GUI is suppressed.
    private boolean suppressGui = true;

    // When true, the client closes the trade GUI after a trade completes.
    private boolean closeAfterTrading = true;

    // When true, wandering traders also qualify as trade targets.
    private boolean includeWanderingTraders = true;

    // Where mod feedback messages are shown.
    // Null-safe: the getter falls back to CHAT so existing configs without this field keep working.
    private FeedbackType feedbackType = FeedbackType.CHAT;

    // Delay between successive trades, in client ticks (0 = no delay, 20 ticks = 1 second).
    private int tradeDelayTicks = 2;

    private List<TradeRule> rules = new ArrayList<>();

    /**
     * Created by the first get() and shared afterwards; every setter and save() act on this one
     * instance.
     */
    private static TradeConfig instance;

    public static TradeConfig get() {
        if (instance == null) {
            instance = load();
        }
        return instance;
    }

    // ------------------------------------------------------------------ //
    //  State
    // ------------------------------------------------------------------ //

    public boolean isEnabled() { return enabled; }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Each setter writes the whole file at once, so a change persists without a separate save
        // call.
        save();
    }

    public boolean isSuppressGui() { return suppressGui; }

    public void setSuppressGui(boolean suppressGui) {
        this.suppressGui = suppressGui;
        save();
    }

    public boolean isCloseAfterTrading() { return closeAfterTrading; }

    public void setCloseAfterTrading(boolean closeAfterTrading) {
        this.closeAfterTrading = closeAfterTrading;
        save();
    }

    public boolean isIncludeWanderingTraders() { return includeWanderingTraders; }
    public void setIncludeWanderingTraders(boolean includeWanderingTraders) {
        this.includeWanderingTraders = includeWanderingTraders;
        save();
    }

    /**
     * Where mod feedback messages are delivered. Never returns null, so configs saved
     * before this field existed load as CHAT.
     */
    public FeedbackType getFeedbackType() {
        if (feedbackType == null) {
            feedbackType = FeedbackType.CHAT;
        }
        return feedbackType;
    }
    public void setFeedbackType(FeedbackType feedbackType) {
        this.feedbackType = feedbackType;
        save();
    }

    public int getTradeDelayTicks() { return tradeDelayTicks; }

    public void setTradeDelayTicks(int tradeDelayTicks) {
        // Negative delays are stored as 0.
        this.tradeDelayTicks = Math.max(0, tradeDelayTicks);
        save();
    }

    // ------------------------------------------------------------------ //
    //  Rules
    // ------------------------------------------------------------------ //

    public List<TradeRule> getRules() {
        // Guards against a null list so callers can always add to the result.
        if (rules == null) rules = new ArrayList<>();
        return rules;
    }

    public void addRule(TradeRule rule) {
        getRules().add(rule);
        save();
    }

    public void removeRule(int index) {
        List<TradeRule> r = getRules();
        // An out-of-range index is ignored and nothing is saved.
        if (index >= 0 && index < r.size()) {
            r.remove(index);
            save();
        }
    }

    // ------------------------------------------------------------------ //
    //  I/O
    // ------------------------------------------------------------------ //

    private static TradeConfig load() {
        // A missing file, a read failure, malformed JSON or a JSON literal null all fall through to
        // the defaults below, and their save() overwrites the file.
        if (Files.exists(CONFIG_PATH)) {
            try {
                String json = Files.readString(CONFIG_PATH);
                TradeConfig config = GSON.fromJson(json, TradeConfig.class);
                if (config != null) {
                    // An explicit "rules": null in the file would otherwise leave the list null.
                    if (config.rules == null) config.rules = new ArrayList<>();
                    return config;
                }
            } catch (IOException | JsonParseException ignored) {
            }
        }

        // Default config - new installs start OFF; user must enable.
        TradeConfig config = new TradeConfig();
        // Starter rule: give an iron ingot for an emerald, at a price of at most 1, with no
        // execution limit.
        config.rules.add(new TradeRule("minecraft:iron_ingot", "minecraft:emerald", 1, 0));
        config.save();
        return config;
    }

    /**
     * I/O errors are swallowed; the in-memory settings stay changed even if the write fails.
     */
    public void save() {
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            // Serializes the whole instance, rules included; instance itself is static and is not
            // written.
            Files.writeString(CONFIG_PATH, GSON.toJson(this));
        } catch (IOException ignored) {
        }
    }
}
