package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the game's client world: block states by position, air where none is set. */
public class class_638 {
    private final Map<class_2338, class_2680> blocks = new HashMap<>();

    public class_2680 method_8320(class_2338 pos) { return blocks.getOrDefault(pos, class_2680.AIR); }

    /** The client's own change, as when it breaks or places a block. */
    public void set(class_2338 pos, class_2680 state) { blocks.put(pos, state); }

    /** The server's update of one position. */
    public void method_41928(class_2338 pos, class_2680 state, int flags) { set(pos, state); }
}
