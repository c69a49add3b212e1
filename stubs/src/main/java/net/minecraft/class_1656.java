package net.minecraft;

/** Stand-in for the game's player abilities; {@code field_7477} is the creative flag. */
public final class class_1656 {
    public boolean field_7477;
}
