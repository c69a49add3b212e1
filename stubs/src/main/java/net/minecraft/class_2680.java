package net.minecraft;

import java.util.Map;

/** Stand-in for the game's block state: a named block with its hardness. */
public record class_2680(String name, float hardness, boolean replaceable) {
    public static final class_2680 AIR = new class_2680("air", 0, true);
    private static final Map<String, class_2680> BLOCKS = Map.of("air", AIR,
            "stone", new class_2680("stone", 1.5f, false),
            "dirt", new class_2680("dirt", 0.5f, false),
            "torch", new class_2680("torch", 0, false),
            "short_grass", new class_2680("short_grass", 0, true));

    /** The block of that name, or null for an unknown name. */
    public static class_2680 byName(String name) { return BLOCKS.get(name); }

    public boolean method_26215() { return this == AIR; }
    public boolean method_45474() { return replaceable; }

    /** Share of the block broken per tick: instant for hardness 0. */
    public float method_26165(class_746 player, class_638 world, class_2338 pos) {
        return hardness == 0 ? 1 : 1 / (30 * hardness);
    }
}
