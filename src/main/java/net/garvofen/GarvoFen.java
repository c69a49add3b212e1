package net.garvofen;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_636;
import net.minecraft.class_638;
import net.minecraft.class_746;

/**
 * Global state for the Block Swap behaviour.
 *
 * <p>After the local player breaks a block while holding a block item, the
 * same item is placed back at the broken position once the position is
 * empty. Placement goes through the regular interaction manager API.
 */
public final class GarvoFen {

    /** Ticks (20/s) a pending swap will wait before being abandoned. */
    private static final int TIMEOUT_TICKS = 20;

    /** Extra reach (blocks) allowed for the deferred placement. */
    private static final double REACH_MARGIN = 1.0;

    /** Whether the feature is active (toggled via the keybind). */
    private static boolean enabled = true;

    /** A swap is waiting for the target position to become empty. */
    private static boolean pending = false;

    /** Whether the pending swap came from an instant break. */
    private static boolean instantBreak = false;

    /**
     * Position of the pending swap; null whenever pending is false.
     */
    private static class_2338 pendingPos;
    // The item type is stored, not the stack, so only the held item type is compared.
    private static class_1792 pendingItem;

    /**
     * currentTick counts every client tick and armTick copies it when a swap is armed. Their
     * difference is the swap's age, and it stays correct across int overflow because both wrap
     * together.
     */
    private static int armTick;
    private static int currentTick;

    private GarvoFen() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Turning the feature off also drops any pending swap, so it cannot fire after the feature is
     * turned back on.
     */
    public static void setEnabled(boolean value) {
        enabled = value;
        if (!enabled) {
            reset();
        }
    }

    public static void toggle() {
        setEnabled(!enabled);
    }

    /**
     * Called from {@link net.garvofen.mixin.ClientPlayerInteractionManagerMixin}
     * whenever the local player successfully breaks the block at {@code pos}.
     */
    public static void onBlockBroken(class_2338 pos, boolean wasInstantBreak) {
        if (!enabled) {
            return;
        }

        class_310 client = class_310.method_1551();
        class_746 player = client.field_1724;
        class_638 world = client.field_1687;

        if (player == null || world == null) {
            return;
        }
        // Spectators and players with creative abilities are skipped.
        if (player.method_7325() || player.method_31549().field_7477) {
            return;
        }

        class_1799 held = player.method_6047();
        if (held.method_7960() || !(held.method_7909() instanceof class_1747)) {
            return;
        }

        // A new break overwrites every pending field, so it replaces any earlier swap still
        // waiting.
        pending = true;
        pendingPos = pos.method_10062();
        pendingItem = held.method_7909();
        instantBreak = wasInstantBreak;
        armTick = currentTick;
    }

    /** Called once per client tick (see {@link GarvoFenMod}). */
    public static void onClientTick() {
        // Counted even when nothing is pending, so a later armTick compares against a live
        // counter.
        currentTick++;

        if (!pending) {
            return;
        }

        if (!enabled) {
            reset();
            return;
        }

        // Armed at tick 100, the swap is still kept at tick 120 (difference 20) and dropped at
        // tick 121 (difference 21).
        if (currentTick - armTick > TIMEOUT_TICKS) {
            reset();
            return;
        }

        // attemptPlace clears the pending state on every path, so an instant break gets exactly
        // one attempt. The timeout only limits animated breaks waiting for a server update.
        if (instantBreak) {
            attemptPlace();
        }
    }

    /**
     * Called from {@link net.garvofen.mixin.ClientWorldMixin} on every
     * server block update. When the block at {@code pos} becomes empty
     * after an animated break, we attempt the placement.
     */
    public static void onServerBlockUpdate(class_2338 pos, class_2680 state) {
        if (!pending || !pos.equals(pendingPos)) {
            return;
        }

        // Either condition counts as empty; attemptPlace rechecks the same pair against the world.
        boolean empty = state.method_26215() || state.method_45474();

        if (instantBreak) {
            // Instant breaks: discard if the block reappears.
            if (!empty) {
                reset();
            }
            // Placement for instant breaks is done by the tick handler.
        } else {
            // Animated break — an empty update means the block is gone.
            if (empty) {
                attemptPlace();
            } else {
                reset();
            }
        }
    }

    // ---- Deferred placement -----------------------------------------------

    private static void attemptPlace() {
        class_310 client = class_310.method_1551();
        class_746 player = client.field_1724;
        class_638 world = client.field_1687;

        if (player == null || world == null) {
            reset();
            return;
        }
        if (!enabled) {
            reset();
            return;
        }

        class_1799 held = player.method_6047();
        if (held.method_7960() || held.method_7909() != pendingItem || !(held.method_7909() instanceof class_1747)) {
            reset();
            return;
        }

        // Reach check: if we moved too far, abandon.
        if (!player.method_56093(pendingPos, REACH_MARGIN)) {
            reset();
            return;
        }

        class_2680 state = world.method_8320(pendingPos);
        if (!state.method_26215() && !state.method_45474()) {
            reset();
            return;
        }

        class_636 interactionManager = client.field_1761;
        if (interactionManager == null) {
            reset();
            return;
        }

        // Keep the position before reset() nulls it. Clearing first means each swap places at most
        // once, whatever the placement returns.
        class_2338 pos = pendingPos;
        reset();

        class_2350 facing = class_2350.method_10159(player)[0];

        // Hit position on the face of the target block along the facing direction.
        class_243 hitPos = class_243.method_24953(pos).method_1031(
                facing.method_10148() * 0.5, facing.method_10164() * 0.5, facing.method_10165() * 0.5);
        class_3965 hitResult = new class_3965(hitPos, facing, pos, false);

        class_1269 result = interactionManager.method_2896(
                player, class_1268.field_5808, hitResult);

        // The hand is swung only when the returned result passes this check.
        if (result.method_23665()) {
            player.method_6104(class_1268.field_5808);
        }
    }

    /**
     * armTick is left as is; it is only read while pending, and arming always rewrites it.
     */
    private static void reset() {
        pending = false;
        pendingPos = null;
        pendingItem = null;
        instantBreak = false;
    }
}
