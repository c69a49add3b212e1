package net.minecraft;

/** Stand-in for the game's direction; its components are its block offsets. */
public record class_2350(int method_10148, int method_10164, int method_10165) {
    /** Facing order of the entity; the stand-in player has no rotation and looks straight down. */
    public static class_2350[] method_10159(class_746 entity) {
        return new class_2350[] {new class_2350(0, -1, 0), new class_2350(0, 1, 0), new class_2350(0, 0, -1),
                new class_2350(0, 0, 1), new class_2350(-1, 0, 0), new class_2350(1, 0, 0)};
    }
}
