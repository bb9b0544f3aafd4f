package com.zalbezo.client.mixin;

import com.zalbezo.client.AutoTradeManager;
import com.zalbezo.client.TradeConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_492;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Intercepts the opening of a merchant screen. When auto-trade is enabled we feed
 * the merchant into {@link AutoTradeManager} and, if suppression is on, cancel the open
 * so the user never sees the trade window.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
public class MinecraftMixin {

    /**
     * At HEAD with cancellable = true the open can be stopped before anything runs; calling
     * cancel() on a non-cancellable callback would throw.
     */
    @Inject(method = "method_1507", at = @At("HEAD"), cancellable = true)
    private void zalbezo$interceptMerchantScreen(class_437 screen, CallbackInfo ci) {
        if (!(screen instanceof class_492)) {
            return;
        }
        if (!AutoTradeManager.getInstance().isEnabled()) {
            return;
        }
        // The cast through Object is needed because this mixin class is not a class_310 at compile
        // time.
        class_310 mc = (class_310) (Object) this;
        AutoTradeManager.getInstance().onMerchantOpened(mc);
        // The manager is notified before cancelling, so it gets the merchant whether or not the
        // screen opens.
        if (TradeConfig.get().isSuppressGui()) {
            ci.cancel();
        }
    }
}
