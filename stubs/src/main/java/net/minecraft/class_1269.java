package net.minecraft;

/** Stand-in for the game's action result. */
public enum class_1269 {
    SUCCESS, FAIL;

    public boolean method_23665() { return this == SUCCESS; }
}
