package com.zalbezo.client;

import com.zalbezo.ZalbeZo;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1713;
import net.minecraft.class_1728;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1890;
import net.minecraft.class_1914;
import net.minecraft.class_1916;
import net.minecraft.class_2561;
import net.minecraft.class_2863;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3989;
import net.minecraft.class_634;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.class_9334;

/**
 * Drives the actual villager auto-trading.
 *
 * <p>Once a merchant screen opens, the open merchant screen handler is polled once per client
 * tick and allowed trades are performed the way the vanilla client does it: select the offer,
 * send the select-merchant-trade packet, then click the result slot.
 *
 * <p>The whole flow is gated on the configured {@link TradeRule}s: a trade is only executed when
 * the trade involves the exact Give item, the exact Receive item, and costs no more than the
 * rule's max price (plus the optional enchantment filter).
 */
@Environment(EnvType.CLIENT)
public final class AutoTradeManager {

    private AutoTradeManager() {
    }

    /**
     * All session state lives on this one instance, so only one merchant session is tracked at a
     * time.
     */
    private static final AutoTradeManager INSTANCE = new AutoTradeManager();

    public static AutoTradeManager getInstance() {
        return INSTANCE;
    }

    /** Result slot index inside a merchant screen handler. */
    private static final int RESULT_SLOT = 2;

    /** Merchant tick states. */
    @Environment(EnvType.CLIENT)
    private enum Phase {
        /** Nothing happening. */
        IDLE,
        /** Trade screen just opened; waiting for offers to populate. */
        WAITING,
        /** Offers are available; executing trades. */
        TRADING
    }

    private Phase phase = Phase.IDLE;

    /** Ticks spent waiting for the offer list to populate. */
    private int waitTicks;

    /** Cooldown ticks between successive trades. */
    private int cooldown;

    /** Number of completed trades per offer index (for the per-rule limit). */
    private int[] tradesPerOffer;

    /** Total trades completed this session (for chat feedback). */
    private int tradesThisSession;

    /** Whether the merchant screen we're handling is a wandering trader. */
    private boolean lastMerchantWasWanderingTrader;

    public boolean isEnabled() {
        return TradeConfig.get().isEnabled();
    }

    /**
     * Whether the merchant screen should be kept hidden from the player.
     * Only applies while auto-trade itself is enabled.
     */
    public boolean shouldSuppressMerchantScreen() {
        return isEnabled() && TradeConfig.get().isSuppressGui();
    }

    /**
     * Called the moment a merchant screen opens. The entity under the crosshair is taken as the
     * merchant; wandering traders are only auto-traded when enabled in the config.
     *
     * @param mc the Minecraft client instance
     */
    public void onMerchantOpened(class_310 mc) {
        if (!isEnabled()) return;

        class_1297 targetEntity = mc.field_1692;
        // The merchant is taken from the entity under the crosshair, not from the screen, so this
        // flag only reflects what the player was aiming at when the screen opened.
        lastMerchantWasWanderingTrader = targetEntity instanceof class_3989;
        if (lastMerchantWasWanderingTrader && !TradeConfig.get().isIncludeWanderingTraders()) {
            // Going IDLE also drops any session already running; the stale counters do no harm
            // because every new session resets them below.
            phase = Phase.IDLE;
            return;
        }

        // Reset state for a fresh session using the just-opened merchant screen.
        phase = Phase.WAITING;
        waitTicks = 0;
        cooldown = 0;
        // Stays null until offers arrive, and executeNextTrade tolerates that.
        tradesPerOffer = null;
        tradesThisSession = 0;
    }

    /**
     * Called once per client tick from {@code ClientTickEvents.END_CLIENT_TICK}.
     * Drives the current auto-trade session (waiting for offers, then trading).
     */
    public void tick(class_310 mc) {
        if (phase == Phase.IDLE) return;

        class_746 player = mc.field_1724;
        class_634 network = mc.method_1562();
        // Without a player or connection there is nothing to close or report to, so state is
        // dropped silently.
        if (player == null || network == null) {
            reset();
            return;
        }

        // Turning auto-trade off mid-session ends it without a chat message, but still closes the
        // screen if configured.
        if (!isEnabled()) {
            finishAndClose(mc, false);
            return;
        }

        if (player.field_7512 instanceof class_1728 handler) {
            switch (phase) {
                case WAITING -> {
                    class_1916 offers = handler.method_17438();
                    if (offers != null && !offers.isEmpty()) {
                        // Sized once from the first non-empty offer list; later reads bounds-check
                        // against this length.
                        tradesPerOffer = new int[offers.size()];
                        phase = Phase.TRADING;
                        cooldown = 0;
                    } else if (waitTicks++ >= OFFERS_TIMEOUT) {
                        // No offers arrived in time - bail out. Post-increment: with
                        // OFFERS_TIMEOUT 60 the session gives up on the 61st empty tick.
                        finishAndClose(mc, true);
                    }
                }
                case TRADING -> {
                    // With a delay of d ticks, d ticks are skipped after each trade, so trades
                    // happen every d+1 ticks; a delay of 0 trades every tick.
                    if (cooldown > 0) {
                        cooldown--;
                        return;
                    }
                    if (executeNextTrade(mc, handler)) {
                        cooldown = TradeConfig.get().getTradeDelayTicks();
                    } else {
                        // Nothing allowed or affordable remains, so the session ends with
                        // feedback.
                        finishAndClose(mc, true);
                    }
                }
                // IDLE returns early above, so this only catches an unexpected phase.
                default -> reset();
            }
        } else {
            // No merchant screen is open (yet, or any more).
            if (phase == Phase.WAITING && waitTicks++ < OFFERS_TIMEOUT) {
                return;
            }
            reset();
        }
    }

    /** Maximum ticks to wait for the first trade offers to arrive. */
    private static final int OFFERS_TIMEOUT = 60;

    /**
     * Attempts to execute one allowed trade.
     *
     * @return true if a trade was performed, false if nothing allowed (or affordable) remains
     */
    private boolean executeNextTrade(class_310 mc, class_1728 handler) {
        class_746 player = mc.field_1724;
        class_1916 offers = handler.method_17438();
        if (offers == null) return false;

        // Offers are scanned in list order and the first one that passes every check is traded; at
        // most one trade per call.
        for (int i = 0; i < offers.size(); i++) {
            class_1914 offer = offers.get(i);
            if (offer.method_8255()) continue;

            TradeRule rule = findMatchingRule(offer);
            if (rule == null) continue;

            int alreadyDone = (tradesPerOffer != null && i < tradesPerOffer.length) ? tradesPerOffer[i] : 0;
            // A limit of 0 means unlimited.
            if (rule.limit > 0 && alreadyDone >= rule.limit) continue;
            if (!canAfford(player, offer)) continue;

            performTrade(mc, handler, i);
            // Counted when the click is sent, not when the server confirms it.
            if (tradesPerOffer != null && i < tradesPerOffer.length) tradesPerOffer[i]++;
            tradesThisSession++;
            return true;
        }
        return false;
    }

    /**
     * Select the merchant offer, send the select-merchant-trade packet, and emulate clicking
     * the result slot to take the traded item.
     */
    private void performTrade(class_310 mc, class_1728 handler, int index) {
        // The offer is selected locally before the packet goes out, so the handler and the server
        // agree on the index before the result slot is clicked.
        handler.method_7650(index);
        handler.method_20215(index);

        // Let the server know which offer we selected.
        mc.method_1562().method_52787(new class_2863(index));

        // Quick-move click on the result slot, as a shift-click by the player would do.
        mc.field_1761.method_2906(
                handler.field_7763,
                RESULT_SLOT,
                0, // button 0 = left click
                class_1713.field_7794,
                mc.field_1724
        );
    }

    /** Returns the first enabled {@link TradeRule} the offer satisfies, or null. */
    private TradeRule findMatchingRule(class_1914 offer) {
        class_1799 result = offer.method_8250();
        // Offers with an empty result never match a rule.
        if (result.method_7960()) return null;
        class_1799 costA = offer.method_19272();
        class_1799 costB = offer.method_8247();

        // Rule order decides: the first enabled rule that matches wins.
        for (TradeRule rule : TradeConfig.get().getRules()) {
            if (rule == null || !rule.enabled) continue;
            if (!stackMatches(result, rule.receive)) continue;
            int price;
            // Give may sit in either cost slot. The first slot is checked first, so if both match,
            // the first slot's count is the price. The other cost stack is never priced.
            if (stackMatches(costA, rule.give)) {
                price = costA.method_7947();
            } else if (stackMatches(costB, rule.give)) {
                price = costB.method_7947();
            } else {
                continue;
            }
            // Inclusive bound: maxPrice 20 accepts a cost of 20 and rejects 21. A negative
            // maxPrice rejects every offer.
            if (price > rule.maxPrice) continue;
            // Optional filter: only accept a matching enchantment (e.g. Mending).
            if (rule.enchantment != null && !rule.enchantment.trim().isEmpty()
                    && !hasEnchantment(result, rule.enchantment, rule.enchantMinLevel)) continue;
            return rule;
        }
        return null;
    }

    /** Whether the stack carries the given enchantment at the required (or higher) level. */
    private static boolean hasEnchantment(class_1799 stack, String enchantId, int minLevel) {
        // An id that does not parse makes the enchantment filter reject every offer for that rule.
        class_2960 wantId = class_2960.method_12829(enchantId.trim());
        if (wantId == null) return false;
        // An enchanted book holds its enchantments as stored ones, any other item as applied ones.
        var enchantments = stack.method_58695(class_9334.field_49643, class_1890.method_57532(stack));
        for (var holder : enchantments.method_57534()) {
            class_2960 have = holder.method_40230().map(key -> key.method_29177()).orElse(null);
            // A minLevel of 0 or 1 accepts any level of the enchantment.
            if (wantId.equals(have) && enchantments.method_57536(holder) >= minLevel) {
                return true;
            }
        }
        return false;
    }

    /** Whether the player holds enough of every input item to pay for the offer. */
    private boolean canAfford(class_746 player, class_1914 offer) {
        class_1799 costA = offer.method_19272();
        class_1799 costB = offer.method_8247();

        boolean costBEmpty = costB.method_7960();

        // When both cost slots hold the same item, their counts are summed. For example, 32 plus
        // 16 of one item needs 48 in the inventory.
        boolean sameItem = !costBEmpty && class_1799.method_7984(costA, costB);

        if (!costA.method_7960()) {
            int needed = costA.method_7947() + (sameItem ? costB.method_7947() : 0);
            // Only the main inventory slots are counted, and items are matched by registry id
            // alone.
            if (countInInventory(player, costA.method_7909()) < needed) return false;
        }
        if (!costBEmpty && !sameItem) {
            if (countInInventory(player, costB.method_7909()) < costB.method_7947()) return false;
        }
        return true;
    }

    /** Whether a stack is the item referenced by a registry id string (e.g. "minecraft:diamond"). */
    private static boolean stackMatches(class_1799 stack, String configId) {
        if (stack == null || stack.method_7960() || configId == null) return false;
        class_2960 want = class_2960.method_12829(configId.trim());
        if (want == null) return false;
        // Comparison is by registry id only, so any other data on the stack is ignored.
        return want.equals(class_7923.field_41178.method_10221(stack.method_7909()));
    }

    /** Counts how many of a given item the player has in the main inventory slots. */
    private static int countInInventory(class_746 player, class_1792 item) {
        class_2960 wantKey = class_7923.field_41178.method_10221(item);
        int total = 0;
        for (class_1799 stack : player.method_31548().method_67533()) {
            if (!stack.method_7960() && wantKey.equals(class_7923.field_41178.method_10221(stack.method_7909()))) {
                total += stack.method_7947();
            }
        }
        return total;
    }

    /** Reports the session result, closes the merchant screen if configured, and ends the session. */
    private void finishAndClose(class_310 mc, boolean reportFeedback) {
        class_746 player = mc.field_1724;
        // Close the merchant screen when the GUI is hidden or closing after trading is enabled.
        boolean shouldClose = TradeConfig.get().isSuppressGui()
                || TradeConfig.get().isCloseAfterTrading();
        FeedbackType feedback = TradeConfig.get().getFeedbackType();

        // No message is sent for a session that traded nothing.
        if (reportFeedback && tradesThisSession > 0
                && feedback != FeedbackType.NONE && player != null) {
            // Feedback message shown after the auto-trade session completes.
            class_2561 message = class_2561.method_43470(
                    "[Auto Trader] Completed " + tradesThisSession + " trade"
                            + (tradesThisSession == 1 ? "." : "s."));
            player.method_7353(message, feedback == FeedbackType.ACTION_BAR);
        }
        // The screen is closed only if a merchant handler is still open, so another screen the
        // player opened is left alone.
        if (shouldClose && player != null && player.field_7512 instanceof class_1728) {
            player.method_7346();
        }
        ZalbeZo.LOGGER.debug("Auto-trade session finished ({} trades)", tradesThisSession);
        // Reset comes last so the log line above still sees the session's count.
        reset();
    }

    private void reset() {
        phase = Phase.IDLE;
        waitTicks = 0;
        cooldown = 0;
        tradesPerOffer = null;
        tradesThisSession = 0;
    }
}
