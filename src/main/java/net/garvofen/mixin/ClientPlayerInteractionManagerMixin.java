/*
 * Hooks the interaction manager's method_2899 at entry and at return. The entry hook records
 * whether the target block breaks in a single tick, before the block is gone. The return hook
 * passes successful breaks to GarvoFen.onBlockBroken along with that flag. The flag lives in an
 * instance field, so the entry hook must run first within the same call.
 */
package net.garvofen.mixin;

import net.garvofen.GarvoFen;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_636;
import net.minecraft.class_638;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hooks into the interaction manager's block-breaking method so that
 * every successful break feeds the Block Swap state machine.
 */
@Mixin(class_636.class)
public abstract class ClientPlayerInteractionManagerMixin {

    /** Captured before the block is broken — used to distinguish instant breaks. */
    @Unique
    private boolean garvoFenInstantBreak;

    @Inject(method = "method_2899", at = @At("HEAD"))
    private void garvoFen$captureInstantBreak(class_2338 pos, CallbackInfoReturnable<Boolean> cir) {
        // Cleared first so that a missing player or world leaves false, not a value from an
        // earlier call.
        garvoFenInstantBreak = false;
        class_310 client = class_310.method_1551();
        class_746 player = client.field_1724;
        class_638 world = client.field_1687;
        if (player == null || world == null) return;
        // Read before the break runs, because afterwards the position may already be empty.
        class_2680 state = world.method_8320(pos);
        // A per-tick break delta of at least 1.0 finishes the block in one tick: 1.5 counts as
        // instant, while 0.4 needs several ticks.
        garvoFenInstantBreak = state.method_26165(player, world, pos) >= 1.0f;
    }

    @Inject(method = "method_2899", at = @At("RETURN"))
    private void garvoFen$onBlockBroken(class_2338 pos, CallbackInfoReturnable<Boolean> cir) {
        // Only breaks that the method reports as successful are forwarded.
        if (cir.getReturnValue()) {
            GarvoFen.onBlockBroken(pos, garvoFenInstantBreak);
        }
    }
}
