package com.zalbezo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import com.google.gson.JsonObject;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J1: the mod loads, writes its defaults, reads an edited config back and saves a change at once. */
class LoadTest {
    @TempDir
    Path dir;

    @Test
    void firstStartWritesTheDefaults() throws Exception {
        String out = Game.run(dir, "quit\n");
        assertTrue(out.contains("Villager Auto Trader initialized (press F10 to configure)"), out);
        JsonObject config = Game.config(dir);
        assertEquals(false, config.get("enabled").getAsBoolean());
        assertEquals(true, config.get("suppressGui").getAsBoolean());
        assertEquals(true, config.get("closeAfterTrading").getAsBoolean());
        assertEquals(true, config.get("includeWanderingTraders").getAsBoolean());
        assertEquals("CHAT", config.get("feedbackType").getAsString());
        assertEquals(2, config.get("tradeDelayTicks").getAsInt());
        JsonObject rule = config.getAsJsonArray("rules").get(0).getAsJsonObject();
        assertEquals(1, config.getAsJsonArray("rules").size());
        assertEquals("minecraft:iron_ingot", rule.get("give").getAsString());
        assertEquals("minecraft:emerald", rule.get("receive").getAsString());
        assertEquals(1, rule.get("maxPrice").getAsInt());
        assertEquals(0, rule.get("limit").getAsInt());
    }

    @Test
    void aConfigWithBrokenJsonFallsBackToTheDefaults() throws Exception {
        Game.writeConfig(dir, "{\"enabled\": true,, }");
        String out = Game.run(dir, "quit\n");
        assertTrue(out.contains("Villager Auto Trader initialized (press F10 to configure)"), out);
        assertEquals(false, Game.config(dir).get("enabled").getAsBoolean());
        assertEquals(1, Game.config(dir).getAsJsonArray("rules").size());
    }

    @Test
    void anEditedConfigIsReadAndAChangeIsSavedAtOnce() throws Exception {
        Game.writeConfig(dir, "{\"enabled\": true, \"feedbackType\": \"ACTION_BAR\", \"rules\": [{\"give\": \"minecraft:paper\"}]}");
        String out = Game.run(dir, "key 299\ntick\nscreen\nclick 1\n");
        assertTrue(out.contains("[0] button \"Auto-Trade: ON\""), out);
        assertTrue(out.contains("[4] button \"Feedback: Above Hotbar\""), out);
        assertTrue(out.contains("[6] field \"minecraft:paper\""), out);
        assertTrue(out.contains("[7] field \"minecraft:emerald\""), out);
        // No Done pressed: the toggle alone wrote the file.
        JsonObject config = Game.config(dir);
        assertEquals(false, config.get("suppressGui").getAsBoolean());
        assertEquals("minecraft:paper", config.getAsJsonArray("rules").get(0).getAsJsonObject().get("give").getAsString());
    }
}
