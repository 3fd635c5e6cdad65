/*
 * Registers the four overlay key mappings and hooks one handler onto the end of every client tick.
 * Each tick the handler first polls the keys, and only while a level is loaded it runs
 * SpawnOverlayRenderer.tick and then GizmoDrawing.tick. The drawing step reads its spot lists from
 * SpawnOverlayRenderer through redSpots and yellowSpots, so the two ticks keep this order.
 */
package com.renvara.lightleveloverlay;

import com.renvara.lightleveloverlay.client.GizmoDrawing;
import com.renvara.lightleveloverlay.client.OverlayKeyMappings;
import com.renvara.lightleveloverlay.client.OverlayToggle;
import com.renvara.lightleveloverlay.client.SpawnOverlayRenderer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;

/**
 * Entry point of the Fabric client mod.
 *
 * <p>The rendering itself happens in
 * {@link com.renvara.lightleveloverlay.client.GizmoDrawing} (Minecraft's gizmo
 * system); this class wires up the keybindings and the per-tick polling.
 */
public final class LightLevelOverlay implements ClientModInitializer {

    /**
     * Namespace of the key category identifier built in OverlayKeyMappings.
     */
    public static final String MOD_ID = "lightleveloverlay";

    @Override
    public void onInitializeClient() {
        // Register the configurable keys so they appear in Options -> Controls.
        KeyMappingHelper.registerKeyMapping(OverlayKeyMappings.TOGGLE_OVERLAY);
        // All four mappings must be registered here, before the first tick polls them.
        KeyMappingHelper.registerKeyMapping(OverlayKeyMappings.CYCLE_MODE);
        KeyMappingHelper.registerKeyMapping(OverlayKeyMappings.RADIUS_UP);
        KeyMappingHelper.registerKeyMapping(OverlayKeyMappings.RADIUS_DOWN);

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Polling runs even with no level loaded, so key presses in menus are still consumed;
            // showHelp inside it does nothing until a level and a player exist.
            OverlayToggle.poll(
                    OverlayKeyMappings.TOGGLE_OVERLAY,
                    OverlayKeyMappings.CYCLE_MODE,
                    OverlayKeyMappings.RADIUS_UP,
                    OverlayKeyMappings.RADIUS_DOWN);

            // Only scan and draw while a world is loaded.
            if (client.level != null) {
                SpawnOverlayRenderer.tick();
                GizmoDrawing.tick();
            }
        });
    }
}
