package com.zalbezo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import com.google.gson.JsonObject;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J2 to J4: the config screen, its settings and its rule rows. */
class ConfigScreenTest {
    /** Seven default rules: page 1 holds six rows (widgets 6 to 47), page 2 the seventh. */
    private static final String SEVEN_RULES = "{\"rules\": [{}, {}, {}, {}, {}, {}, {}]}";

    @TempDir
    Path dir;

    @Test
    void f10OpensTheScreenOnlyWhenNoOtherIsOpen() throws Exception {
        assertTrue(Game.run(dir, "key 299\ntick\n").contains("screen: Villager Auto Trader"));
        // The press is queued while no screen is open; the trade screen opens before the tick.
        String out = Game.run(dir, "join\nkey 299\nuse villager\ntick\nscreen\n");
        assertTrue(out.endsWith("screen: Villager\n"), out);
        assertFalse(out.contains("screen: Villager Auto Trader"), out);
    }

    @Test
    void settingsRelabelAndSaveAtOnce() throws Exception {
        String out = Game.run(dir, "key 299\ntick\nclick 0\nclick 1\nclick 2\nclick 3\nclick 4\nclick 5\nscreen\n");
        for (String label : new String[] {"Auto-Trade: ON", "Hide GUI: OFF", "Close After Trade: OFF",
                "Wandering Traders: OFF", "Feedback: Above Hotbar", "Trade Delay: 3t"}) {
            assertTrue(out.contains("button \"" + label + "\""), label);
        }
        JsonObject config = Game.config(dir);
        assertTrue(config.get("enabled").getAsBoolean());
        assertFalse(config.get("suppressGui").getAsBoolean());
        assertFalse(config.get("closeAfterTrading").getAsBoolean());
        assertFalse(config.get("includeWanderingTraders").getAsBoolean());
        assertEquals("ACTION_BAR", config.get("feedbackType").getAsString());
        assertEquals(3, config.get("tradeDelayTicks").getAsInt());
    }

    @Test
    void feedbackAndDelayCyclesWrapAround() throws Exception {
        Game.writeConfig(dir, "{\"tradeDelayTicks\": 20}");
        String out = Game.run(dir, "key 299\ntick\nclick 4\nclick 4\nscreen\nclick 4\nclick 5\nclick 5\nscreen\n");
        assertTrue(out.contains("button \"Feedback: None\""), out);
        assertTrue(Game.lastScreen(out).contains("[4] button \"Feedback: Chat\"\n  [5] button \"Trade Delay: 1t\""), out);
        assertEquals(1, Game.config(dir).get("tradeDelayTicks").getAsInt());
    }

    @Test
    void ruleRowsEditPageAndSave() throws Exception {
        Game.writeConfig(dir, SEVEN_RULES);
        String out = Game.run(dir, String.join("\n", "key 299", "tick",
                "type 6 paper", "type 7 minecraft:diamond", "type 8 7", "type 8 x", "type 9 -3", "click 11",
                "scroll -1", "screen", "click 14", "click 50", "click 13", "screen", "click 12", "scroll 1",
                "key 256", ""));
        assertTrue(out.contains("Page 2/2  (7 rules)"), out);
        assertTrue(out.contains("Page 2/2  (8 rules)"), out);
        assertTrue(out.endsWith("screen: none\n"), out);
        JsonObject config = Game.config(dir);
        assertEquals(7, config.getAsJsonArray("rules").size());
        JsonObject rule = config.getAsJsonArray("rules").get(0).getAsJsonObject();
        assertEquals("paper", rule.get("give").getAsString());
        assertEquals("minecraft:diamond", rule.get("receive").getAsString());
        assertEquals(7, rule.get("maxPrice").getAsInt());
        assertEquals(0, rule.get("limit").getAsInt());
        assertFalse(rule.get("enabled").getAsBoolean());
    }

    @Test
    void tabCompletionHintsAndPageClamp() throws Exception {
        Game.writeConfig(dir, SEVEN_RULES);
        String out = Game.run(dir, String.join("\n", "join", "give 1 amod:bookmark", "key 299", "tick",
                "type 6 book", "key 258", "type 7 amod:b", "key 258", "type 13 minecraft:dia", "screen",
                "click 50", "click 12", "screen", ""));
        // A path match prefers the vanilla id; a full prefix wins over it; the hint is the rest of the id.
        assertTrue(out.contains("[6] field \"minecraft:book\"\n  [7] field \"amod:bookmark\"\n"), out);
        assertTrue(out.contains("[13] field \"minecraft:dia\" hint \"mond\" focused"), out);
        // Removing the only rule of page 2 goes back to page 1.
        assertTrue(out.contains("Page 1/1  (6 rules)"), out);
    }
}
