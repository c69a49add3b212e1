package net.minecraft;

/** Stand-in for the game's block item: an item that places its block. */
public class class_1747 extends class_1792 {
    public final class_2680 block;

    class_1747(class_2680 block) {
        this.block = block;
    }
}
