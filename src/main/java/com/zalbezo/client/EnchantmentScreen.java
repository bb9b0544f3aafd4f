/*
 * Lists the enchantments from the client's registry, filters them by a search term, shows them
 * seven to a page, and writes the chosen id and a clamped minimum level into the given TradeRule.
 * method_25426 loads the list once, filters it, clamps the page and builds one Select button per
 * visible entry into pageEntries. method_25394 then draws the matching labels from pageEntries.
 * Typing only sets a flag, and the next tick in method_25393 does the rebuild. The level and page
 * buttons rebuild at once through method_41843. Clear, Select and Cancel all end in method_25419,
 * which saves TradeConfig and returns to the parent screen.
 */
package com.zalbezo.client;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1887;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7924;

/**
 * Filterable, paginated browser for registered enchantments. Lets the player type a search term
 * (matched against the enchantment's name or its id) and page through the list. Selecting an
 * enchantment writes it into the rule's enchantment field along with the chosen minimum level
 * (clamped to that enchantment's maximum).
 */
@Environment(EnvType.CLIENT)
public class EnchantmentScreen extends class_437 {

    /** Rows per page. */
    private static final int ROWS_PER_PAGE = 7;
    /**
     * Row r's button sits at LIST_TOP + r*ROW_H - 1 and its label 6 pixels below the row top; for
     * example, row 2's label is at 104 + 44 + 6 = 154.
     */
    private static final int LIST_TOP = 104;
    private static final int ROW_H = 22;
    /** X offset (relative to center) of the name column. */
    private static final int LEFT_OFFSET = -170;

    private final class_437 parent;
    private final TradeRule rule;

    /**
     * Kept as a field so the query survives rebuilds and can be restored into the new search box.
     */
    private String search = "";
    /**
     * Zero-based, and clamped into range on every build.
     */
    private int page = 0;
    /**
     * Starts from the rule's stored level raised to at least 1; a stored 7 stays 7 until the first
     * click, which wraps it to 1.
     */
    private int minLevel;
    /**
     * Set by the search responder and consumed by the next tick.
     */
    private boolean pendingRebuild = false;
    private class_342 searchBox;

    /**
     * Cached across rebuilds, while filtered is recomputed from it on every build.
     */
    private List<EnchantEntry> allEntries = new ArrayList<>();
    private List<EnchantEntry> filtered = new ArrayList<>();
    /** Entries currently shown, parallel to the row widgets added when the screen is built. */
    private final List<EnchantEntry> pageEntries = new ArrayList<>();

    public EnchantmentScreen(class_437 parent, TradeRule rule) {
        super(class_2561.method_43470("Choose Enchantment"));
        this.parent = parent;
        this.rule = rule;
        this.minLevel = Math.max(1, rule.enchantMinLevel);
    }

    @Override
    protected void method_25426() {
        int cx = this.field_22789 / 2;

        // Enchantments load from the registry, so this list fills in once a world is joined.
        if (allEntries.isEmpty()) {
            // Only reloaded while empty, so a list that loaded empty before a player existed is
            // retried on the next build.
            allEntries = loadEnchantments();
        }
        // Filtering runs before the page clamp below, so the page count reflects the current
        // search.
        applyFilter();

        // Clear to "any enchantment" (no requirement).
        class_4185 clearButton = class_4185.method_46430(class_2561.method_43470("Set: No Enchantment (Any)"), b -> {
            // An empty id means no requirement; enchantMinLevel is left unchanged.
            rule.enchantment = "";
            TradeConfig.get().save();
            method_25419();
        }).method_46433(cx - 120, 22).method_46437(240, 20).method_46431();
        method_37063(clearButton);

        // Search box.
        searchBox = new class_342(field_22793, cx - 120, 46, 158, 18, class_2561.method_43470("Search"));
        searchBox.method_1880(64);
        // The saved text is restored before the responder is attached below.
        searchBox.method_1852(search);
        searchBox.method_47404(class_2561.method_43470("Search enchantments..."));
        // The responder only records the text, goes back to the first page and flags a rebuild;
        // the rebuild itself waits for method_25393.
        searchBox.method_1863(text -> {
            search = text;
            page = 0;
            pendingRebuild = true;
        });
        method_37063(searchBox);

        // Minimum enchantment level cycler (1,2,3,4,5). The chosen min is clamped per-enchantment
        // to its real max level when it's saved.
        class_4185 levelButton = class_4185.method_46430(class_2561.method_43470("Min Lvl \u2265 " + minLevel), b -> {
            // Cycles 1→2→3→4→5→1; any value of 5 or more goes back to 1.
            minLevel = (minLevel >= 5) ? 1 : minLevel + 1;
            method_41843();
        }).method_46433(cx + 42, 46).method_46437(78, 20).method_46431();
        method_37063(levelButton);

        // Rows for the current page.
        pageEntries.clear();
        // Ceiling division with a floor of one page: 15 entries give (15+6)/7 = 3 pages, and 0
        // entries still give 1.
        int totalPages = Math.max(1, (filtered.size() + ROWS_PER_PAGE - 1) / ROWS_PER_PAGE);
        // A narrower search can shrink the list; for example, page index 2 with a single remaining
        // page becomes 0.
        if (page >= totalPages) page = totalPages - 1;
        if (page < 0) page = 0;
        int x = cx + LEFT_OFFSET;
        for (int r = 0; r < ROWS_PER_PAGE; r++) {
            int idx = page * ROWS_PER_PAGE + r;
            // Stops early on a partial last page, so pageEntries holds between 0 and 7 entries.
            if (idx >= filtered.size()) break;
            EnchantEntry entry = filtered.get(idx);
            pageEntries.add(entry);
            buildRow(entry, x, LIST_TOP + r * ROW_H);
        }

        // Page navigation + cancel.
        int bottomY = 264;
        class_4185 prevButton = class_4185.method_46430(class_2561.method_43470("< Prev"), b -> {
            if (page > 0) { page--; method_41843(); }
        }).method_46433(cx - 110, bottomY).method_46437(60, 20).method_46431();
        // Set only when an earlier page exists, and the click handler re-checks page > 0.
        prevButton.field_22763 = page > 0;
        method_37063(prevButton);

        class_4185 nextButton = class_4185.method_46430(class_2561.method_43470("Next >"), b -> {
            // Recomputed at click time from the current filtered list rather than captured from
            // the build.
            int tp = Math.max(1, (filtered.size() + ROWS_PER_PAGE - 1) / ROWS_PER_PAGE);
            if (page < tp - 1) { page++; method_41843(); }
        }).method_46433(cx - 46, bottomY).method_46437(60, 20).method_46431();
        nextButton.field_22763 = page < totalPages - 1;
        method_37063(nextButton);

        class_4185 cancelButton = class_4185.method_46430(class_2561.method_43470("Cancel"), b -> method_25419())
                .method_46433(cx + 18, bottomY).method_46437(90, 20).method_46431();
        method_37063(cancelButton);
    }

    private void buildRow(EnchantEntry entry, int x, int y) {
        // Exact string match against the rule's stored id.
        boolean selected = entry.idStr.equals(rule.enchantment);
        class_4185 selectBtn = class_4185.method_46430(
                class_2561.method_43470(selected ? "\u2714 Selected" : "Select"), b -> {
            rule.enchantment = entry.idStr;
            // Clamp the requested level to this enchantment's real max so the rule stays valid.
            rule.enchantMinLevel = clamp(minLevel, 1, entry.maxLevel);
            TradeConfig.get().save();
            method_25419();
        }).method_46433(x + 210, y - 1).method_46437(76, 20).method_46431();
        method_37063(selectBtn);
    }

    @Override
    public void method_25393() {
        super.method_25393();
        if (pendingRebuild) {
            // Cleared first, so several keystrokes before a tick cause just one rebuild.
            pendingRebuild = false;
            // Preserve the search box's focus across the rebuild.
            method_41843();
            // The rebuild creates a new box, so focus is handed back to it here.
            if (searchBox != null) {
                method_25395(searchBox);
                searchBox.method_25365(true);
                searchBox.method_1872(false);
            }
        }
    }

    private void applyFilter() {
        // Trimmed and lowercased with Locale.ROOT; a blank query keeps every entry, and otherwise
        // a substring match on the name or the id passes, so "mend" matches "Mending" and
        // "minecraft:mending".
        String q = search.trim().toLowerCase(Locale.ROOT);
        filtered = new ArrayList<>();
        for (EnchantEntry e : allEntries) {
            if (!q.isEmpty() && !e.name.toLowerCase(Locale.ROOT).contains(q)
                    && !e.idStr.toLowerCase(Locale.ROOT).contains(q)) continue;
            filtered.add(e);
        }
    }

    /** Loads registered enchantment ids + display names from the live registry. */
    private List<EnchantEntry> loadEnchantments() {
        List<EnchantEntry> list = new ArrayList<>();
        // With no client or no player this returns an empty list, and method_25394 then shows the
        // join-a-world hint.
        if (field_22787 == null || field_22787.field_1724 == null) {
            return list;
        }
        class_2378<class_1887> registry = field_22787.field_1724.method_56673().method_30530(class_7924.field_41265);
        for (class_2960 id : registry.method_10235()) {
            class_1887 ench = registry.method_63535(id);
            // Ids that resolve to no entry are skipped.
            if (ench == null) continue;
            String idStr = id.toString();
            String name = ench.comp_2686().getString();
            list.add(new EnchantEntry(idStr, name, ench.method_8183()));
        }
        // Sorted by lowercased display name, not by id.
        list.sort(Comparator.comparing(e -> e.name.toLowerCase(Locale.ROOT)));
        return list;
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    /** Tiny roman-numeral formatter for enchantment levels 1-5; other values fall back to digits. */
    private static String roman(int n) {
        return switch (n) {
            case 1 -> "I";
            case 2 -> "II";
            case 3 -> "III";
            case 4 -> "IV";
            case 5 -> "V";
            // Levels outside 1–5 print as digits; for example, 10 gives "10".
            default -> Integer.toString(n);
        };
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(graphics, mouseX, mouseY, partialTick);

        int cx = this.field_22789 / 2;
        graphics.method_27534(this.field_22793, this.field_22785, cx, 8, 0xFFFFFFFF);

        // A null or empty id reads as "Any"; otherwise the id and the stored minimum level are
        // shown.
        String current = (rule.enchantment == null || rule.enchantment.isEmpty())
                ? "Any" : rule.enchantment + " \u2265 " + rule.enchantMinLevel;
        // Same ceiling formula as in method_25426, recomputed from the current filtered list.
        int totalPages = Math.max(1, (filtered.size() + ROWS_PER_PAGE - 1) / ROWS_PER_PAGE);
        graphics.method_25300(this.field_22793, "Current: " + current, cx, 72, 0xFFFFE080);
        graphics.method_25300(this.field_22793,
                "Page " + (page + 1) + "/" + totalPages + "   \u00b7   " + filtered.size() + " enchantments",
                cx, 86, 0xFFB0B0B0);

        // Enchantment name (+ max level) for each visible row; the Select button is rendered by
        // the button widgets above.
        int x = cx + LEFT_OFFSET;
        // Walks pageEntries, filled in the same order as the buttons, so each label lines up left
        // of its button at x + 210.
        for (int r = 0; r < pageEntries.size(); r++) {
            EnchantEntry entry = pageEntries.get(r);
            int y = LIST_TOP + r * ROW_H + 6;
            boolean selected = entry.idStr.equals(rule.enchantment);
            int color = selected ? 0xFF7CFC7C : 0xFFE0E0E0;
            graphics.method_25303(this.field_22793, entry.name + " (max " + roman(entry.maxLevel) + ")", x, y, color);
        }

        // The missing-player case wins over the no-match message, since the list is empty either
        // way.
        if (field_22787 != null && field_22787.field_1724 == null) {
            graphics.method_25300(this.field_22793, "Join a world to load enchantments.", cx, 124, 0xFFFF8080);
        } else if (filtered.isEmpty()) {
            graphics.method_25300(this.field_22793, "No enchantments match \"" + search + "\".", cx, 124, 0xFF909090);
        }
    }

    @Override
    public void method_25419() {
        // Saves on every close, including the paths that already saved.
        TradeConfig.get().save();
        if (field_22787 != null) {
            field_22787.method_1507(parent);
        }
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Environment(EnvType.CLIENT)
    private static final class EnchantEntry {
        /**
         * Registry id string, stored in and compared against rule.enchantment.
         */
        final String idStr;
        final String name;
        final int maxLevel;
        EnchantEntry(String idStr, String name, int maxLevel) {
            this.idStr = idStr;
            this.name = name;
            this.maxLevel = maxLevel;
        }
    }
}
