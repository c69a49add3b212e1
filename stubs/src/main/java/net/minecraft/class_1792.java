package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the game's item: one object per name, a block item where a block has that name. */
public class class_1792 {
    private static final Map<String, class_1792> ITEMS = new HashMap<>();

    public static class_1792 byName(String name) {
        class_2680 block = class_2680.byName(name);
        return ITEMS.computeIfAbsent(name, n -> block == null || block.method_26215() ? new class_1792() : new class_1747(block));
    }
}
