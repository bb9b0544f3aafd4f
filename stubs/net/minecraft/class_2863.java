package net.minecraft;

/** Stand-in for Minecraft's SelectMerchantTradeC2SPacket. */
public final class class_2863 {
    public final int tradeId;

    public class_2863(int tradeId) {
        this.tradeId = tradeId;
    }
}
