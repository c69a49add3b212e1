package net.minecraft;

/** Stand-in for the game's key binding: presses queue until the mod reads them. */
public class class_304 {
    public final int code;
    public int presses;

    public class_304(String name, int code, class_11900 category) { this.code = code; }

    /** Takes one queued press. */
    public boolean method_1436() { return presses > 0 && presses-- > 0; }

    /** Stand-in for the game's key binding category. */
    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) { return new class_11900(id); }
    }
}
