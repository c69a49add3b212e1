package net.garvofen;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;

/**
 * Mod entry point. Registers the toggle keybinding (rebindable in
 * Controls) and drives {@link GarvoFen#onClientTick()} from the end of
 * each client tick.
 */
public class GarvoFenMod implements ClientModInitializer {

    /**
     * Name under which the toggle binding is registered.
     */
    private static final String TOGGLE_KEY = "key.garvofen.toggle";

    private static class_304 toggleKeyBinding;

    @Override
    public void onInitializeClient() {
        // Loaded first, so the saved flag applies before the first tick handler runs.
        loadConfig();

        // Custom keybind category.
        class_304.class_11900 category = class_304.class_11900.method_74698(class_2960.method_60655("garvofen", "main"));

        // Default: V. Rebindable in Controls.
        toggleKeyBinding = KeyBindingHelper.registerKeyBinding(
                new class_304(TOGGLE_KEY, 86, category));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Drains every press queued since the last tick. Two quick presses toggle twice and
            // end where they started, and the file is saved after each one.
            while (toggleKeyBinding.method_1436()) {
                GarvoFen.toggle();
                saveConfig();
                if (client.field_1724 != null) {
                    client.field_1724.method_7353(
                            class_2561.method_43470("Block Swap: " + (GarvoFen.isEnabled() ? "ON" : "OFF")), false);
                }
            }
            // Runs after key handling, so a toggle-off in this tick clears state before any
            // placement attempt.
            GarvoFen.onClientTick();
        });
    }

    // Config — persists the enabled flag between launches.
    // Stored as a plain text file holding "true" or "false".
    private static Path configFile() {
        return FabricLoader.getInstance().getConfigDir().resolve("garvofen.txt");
    }

    private static void loadConfig() {
        try {
            Path path = configFile();
            if (Files.exists(path)) {
                String value = Files.readString(path).trim();
                // Any content other than "false" (ignoring case and surrounding whitespace)
                // enables the feature. A missing file keeps the default.
                GarvoFen.setEnabled(!value.equalsIgnoreCase("false"));
            }
        } catch (IOException ignored) {
            // ignore — keep the default
        }
    }

    private static void saveConfig() {
        try {
            // Overwrites the whole file with "true" or "false".
            Files.writeString(configFile(), Boolean.toString(GarvoFen.isEnabled()));
        } catch (IOException ignored) {
            // ignore — not fatal
        }
    }
}
