package com.zalbezo.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class TradeRule {

    /**
     * Rules are enabled by default.
     */
    public boolean enabled = true;

    // Item to GIVE to the villager (e.g. "minecraft:iron_ingot")
    public String give = "minecraft:iron_ingot";

    // Item the villager OFFERS in exchange (e.g. "minecraft:emerald")
    public String receive = "minecraft:emerald";

    // Maximum price willing to pay per trade
    public int maxPrice = 1;

    // Maximum times to execute this rule (0 = unlimited)
    public int limit = 0;

    // Enchantment id to require (e.g. "minecraft:mending"). Empty = no enchantment requirement.
    public String enchantment = "";

    // Minimum enchantment level required (only matters when `enchantment` is set).
    public int enchantMinLevel = 1;

    /**
     * No-arg constructor lets Gson build rules so the field defaults above apply to keys missing
     * from the JSON.
     */
    public TradeRule() {}

    /**
     * Leaves enchantment empty (no requirement) and enchantMinLevel at 1.
     */
    public TradeRule(String give, String receive, int maxPrice, int limit) {
        this.give = give;
        this.receive = receive;
        this.maxPrice = maxPrice;
        this.limit = limit;
    }
}
