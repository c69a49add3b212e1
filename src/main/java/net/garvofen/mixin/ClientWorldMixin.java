package net.garvofen.mixin;

import net.garvofen.GarvoFen;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Watches server-verified block updates on the client world and forwards
 * each one to {@link GarvoFen#onServerBlockUpdate}.
 */
@Mixin(class_638.class)
public abstract class ClientWorldMixin {

    /**
     * TAIL runs after the original method, so the world already holds the new state when
     * attemptPlace reads it.
     */
    @Inject(method = "method_41928", at = @At("TAIL"))
    private void garvoFen$onServerBlockUpdate(class_2338 pos, class_2680 state, int flags, CallbackInfo ci) {
        GarvoFen.onServerBlockUpdate(pos, state);
    }
}
