package net.minecraft;

/** Stand-in for the game's local player: position, game mode, main-hand stack, reach, swing and chat. */
public final class class_746 {
    public class_243 pos = new class_243(0, 64, 0);
    public boolean spectator;
    public class_1799 mainHand = new class_1799(null);
    private final class_1656 abilities = new class_1656();

    public boolean method_7325() { return spectator; }
    public class_1656 method_31549() { return abilities; }
    public class_1799 method_6047() { return mainHand; }

    /** Whether the block's centre lies within the reach of 4.5 blocks plus {@code margin}. */
    public boolean method_56093(class_2338 block, double margin) {
        class_243 c = class_243.method_24953(block);
        double dx = c.x() - pos.x(), dy = c.y() - pos.y(), dz = c.z() - pos.z();
        return Math.sqrt(dx * dx + dy * dy + dz * dz) <= 4.5 + margin;
    }

    public void method_6104(class_1268 hand) { System.out.println("[swing] main hand"); }
    public void method_7353(class_2561 message, boolean overlay) { System.out.println("[chat] " + message.text()); }
}
