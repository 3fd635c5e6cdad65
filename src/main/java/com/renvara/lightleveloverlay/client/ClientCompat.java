/*
 * Wraps the few client calls whose shape differs between game releases: the status-line message
 * and the default key values used by OverlayKeyMappings.
 */
package com.renvara.lightleveloverlay.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/**
 * Version-dependent client APIs in one place, so a version swap touches a
 * single file instead of half the mod.
 */
final class ClientCompat {

    private ClientCompat() {}

    /** The status line above the hotbar. */
    static void overlayMessage(Minecraft mc, Component message) {
        mc.gui.hud.setOverlayMessage(message, false);
    }

    /** Input class of the registered keys. */
    static InputConstants.Type keyType() {
        return InputConstants.Type.KEYBOARD;
    }

    /** Default for the toggle key (F7, key code 296). */
    static InputConstants.Key toggleKey() {
        // Default binding of the toggle key only; a binding the user saved is left alone.
        return keyType().getOrCreate(296);
    }

    /** Default for keys that must never be pre-bound. */
    static InputConstants.Key unboundKey() {
        // Used by the mode and radius keys, so they start with no key bound.
        return InputConstants.UNKNOWN;
    }
}
