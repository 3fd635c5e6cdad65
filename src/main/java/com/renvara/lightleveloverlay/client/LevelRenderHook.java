/*
 * Builds a pose stack holding only the inverse camera rotation and hands it to OverlayDrawing, but
 * only when the overlay is enabled.
 */
package com.renvara.lightleveloverlay.client;

import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_4587;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/** Draws world-space overlay geometry at the end of vanilla level rendering. */
public final class LevelRenderHook {
    private LevelRenderHook() {
    }

    public static void afterLevel() {
        if (!SpawnOverlayRenderer.shouldDraw()) return;
        class_4184 camera = class_310.method_1551().field_1773.method_19418();
        // Conjugating into a new quaternion leaves the camera's own rotation untouched; no camera
        // translation is applied here.
        Matrix4f poseMatrix = new Matrix4f().rotation(camera.method_23767().conjugate(new Quaternionf()));
        class_4587 poseStack = new class_4587();
        poseStack.method_34425(poseMatrix);
        OverlayDrawing.draw(poseStack);
    }
}
