/*
 * Connects NeoForge client events to the overlay: the local player's post-tick advances
 * SpawnOverlayRenderer, and each custom-geometry pass lets OverlayDrawing submit geometry using
 * the camera position.
 */
package com.renvara.lightleveloverlay.client;

import com.renvara.lightleveloverlay.LightLevelOverlay;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.SubmitCustomGeometryEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/** NeoForge event hooks that forward to {@link SpawnOverlayRenderer} and {@link OverlayDrawing}. */
@EventBusSubscriber(modid = LightLevelOverlay.MOD_ID, value = Dist.CLIENT)
public final class NeoForgeHooks {

    private NeoForgeHooks() {}

    @SubscribeEvent
    public static void onClientTick(final PlayerTickEvent.Post event) {
        // Player tick events also fire for other player entities, so this identity check keeps the
        // overlay ticking only for the local player.
        if (event.getEntity() != Minecraft.getInstance().player) {
            return;
        }
        SpawnOverlayRenderer.tick();
    }

    @SubscribeEvent
    public static void onSubmitCustomGeometry(final SubmitCustomGeometryEvent event) {
        OverlayDrawing.submit(event.getSubmitNodeCollector(), event.getPoseStack(),
                event.getLevelRenderState().cameraRenderState.pos);
    }
}
