/*
 * Unlike the real TradeOffer, no special price, demand or experience is kept, so costs come back
 * exactly as built.
 */
package net.minecraft;

/** Stand-in for Minecraft's TradeOffer: one or two costs, a result and its uses. */
public final class class_1914 {
    private final class_1799 firstCost;
    private final class_1799 secondCost;
    private final class_1799 sellItem;
    private final int maxUses;
    public int uses;

    public class_1914(class_1799 firstCost, class_1799 secondCost, class_1799 sellItem, int maxUses) {
        this.firstCost = firstCost;
        this.secondCost = secondCost;
        this.sellItem = sellItem;
        this.maxUses = maxUses;
    }

    public class_1799 method_19272() {
        return firstCost;
    }

    public class_1799 method_8247() {
        return secondCost;
    }

    public class_1799 method_8250() {
        return sellItem;
    }

    public boolean method_8255() {
        return uses >= maxUses;
    }
}
