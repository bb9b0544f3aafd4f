/*
 * Builds the editing screen for the shared TradeConfig: a two-column block of buttons for the
 * global settings, then a paged table in which each row edits one TradeRule in place. Widgets
 * write straight into the config object, and the rule fields save on each accepted edit. Any
 * change that alters a label, the row count or the page rebuilds every widget through
 * method_41843, which runs method_25426 again. The page index is the only state kept across
 * rebuilds, and method_25426 clamps it each time. Rendering draws the title, page counter and
 * column headers over the widgets, and item fields complete ids from a sorted, lazily built list
 * of item registry ids.
 */
package com.zalbezo.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11908;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7923;

import org.lwjgl.glfw.GLFW;

/**
 * Configuration screen for the Auto Trader mod, built from vanilla buttons and text fields.
 *
 * <ul>
 *   <li><b>Tab</b> in an item field autocompletes the id from the item registry.</li>
 *   <li>Each rule row has text fields for the items, max price and limit, plus a button that
 *       opens the enchantment sub-screen.</li>
 *   <li>The "+ Add Trade" button appends a rule, and each row's remove button deletes that rule.</li>
 * </ul>
 */
@Environment(EnvType.CLIENT)
public class ConfigScreen extends class_437 {

    /**
     * Screen restored by method_25419; the F10 keybind passes null, so closing returns straight to
     * the game.
     */
    private final class_437 parent;

    /** Trade rules shown per page of the rule list. */
    private static final int ROWS_PER_PAGE = 6;
    /** Discrete trade-delay steps the cycle button moves through (ticks). */
    private static final int[] DELAY_STEPS = {0, 1, 2, 3, 5, 10, 20};

    /** Current page (0-based) of the trade-rule list. */
    private int page = 0;

    /** Cached sorted item registry ids for autocompletion: "namespace:item". */
    private static List<String> itemIdCache = null;

    public ConfigScreen(class_437 parent) {
        super(class_2561.method_43470("Villager Auto Trader"));
        this.parent = parent;
    }

    /** Y of the first rule row; the table header and page info sit above it. */
    private static final int LIST_TOP = 118;
    /** Vertical spacing between successive rule rows. */
    private static final int ROW_H = 22;

    /**
     * Runs on first open and again on every rebuild, so each label and field here is read fresh
     * from the config at that moment.
     */
    @Override
    protected void method_25426() {
        TradeConfig cfg = TradeConfig.get();
        int cx = this.field_22789 / 2;

        // ---- Settings buttons ----
        int colW = 152;
        // Two 152-wide columns with a 6-pixel gap centred on cx: the left spans cx-155 to cx-3,
        // the right cx+3 to cx+155.
        int leftX = cx - colW - 3;
        int rightX = cx + 3;
        int gy = 24;

        addToggle(leftX, gy, colW, "Auto-Trade", cfg.isEnabled(), () -> cfg.setEnabled(!cfg.isEnabled()));
        addToggle(rightX, gy, colW, "Hide GUI", cfg.isSuppressGui(),
                () -> cfg.setSuppressGui(!cfg.isSuppressGui()));
        gy += 22;
        addToggle(leftX, gy, colW, "Close After Trade", cfg.isCloseAfterTrading(),
                () -> cfg.setCloseAfterTrading(!cfg.isCloseAfterTrading()));
        addToggle(rightX, gy, colW, "Wandering Traders", cfg.isIncludeWanderingTraders(),
                () -> cfg.setIncludeWanderingTraders(!cfg.isIncludeWanderingTraders()));
        gy += 22;
        class_4185 feedback = class_4185.method_46430(
                class_2561.method_43470("Feedback: " + cfg.getFeedbackType().label),
                btn -> {
                    cfg.setFeedbackType(cfg.getFeedbackType().next());
                    // Rebuild so the button label shows the newly selected feedback type.
                    method_41843();
                })
                .method_46433(leftX, gy).method_46437(colW, 20)
                .method_46431();
        method_37063(feedback);
        class_4185 delay = class_4185.method_46430(
                class_2561.method_43470("Trade Delay: " + cfg.getTradeDelayTicks() + "t"),
                btn -> {
                    // Advances through DELAY_STEPS, e.g. 5 becomes 10 and 20 wraps to 0; the
                    // rebuild then refreshes the label.
                    cfg.setTradeDelayTicks(nextDelay(cfg.getTradeDelayTicks()));
                    method_41843();
                })
                .method_46433(rightX, gy).method_46437(colW, 20)
                .method_46431();
        method_37063(delay);

        // ---- Trade rule list: one row per rule on the current page ----
        List<TradeRule> rules = cfg.getRules();
        // Ceiling division with a floor of one page: 0 rules give 1 page, 6 give 1, and 13 give
        // (13+5)/6 = 3.
        int totalPages = Math.max(1, (rules.size() + ROWS_PER_PAGE - 1) / ROWS_PER_PAGE);
        // Needed after a removal: with 7 rules on page 1, deleting one leaves 6 rules and one
        // page, so page drops to 0.
        if (page >= totalPages) page = totalPages - 1;
        if (page < 0) page = 0;

        // Stops early on the last, partly filled page.
        for (int r = 0; r < ROWS_PER_PAGE; r++) {
            int idx = page * ROWS_PER_PAGE + r;
            if (idx >= rules.size()) break;
            int y = LIST_TOP + r * ROW_H;
            // idx is the rule's position at build time; it stays correct only because every
            // removal triggers a rebuild.
            buildRuleRow(rules.get(idx), idx, cx, y);
        }

        // Bottom button row, just below the last rule row.
        int bottomY = LIST_TOP + ROWS_PER_PAGE * ROW_H + 6;

        class_4185 add = class_4185.method_46430(class_2561.method_43470("+ Add Trade"), btn -> {
            cfg.addRule(new TradeRule());
            // Jumps to the page holding the new rule, e.g. the 13th rule gives (13-1)/6 = 2, the
            // third page.
            page = (cfg.getRules().size() - 1) / ROWS_PER_PAGE;
            method_41843();
        }).method_46433(cx - 154, bottomY).method_46437(100, 20).method_46431();
        method_37063(add);

        class_4185 prev = class_4185.method_46430(class_2561.method_43470("< Prev"), btn -> {
            if (page > 0) { page--; method_41843(); }
        }).method_46433(cx - 50, bottomY).method_46437(48, 20).method_46431();
        // Greys out Prev on the first page; the click handler checks the bound as well.
        prev.field_22763 = page > 0;
        method_37063(prev);

        class_4185 next = class_4185.method_46430(class_2561.method_43470("Next >"), btn -> {
            // Recomputes the page count from the config at click time instead of using the
            // totalPages captured at build time.
            int tp = Math.max(1, (TradeConfig.get().getRules().size() + ROWS_PER_PAGE - 1) / ROWS_PER_PAGE);
            if (page < tp - 1) { page++; method_41843(); }
        }).method_46433(cx + 2, bottomY).method_46437(48, 20).method_46431();
        next.field_22763 = page < totalPages - 1;
        method_37063(next);

        method_37063(class_4185.method_46430(class_2561.method_43470("Done"), btn -> method_25419())
                .method_46433(cx + 54, bottomY).method_46437(100, 20).method_46431());
    }

    /**
     * Every widget in the row captures this rule object and edits it directly; the x offsets must
     * match the headers drawn in method_25394.
     */
    private void buildRuleRow(TradeRule rule, int idx, int cx, int y) {
        // Column layout (relative to cx - 180): [Give 78][Receive 78][price][limit][enchant][on][remove]
        int x = cx - 180;

        // Give -> Receive item id fields with Tab autocompletion
        ItemEditBox give = new ItemEditBox(this.field_22793, x, y, 78, 18, class_2561.method_43470("Give"));
        give.method_1880(128);
        give.method_1852(rule.give);
        // Each edit stores the raw text, saves, and refreshes the inline suggestion; the text is
        // not checked against the registry here.
        give.method_1863(t -> { rule.give = t; TradeConfig.get().save(); give.refreshSuggestion(); });
        method_37063(give);

        ItemEditBox receive = new ItemEditBox(this.field_22793, x + 82, y, 78, 18, class_2561.method_43470("Receive"));
        receive.method_1880(128);
        receive.method_1852(rule.receive);
        receive.method_1863(t -> { rule.receive = t; TradeConfig.get().save(); receive.refreshSuggestion(); });
        method_37063(receive);

        class_342 price = new class_342(this.field_22793, x + 164, y, 24, 18, class_2561.method_43470("Max price"));
        // Five characters allow values from -9999 to 99999.
        price.method_1880(5);
        price.method_1852(Integer.toString(rule.maxPrice));
        price.method_1863(t -> {
            // Empty or non-numeric text keeps the previous maxPrice, so a half-typed value is
            // never stored; negative numbers are accepted as typed.
            Integer v = tryParseInt(t);
            if (v != null) { rule.maxPrice = v; TradeConfig.get().save(); }
        });
        method_37063(price);

        // Trade-limit: max times an offer matching this rule is bought per auto-trade session (0 = unlimited).
        class_342 limit = new class_342(this.field_22793, x + 192, y, 24, 18, class_2561.method_43470("Limit"));
        limit.method_1880(5);
        limit.method_1852(Integer.toString(rule.limit));
        limit.method_1863(t -> {
            Integer v = tryParseInt(t);
            // Negative input is clamped to 0, meaning unlimited: typing "-3" stores 0 while the
            // field still shows "-3" until the next rebuild.
            if (v != null) { rule.limit = Math.max(0, v); TradeConfig.get().save(); }
        });
        method_37063(limit);

        // Optional enchantment filter - opens the enchantment screen.
        class_4185 enchBtn = class_4185.method_46430(class_2561.method_43470(enchantLabel(rule)), btn -> {
            // Passes this screen as parent, so the sub-screen can come back to the same page.
            if (this.field_22787 != null) this.field_22787.method_1507(new EnchantmentScreen(this, rule));
        }).method_46433(x + 220, y - 1).method_46437(74, 20).method_46431();
        method_37063(enchBtn);

        class_4185 on = class_4185.method_46430(class_2561.method_43470(rule.enabled ? "On" : "Off"), btn -> {
            // Flips, saves and rebuilds so the label switches between On and Off.
            rule.enabled = !rule.enabled;
            TradeConfig.get().save();
            method_41843();
        }).method_46433(x + 298, y - 1).method_46437(28, 20).method_46431();
        method_37063(on);

        class_4185 remove = class_4185.method_46430(class_2561.method_43470("\u2716"), btn -> {
            // Deletes by position; the rebuild that follows re-indexes the remaining rows and
            // re-clamps the page.
            TradeConfig.get().removeRule(idx);
            method_41843();
        }).method_46433(x + 330, y - 1).method_46437(18, 20).method_46431();
        method_37063(remove);
    }

    /** Short label for the row's enchantment-filter button, e.g. "Ench: Any" or "mending". */
    private static String enchantLabel(TradeRule rule) {
        String e = rule.enchantment == null ? "" : rule.enchantment.trim();
        if (e.isEmpty()) return "Ench: Any";
        // lastIndexOf drops the namespace, and long paths are cut to seven characters plus an
        // ellipsis: "minecraft:protection" at level 4 becomes "protect…≥4". A level of 1 or less
        // shows no suffix.
        int colon = e.lastIndexOf(':');
        String path = colon >= 0 ? e.substring(colon + 1) : e;
        if (path.length() > 8) path = path.substring(0, 7) + "\u2026";
        return rule.enchantMinLevel > 1 ? path + "\u2265" + rule.enchantMinLevel : path;
    }

    /** Adds a toggle button whose label reflects an ON/OFF boolean state. */
    private void addToggle(int x, int y, int w, String label, boolean value, Runnable onClick) {
        // The label is fixed when the button is built, so every click runs the action and then
        // rebuilds to show the new state.
        class_4185 b = class_4185.method_46430(
                class_2561.method_43470(label + ": " + (value ? "ON" : "OFF")),
                btn -> {
                    onClick.run();
                    method_41843();
                })
                .method_46433(x, y).method_46437(w, 20)
                .method_46431();
        method_37063(b);
    }

    /** Next value in the trade-delay cycle (wraps around to 0). */
    private static int nextDelay(int current) {
        // Returns the first step above current, so a value not in the table moves up to the next
        // step: 4 gives 5, and anything 20 or above wraps to 0.
        for (int step : DELAY_STEPS) {
            if (step > current) return step;
        }
        return DELAY_STEPS[0];
    }

    private static Integer tryParseInt(String s) {
        try {
            // Trimming tolerates surrounding spaces; any parse failure becomes null so callers
            // keep their old value.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // The mouse wheel flips between rule pages.
    @Override
    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        // A positive scrollY (wheel up) goes back a page and a negative one goes forward; at
        // either end the event goes to the superclass.
        int totalPages = Math.max(1, (TradeConfig.get().getRules().size() + ROWS_PER_PAGE - 1) / ROWS_PER_PAGE);
        if (scrollY > 0 && page > 0) { page--; method_41843(); return true; }
        if (scrollY < 0 && page < totalPages - 1) { page++; method_41843(); return true; }
        return super.method_25401(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        // Drawing the superclass first puts the title and headers on top of the background and
        // widgets.
        super.method_25394(ctx, mouseX, mouseY, delta);
        int cx = this.field_22789 / 2;
        ctx.method_27534(this.field_22793, this.field_22785, cx, 8, 0xFFFFFFFF);

        List<TradeRule> rules = TradeConfig.get().getRules();
        int totalPages = Math.max(1, (rules.size() + ROWS_PER_PAGE - 1) / ROWS_PER_PAGE);
        String pageInfo = "Page " + (page + 1) + "/" + totalPages + "  (" + rules.size() + " rules)"
                + "   \u00b7   Tab autocompletes item ids";
        // The page line sits 24 pixels and the header 12 pixels above LIST_TOP, inside the gap
        // below the settings buttons.
        ctx.method_25300(this.field_22793, pageInfo, cx, LIST_TOP - 24, 0xFFC0C0C0);

        // Table header above the editable rows (matches buildRuleRow's column offsets).
        int x = cx - 180;
        int headerY = LIST_TOP - 12;
        ctx.method_25303(this.field_22793, "Give \u2192", x, headerY, 0xFFB0D0FF);
        ctx.method_25303(this.field_22793, "Receive", x + 82, headerY, 0xFFB0D0FF);
        ctx.method_25303(this.field_22793, "\u2264Pr", x + 164, headerY, 0xFFB0D0FF);
        ctx.method_25303(this.field_22793, "Lim", x + 192, headerY, 0xFFB0D0FF);
        ctx.method_25303(this.field_22793, "Enchantment", x + 220, headerY, 0xFFB0D0FF);
        ctx.method_25303(this.field_22793, "On", x + 298, headerY, 0xFFB0D0FF);
        // The hint sits where the first row would be drawn.
        if (rules.isEmpty()) {
            ctx.method_25300(this.field_22793,
                    "No trades configured \u2014 click \"+ Add Trade\".", cx, LIST_TOP + 6, 0xFF909090);
        }
    }

    @Override
    public void method_25419() {
        // Saves once more on close, so the settings toggles are persisted even though they do not
        // call save themselves.
        TradeConfig.get().save();
        if (this.field_22787 != null) this.field_22787.method_1507(parent);
    }

    @Override
    public boolean method_25421() {
        // Returning false keeps the game running while the screen is open.
        return false;
    }

    // ---------------------------------------------------------------------------------------
    // Item id autocompletion (Tab)
    // ---------------------------------------------------------------------------------------

    private static List<String> itemIds() {
        // Built once, on first use, into a static field shared by all instances; later calls
        // return the same sorted list.
        if (itemIdCache == null) {
            List<String> list = new ArrayList<>();
            for (class_2960 id : class_7923.field_41178.method_10235()) {
                list.add(id.toString());
            }
            Collections.sort(list);
            itemIdCache = list;
        }
        return itemIdCache;
    }

    /**
     * Two passes over the sorted ids: first a full-id prefix match, where the first id in sort
     * order wins; then a match on the path alone, returning the first minecraft id at once or else
     * the first match from another namespace. Input is trimmed and lower-cased, so " Dia" searches
     * for "dia".
     */
    private static String bestItemMatch(String input) {
        if (input == null) return null;
        String q = input.trim().toLowerCase(Locale.ROOT);
        if (q.isEmpty()) return null;
        for (String id : itemIds()) {
            if (id.startsWith(q)) return id; // full "namespace:item" prefix
        }
        // Otherwise match on the path alone, preferring vanilla ids.
        String fallback = null;
        for (String id : itemIds()) {
            int colon = id.indexOf(':');
            String path = colon >= 0 ? id.substring(colon + 1) : id;
            if (path.startsWith(q)) {
                if (id.startsWith("minecraft:")) return id;
                if (fallback == null) fallback = id;
            }
        }
        return fallback;
    }

    /** Text field with inline autocomplete suggestions; Tab inserts the suggestion. */
    @Environment(EnvType.CLIENT)
    private static class ItemEditBox extends class_342 {
        ItemEditBox(class_327 r, int x, int y, int w, int h, class_2561 msg) {
            super(r, x, y, w, h, msg);
        }

        /**
         * Shows ghost text only while focused with non-empty text, and only when the match
         * literally extends the typed text. So "dia" resolved through its path to a minecraft: id
         * shows no suggestion, although Tab still completes it.
         */
        void refreshSuggestion() {
            if (!method_25370()) { method_1887(""); return; }
            String current = method_1882();
            if (current.isEmpty()) { method_1887(""); return; }
            String match = bestItemMatch(current);
            if (match != null && match.length() > current.length() && match.startsWith(current)) {
                method_1887(match.substring(current.length()));
            } else {
                method_1887("");
            }
        }

        @Override
        public boolean method_25404(class_11908 event) {
            // comp_4795 is the key code of the event; Tab is only taken over while this field has
            // focus.
            if (event.comp_4795() == GLFW.GLFW_KEY_TAB && method_25370()) {
                String match = bestItemMatch(method_1882());
                // When the text already equals the match, the key falls through to the superclass
                // and Tab behaves as usual.
                if (match != null && !match.equals(method_1882())) {
                    method_1852(match);
                    // Puts the cursor at the end of the completed id and clears the now-stale
                    // suggestion.
                    method_1872(false);
                    method_1887("");
                    return true;
                }
            }
            return super.method_25404(event);
        }

        @Override
        public void method_25365(boolean focused) {
            // Refreshing on every focus change clears the ghost text when the field loses focus.
            super.method_25365(focused);
            refreshSuggestion();
        }
    }

}
