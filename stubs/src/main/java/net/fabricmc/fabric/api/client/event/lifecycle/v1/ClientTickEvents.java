package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_310;

/** Stand-in for Fabric API's client tick event: the client runs every handler at the end of each tick. */
public final class ClientTickEvents {
    public static final List<EndTick> END_HANDLERS = new ArrayList<>();
    public static final Event END_CLIENT_TICK = END_HANDLERS::add;

    /** A handler of the end of a client tick. */
    public interface EndTick { void onEndTick(class_310 client); }

    /** Where handlers register. */
    public interface Event { void register(EndTick handler); }
}
