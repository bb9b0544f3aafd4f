package com.zalbezo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J6 and J7: using a merchant trades what the rules allow, through the woven mixin. */
class AutoTradeTest {
    private static final String SHOP = String.join("\n", "join", "give 64 paper", "give 40 emerald", "give 1 book",
            "offer 30 paper -> 1 emerald", "offer 24 paper -> 1 emerald", "offer 1 emerald -> 3 bread",
            "offer 15 emerald 1 book -> 1 enchanted_book unbreaking 3",
            "offer 18 emerald 1 book -> 1 enchanted_book mending 1", "");
    private static final String RULES = "\"rules\": [{\"give\": \"paper\", \"maxPrice\": 24, \"limit\": 2},"
            + " {\"give\": \"emerald\", \"receive\": \"enchanted_book\", \"maxPrice\": 20, \"enchantment\": \"minecraft:mending\"}]";

    @TempDir
    Path dir;

    private String run(String settings, String commands) throws Exception {
        Game.writeConfig(dir, "{" + settings + RULES + "}");
        return Game.run(dir, commands);
    }

    /** The server's trades and the player's messages, one a line. */
    private static String trades(String out) {
        return out.lines().filter(l -> l.startsWith("[")).skip(1).collect(Collectors.joining("\n"));
    }

    @Test
    void usingAVillagerTradesWhatTheRulesAllow() throws Exception {
        String out = run("\"enabled\": true,", SHOP + "use villager\ntick 20\ninv\nscreen\n");
        assertEquals("[server] traded 24 minecraft:paper -> 1 minecraft:emerald\n"
                + "[server] traded 24 minecraft:paper -> 1 minecraft:emerald\n"
                + "[server] traded 18 minecraft:emerald + 1 minecraft:book -> 1 minecraft:enchanted_book minecraft:mending 1\n"
                + "[chat] [Auto Trader] Completed 3 trades.", trades(out));
        assertTrue(out.contains("inv: 16 minecraft:paper, 24 minecraft:emerald, 1 minecraft:enchanted_book minecraft:mending 1"), out);
        assertFalse(out.contains("screen: Villager\n"), out);
    }

    @Test
    void theTradeScreenIsShownClosedOrLeftAsConfigured() throws Exception {
        String out = run("\"enabled\": true, \"suppressGui\": false,", SHOP + "use villager\ntick 20\n");
        assertTrue(out.contains("> use villager\nscreen: Villager\n"), out);
        assertTrue(out.endsWith("Completed 3 trades.\nscreen: none\n"), out);

        out = run("\"enabled\": true, \"suppressGui\": false, \"closeAfterTrading\": false, \"feedbackType\": \"ACTION_BAR\",",
                SHOP + "use villager\ntick 20\nscreen\n");
        assertTrue(out.endsWith("[action bar] [Auto Trader] Completed 3 trades.\n> screen\nscreen: Villager\n"), out);

        out = run("", SHOP + "use villager\ntick 20\ninv\n");
        assertTrue(out.contains("> use villager\nscreen: Villager\n"), out);
        assertEquals("", trades(out));
        assertTrue(out.contains("inv: 64 minecraft:paper, 40 minecraft:emerald, 1 minecraft:book"), out);
    }

    @Test
    void wanderingTradersAreTradedOnlyWhenAllowed() throws Exception {
        assertEquals("", trades(run("\"enabled\": true, \"includeWanderingTraders\": false,", SHOP + "use wandering\ntick 20\n")));
        assertTrue(trades(run("\"enabled\": true,", SHOP + "use wandering\ntick 20\n")).endsWith("Completed 3 trades."));
    }

    @Test
    void offersAreCheckedForPriceSlotsLimitUsesAndEnchantmentLevel() throws Exception {
        Game.writeConfig(dir, "{\"enabled\": true, \"tradeDelayTicks\": 0, \"rules\": ["
                + "{\"give\": \"paper\", \"maxPrice\": 10, \"limit\": 1},"
                + "{\"give\": \"book\", \"receive\": \"enchanted_book\", \"maxPrice\": 5,"
                + " \"enchantment\": \"minecraft:unbreaking\", \"enchantMinLevel\": 3},"
                + "{\"give\": \"diamond\", \"receive\": \"apple\", \"maxPrice\": 8},"
                + "{\"give\": \"wheat\", \"receive\": \"bread\"}]}");
        String out = Game.run(dir, String.join("\n", "join", "give 30 paper", "give 10 emerald", "give 20 book",
                "give 10 diamond", "give 5 wheat", "offer 11 paper -> 1 emerald", "offer 10 paper -> 1 emerald",
                "offer 5 emerald 5 book -> 1 enchanted_book unbreaking 2",
                "offer 5 emerald 5 book -> 1 enchanted_book unbreaking 3",
                "offer 8 diamond 8 diamond -> 1 apple", "offer 1 wheat -> 1 bread max 1",
                "use villager", "tick 10", "use villager", "tick 10", ""));
        String book = "[server] traded 5 minecraft:emerald + 5 minecraft:book -> 1 minecraft:enchanted_book minecraft:unbreaking 3\n";
        assertEquals("[server] traded 10 minecraft:paper -> 1 minecraft:emerald\n" + book + book
                + "[server] traded 1 minecraft:wheat -> 1 minecraft:bread\n"
                + "[chat] [Auto Trader] Completed 4 trades.\n"
                + "[server] traded 10 minecraft:paper -> 1 minecraft:emerald\n"
                + "[chat] [Auto Trader] Completed 1 trade.", trades(out));
    }

    @Test
    void aSessionWithoutOffersGivesUpSilently() throws Exception {
        String out = run("\"enabled\": true, \"suppressGui\": false,", "join\nuse villager\ntick 60\nscreen\ntick\n");
        assertTrue(out.endsWith("> screen\nscreen: Villager\n> tick\nscreen: none\n"), out);
        assertEquals("", trades(out));
    }
}
