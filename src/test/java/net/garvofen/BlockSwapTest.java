package net.garvofen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The jobs through the mod as the loader stand-in starts it, then the rules they rest on. */
class BlockSwapTest {
    /**
     * Holds standard output once start has redirected it; run clears it before each batch, so a
     * result holds only that batch's swings, chat lines and shown block names.
     */
    static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    static final String SWING = "[swing] main hand\n";
    @TempDir
    static Path gameDir;
    static boolean onAtStart;

    @BeforeAll
    static void start() throws Exception {
        Files.writeString(Files.createDirectories(gameDir.resolve("config")).resolve("garvofen.txt"), " FALSE ");
        FabricLoader.startClient(gameDir);
        onAtStart = GarvoFen.isEnabled();
        // Redirected only after the client starts, so anything printed during start-up stays out
        // of OUT.
        System.setOut(new PrintStream(OUT));
    }

    @BeforeEach
    void reset() {
        GarvoFen.setEnabled(false);
        GarvoFen.setEnabled(true);
        run("gamemode survival", "move 0 64 3", "server 0 64 0 stone", "server 1 64 0 torch");
    }

    static String run(String... actions) {
        OUT.reset();
        for (String action : actions) {
            Main.act(action);
        }
        return OUT.toString();
    }

    @Test
    void startRestoresSavedFlag() {
        assertFalse(onAtStart);
    }

    @Test
    void keyTogglesSavesAndShows() throws Exception {
        assertEquals("[chat] Block Swap: OFF\n", run("key v", "tick"));
        assertEquals("false", Files.readString(gameDir.resolve("config/garvofen.txt")));
    }

    @Test
    void instantBreakIsPlacedBackThatTick() {
        assertEquals(SWING + "torch\n", run("hold torch", "break 1 64 0", "tick", "show 1 64 0"));
    }

    @Test
    void normalBreakWaitsTwentyTicksForEmptyUpdate() {
        assertEquals("air\n" + SWING, run("hold stone", "break 0 64 0", "tick 20", "show 0 64 0", "server 0 64 0 air"));
    }

    @Test
    void noSwapOffSurvivalWithoutBlockItemAfterFailedBreakOrAt21Ticks() {
        for (String setup : new String[] {"gamemode creative", "gamemode spectator", "hold", "hold stick"}) {
            reset();
            assertEquals("", run("hold torch", setup, "break 1 64 0", "tick"), setup);
        }
        // There is only air at 2 64 0, so the break returns false and nothing is left pending.
        assertEquals("", run("hold stone", "break 2 64 0", "tick"));
        // The wait is one tick past the 20 of the test above, so the late air update places
        // nothing.
        assertEquals("", run("break 0 64 0", "tick 21", "server 0 64 0 air"));
    }

    @Test
    void swapIsCancelledByTheBlockBackOtherItemOutOfReachOrOff() {
        // The server putting the torch back drops the pending swap, so its later air update places
        // nothing.
        assertEquals("", run("hold torch", "break 1 64 0", "server 1 64 0 torch", "server 1 64 0 air", "tick"));
        for (String change : new String[] {"server 0 64 0 stone", "hold dirt", "move 0 64 10", "key v"}) {
            reset();
            // The move to 0 64 10 puts the stone's centre sqrt(0.25+0.25+90.25) ≈ 9.53 blocks
            // away, beyond the reach of 4.5.
            assertFalse(run("hold stone", "break 0 64 0", change, "tick", "server 0 64 0 air").contains(SWING), change);
        }
    }

    @Test
    void twoPressesInOneTickEndWhereTheyBegan() {
        assertEquals("[chat] Block Swap: OFF\n[chat] Block Swap: ON\n", run("key v", "key v", "tick"));
    }
}
