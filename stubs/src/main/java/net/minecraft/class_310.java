package net.minecraft;

/** Stand-in for the game's client: one instance holding the player, the world and the interaction manager. */
public final class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public final class_746 field_1724 = new class_746();
    public final class_638 field_1687 = new class_638();
    public final class_636 field_1761 = new class_636();

    public static class_310 method_1551() { return INSTANCE; }
}
