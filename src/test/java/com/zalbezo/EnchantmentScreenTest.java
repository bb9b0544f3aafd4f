package com.zalbezo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import com.google.gson.JsonObject;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J5: the enchantment filter of a rule row (its button is widget 10 of the config screen). */
class EnchantmentScreenTest {
    @TempDir
    Path dir;

    private JsonObject firstRule() throws Exception {
        return Game.config(dir).getAsJsonArray("rules").get(0).getAsJsonObject();
    }

    @Test
    void listSearchSelectClearAndCancel() throws Exception {
        String out = Game.run(dir, String.join("\n", "key 299", "tick", "click 10", "screen", "key 256",
                "join", "click 10", "screen", "click 11", "screen",
                "type 1 SHARP", "tick", "click 2", "click 2", "click 3", "screen", ""));
        assertTrue(out.contains("Join a world to load enchantments."), out);
        assertTrue(out.contains("Page 1/2   ·   12 enchantments\n  Aqua Affinity (max I)\n  Bane of Arthropods (max V)\n"
                + "  Efficiency (max V)\n  Feather Falling (max IV)\n  Fire Aspect (max II)\n  Fortune (max III)\n"
                + "  Looting (max III)\n"), out);
        assertTrue(out.contains("Page 2/2   ·   12 enchantments\n  Mending (max I)\n"), out);
        assertTrue(Game.lastScreen(out).contains("[10] button \"sharpne…≥3\""), out);
        assertEquals("minecraft:sharpness", firstRule().get("enchantment").getAsString());
        assertEquals(3, firstRule().get("enchantMinLevel").getAsInt());

        out = Game.run(dir, "join\nkey 299\ntick\nclick 10\nscreen\nclick 12\nclick 10\nclick 0\n");
        assertTrue(out.contains("Current: minecraft:sharpness ≥ 3"), out);
        assertTrue(out.contains("> click 12\nscreen: Villager Auto Trader\n"), out);
        assertEquals("", firstRule().get("enchantment").getAsString());
    }

    @Test
    void levelCyclerWrapsAndSelectClampsToTheMax() throws Exception {
        Game.writeConfig(dir, "{\"rules\": [{\"enchantMinLevel\": 4}]}");
        String out = Game.run(dir, "join\nkey 299\ntick\nclick 10\nclick 2\nscreen\nclick 2\nscreen\n");
        assertTrue(out.contains("[2] button \"Min Lvl ≥ 5\""), out);
        assertTrue(out.contains("[2] button \"Min Lvl ≥ 1\""), out);
        // Min Lvl starts at the rule's 4; Mending goes no higher than 1.
        Game.run(dir, "join\nkey 299\ntick\nclick 10\ntype 1 mend\ntick\nclick 3\n");
        assertEquals("minecraft:mending", firstRule().get("enchantment").getAsString());
        assertEquals(1, firstRule().get("enchantMinLevel").getAsInt());
    }
}
