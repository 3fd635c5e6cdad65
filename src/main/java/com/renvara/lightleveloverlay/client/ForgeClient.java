/*
 * Hooks the overlay's client behaviour into Forge's event buses. Once init has run, the four
 * keybinds are registered, every key event hands them to OverlayToggle.poll, and each post-tick
 * advances SpawnOverlayRenderer and then GizmoDrawing while a world is loaded.
 */
package com.renvara.lightleveloverlay.client;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;

/**
 * Forge-only client event subscriptions. Subscribes to:
 * <ul>
 *   <li>{@link RegisterKeyMappingsEvent} - registers the four overlay keybinds</li>
 *   <li>{@link InputEvent.Key} - dispatches keybind presses to {@link OverlayToggle#poll}</li>
 *   <li>{@link TickEvent.ClientTickEvent.Post} - tick-loop driver for {@link SpawnOverlayRenderer}
 *       and {@link GizmoDrawing}</li>
 * </ul>
 */
public final class ForgeClient {
    /**
     * Stateless holder of static handlers, so it is never instantiated.
     */
    private ForgeClient() {}

    /**
     * Listeners only see events posted after they are added, so this has to run before the
     * key-mapping registration event fires.
     */
    public static void init() {
        RegisterKeyMappingsEvent.BUS.addListener(ForgeClient::registerKeyMappings);
        InputEvent.Key.BUS.addListener(ForgeClient::onKeyInput);
        TickEvent.ClientTickEvent.Post.BUS.addListener(ForgeClient::onClientTick);
    }

    private static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(OverlayKeyMappings.TOGGLE_OVERLAY);
        event.register(OverlayKeyMappings.CYCLE_MODE);
        event.register(OverlayKeyMappings.RADIUS_UP);
        event.register(OverlayKeyMappings.RADIUS_DOWN);
    }

    private static void onKeyInput(InputEvent.Key event) {
        // All four mappings are passed on every key event, whatever key fired; the event object
        // itself is not forwarded.
        OverlayToggle.poll(
                OverlayKeyMappings.TOGGLE_OVERLAY,
                OverlayKeyMappings.CYCLE_MODE,
                OverlayKeyMappings.RADIUS_UP,
                OverlayKeyMappings.RADIUS_DOWN
        );
    }

    private static void onClientTick(TickEvent.ClientTickEvent.Post event) {
        // nothing to update while no world is loaded
        if (Minecraft.getInstance().level == null) return;
        SpawnOverlayRenderer.tick();
        GizmoDrawing.tick();
    }

}
