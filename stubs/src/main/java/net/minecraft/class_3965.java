package net.minecraft;

/** Stand-in for the game's block hit result. */
public record class_3965(class_243 hit, class_2350 side, class_2338 pos, boolean inside) {
}
