package net.minecraft.client.main;

import java.nio.file.Path;
import java.util.Objects;
import java.util.Scanner;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_746;

/** Stand-in for the game's client: starts the mods, then runs one action a line from standard input. */
public final class Main {

    public static void main(String[] args) throws ReflectiveOperationException {
        // --gameDir is honoured here only as the first two arguments, unlike the game's option
        // parser, which accepts it in any position.
        FabricLoader.startClient(Path.of(args.length > 1 && args[0].equals("--gameDir") ? args[1] : "."));
        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
            String line = in.nextLine();
            try {
                act(line);
            } catch (RuntimeException e) {
                System.err.println("cannot do: " + line + " (" + e + ")");
            }
        }
    }

    /** Runs one action: key, tick, hold, gamemode, move, break, server or show. */
    public static void act(String line) {
        String[] a = line.trim().split("\\s+");
        class_310 client = class_310.method_1551();
        class_746 player = client.field_1724;
        switch (a[0]) {
            case "key" -> KeyBindingHelper.REGISTERED.stream()
                    .filter(key -> key.code == Character.toUpperCase(a[1].charAt(0))).forEach(key -> key.presses++);
            case "tick" -> {
                for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) {
                    ClientTickEvents.END_HANDLERS.forEach(handler -> handler.onEndTick(client));
                }
            }
            case "hold" -> player.mainHand = new class_1799(a.length > 1 ? class_1792.byName(a[1]) : null);
            case "gamemode" -> {
                player.spectator = a[1].equals("spectator");
                player.method_31549().field_7477 = a[1].equals("creative");
            }
            case "move" -> player.pos = new class_243(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
            case "break" -> client.field_1761.method_2899(pos(a));
            case "server" -> client.field_1687.method_41928(pos(a),
                    Objects.requireNonNull(class_2680.byName(a[4]), "unknown block"), 3);
            case "show" -> System.out.println(client.field_1687.method_8320(pos(a)).name());
            case "" -> { }
            default -> throw new IllegalArgumentException("unknown action");
        }
    }

    private static class_2338 pos(String[] a) {
        return new class_2338(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
    }
}
