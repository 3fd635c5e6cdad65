/*
 * Declares the four overlay key mappings in their own category. Each mapping takes its name, input
 * type and key value from a default key supplied by ClientCompat. Static fields are set up in the
 * order they are written, so CATEGORY must stay above the mappings: create reads it, and if it
 * were declared later, the mappings would get null.
 */
package com.renvara.lightleveloverlay.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.renvara.lightleveloverlay.LightLevelOverlay;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

/**
 * The configurable keybindings. Own category so they show up together in
 * the vanilla "Controls" screen.
 *
 * <p>The defaults below only apply on a fresh installation (or after the
 * keys are reset in the controls screen) — existing bindings are user data
 * in {@code options.txt}.
 */
public final class OverlayKeyMappings {

    /**
     * Registered under the mod's namespace with path "category".
     */
    private static final KeyMapping.Category CATEGORY = KeyMapping.Category.register(
            Identifier.fromNamespaceAndPath(LightLevelOverlay.MOD_ID, "category"));

    /** Toggles the overlay on/off. */
    public static final KeyMapping TOGGLE_OVERLAY = create("toggle", ClientCompat.toggleKey());

    /**
     * Starts unbound, like the two radius keys.
     */
    public static final KeyMapping CYCLE_MODE =
            create("cycle_mode", ClientCompat.unboundKey());

    public static final KeyMapping RADIUS_UP =
            create("radius_up", ClientCompat.unboundKey());

    public static final KeyMapping RADIUS_DOWN =
            create("radius_down", ClientCompat.unboundKey());

    private OverlayKeyMappings() {}

    private static KeyMapping create(String name, InputConstants.Key defaultKey) {
        // Example: "toggle" gives "key.lightleveloverlay.toggle", the exact name
        // OverlayToggle.showHelp searches for.
        return new KeyMapping("key.lightleveloverlay." + name, defaultKey.getType(), defaultKey.getValue(), CATEGORY);
    }
}
