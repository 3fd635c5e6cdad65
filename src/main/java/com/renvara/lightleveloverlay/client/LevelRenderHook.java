/*
 * Builds a pose stack holding only the inverse camera rotation and hands it to OverlayDrawing, but
 * only when the overlay is enabled.
 */
package com.renvara.lightleveloverlay.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/** Draws world-space overlay geometry at the end of vanilla level rendering. */
public final class LevelRenderHook {
    private LevelRenderHook() {
    }

    public static void afterLevel() {
        if (!SpawnOverlayRenderer.shouldDraw()) return;
        Camera camera = Minecraft.getInstance().gameRenderer.getMainCamera();
        // Conjugating into a new quaternion leaves the camera's own rotation untouched; no camera
        // translation is applied here.
        Matrix4f poseMatrix = new Matrix4f().rotation(camera.rotation().conjugate(new Quaternionf()));
        PoseStack poseStack = new PoseStack();
        poseStack.mulPose(poseMatrix);
        OverlayDrawing.draw(poseStack);
    }
}
