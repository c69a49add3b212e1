package net.minecraft;

/** Stand-in for the game's client interaction manager: breaks and places blocks in the client world. */
public class class_636 {

    /** Breaks a non-air block; false when there is nothing to break. */
    public boolean method_2899(class_2338 pos) {
        class_638 world = class_310.method_1551().field_1687;
        if (world.method_8320(pos).method_26215()) {
            return false;
        }
        world.set(pos, class_2680.AIR);
        return true;
    }

    /** Puts the held block item into the hit spot when that spot is empty or replaceable. */
    public class_1269 method_2896(class_746 player, class_1268 hand, class_3965 hit) {
        class_638 world = class_310.method_1551().field_1687;
        class_2680 there = world.method_8320(hit.pos());
        if (!(player.method_6047().method_7909() instanceof class_1747 item)
                || !there.method_26215() && !there.method_45474()) {
            return class_1269.FAIL;
        }
        world.set(hit.pos(), item.block);
        return class_1269.SUCCESS;
    }
}
