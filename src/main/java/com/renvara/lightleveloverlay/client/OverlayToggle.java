/*
 * Runs once per client tick from poll. It first makes sure the help line has been printed for the
 * current level, then handles the toggle, mode and radius keys in that fixed order. The toggle
 * turns the SpawnOverlayRenderer on or off, reloading Config when turning on. The mode key moves
 * to the next mode, saves it and asks for a rescan. Each radius key steps the radius by one, saves
 * it and asks for a rescan. State is shared through Config and SpawnOverlayRenderer, and a
 * status-line message is shown only while a player exists.
 */
package com.renvara.lightleveloverlay.client;

import java.lang.ref.WeakReference;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;

/**
 * Polls the overlay keybindings once per client tick and applies them.
 *
 * <p>Uses the vanilla {@link KeyMapping#consumeClick()} mechanism instead of
 * GLFW callbacks, so the keys work exactly like any other vanilla binding
 * and can be rebound in the controls screen.
 *
 * <p>Each newly loaded level shows a one-line chat note explaining the key.
 */
public final class OverlayToggle {

    /**
     * Same bounds that Config applies to displayRadius.
     */
    private static final int MIN_RADIUS = 1;
    private static final int MAX_RADIUS = 64;

    /**
     * The level the help line was printed for. Held weakly so it does not
     * keep an unloaded level alive.
     */
    private static WeakReference<ClientLevel> helpLevel = new WeakReference<>(null);

    private OverlayToggle() {}

    /**
     * Prints the (translated) help line at most once per client level so it
     * shows up after joining a world instead of during the title menu.
     * Called every tick; cheap no-op while no world is loaded.
     */
    public static void showHelp() {
        Minecraft mc = Minecraft.getInstance();
        // Compares level identity, so any new level instance, even of the same world, prints the
        // line again.
        if (mc.level != null && mc.player != null && helpLevel.get() != mc.level) {
            helpLevel = new WeakReference<>(mc.level);
            // Show whatever key is currently bound, so the help stays correct
            // after the user remaps it in the controls screen.
            Component binding = Component.literal("F7");
            for (KeyMapping key : mc.options.keyMappings) {
                // Must match the name built in OverlayKeyMappings.create.
                if (key.getName().equals("key.lightleveloverlay.toggle")) {
                    binding = key.getTranslatedKeyMessage();
                    break;
                }
            }
            Component message = Component.translatable("message.lightleveloverlay.help", binding);
            mc.gui.hud.getChat().addClientSystemMessage(message);
        }
    }

    public static void poll(
            KeyMapping toggleKey,
            KeyMapping cycleModeKey,
            KeyMapping radiusUpKey,
            KeyMapping radiusDownKey) {
        Minecraft mc = Minecraft.getInstance();

        // Runs before key handling so the help line appears even on a tick with no key pressed.
        showHelp();

        // consumeClick takes one queued press per call, so extra presses in the same tick are
        // handled on later ticks.
        if (toggleKey.consumeClick()) {
            boolean newState = !SpawnOverlayRenderer.isEnabled();
            if (newState) {
                // Only turning on reloads, so hand edits are picked up then and the status message
                // shows the reloaded radius and mode.
                Config.reload(); // manual edits take effect on toggle-on
            }
            SpawnOverlayRenderer.setEnabled(newState);
            if (mc.player != null) {
                Component message = newState
                        ? Component.translatable(
                                "message.lightleveloverlay.enabled",
                                Config.displayRadius(),
                                Component.translatable(Config.mode().translationKey()))
                        : Component.translatable("message.lightleveloverlay.disabled");
                ClientCompat.overlayMessage(mc, message);
            }
        }

        if (cycleModeKey.consumeClick()) {
            // setMode reloads the file and then saves, so the new mode is written to disk at once.
            OverlayMode next = Config.mode().next();
            Config.setMode(next);
            // Asks the renderer for a fresh scan after the shown colours change.
            SpawnOverlayRenderer.requestRescan();
            if (mc.player != null) {
                ClientCompat.overlayMessage(
                        mc,
                        Component.translatable(
                                "message.lightleveloverlay.mode",
                                Component.translatable(next.translationKey())));
            }
        }

        if (radiusUpKey.consumeClick()) {
            changeRadius(mc, 1);
        }
        if (radiusDownKey.consumeClick()) {
            changeRadius(mc, -1);
        }
    }

    private static void changeRadius(Minecraft mc, int delta) {
        // The step applies to the radius held in memory; example: at 64, pressing up stays 64, yet
        // it is still saved and the message still shows.
        int radius = Math.max(MIN_RADIUS, Math.min(MAX_RADIUS, Config.displayRadius() + delta));
        Config.setDisplayRadius(radius);
        // Rescan so the changed radius takes effect for the next scan.
        SpawnOverlayRenderer.requestRescan();
        if (mc.player != null) {
            ClientCompat.overlayMessage(
                    mc, Component.translatable("message.lightleveloverlay.radius", radius));
        }
    }
}
