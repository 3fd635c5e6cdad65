/*
 * Draws the current spawn markers as lines each frame. draw checks
 * SpawnOverlayRenderer.shouldDraw, takes its red and yellow position lists, and reads the style,
 * color, alpha and width settings from Config. drawAll turns each position into line segments
 * through MarkerGeometry.emit, whose sink writes two vertices per segment into one shared lines
 * buffer. Both colors go into the same batch, which is flushed once at the end.
 */
package com.renvara.lightleveloverlay.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

/**
 * Zeichnung der Spawn-Markierungen. Diese Klasse enthaelt bewusst keine
 * NeoForge-Ereignisbindung, sondern empfaengt den bereits bereitgestellten
 * {@link PoseStack} aus einem Ereignishaken im Paket {@code client}.
 *
 * Die Markierungen liegen in absoluten Koordinaten; deshalb wird um
 * {@code -cam} verschoben und der {@link PoseStack} danach wiederhergestellt.
 */
public final class OverlayDrawing {

    private OverlayDrawing() {
    }

    public static void draw(PoseStack poseStack) {
        // A null pose stack or a disabled overlay skips all work, including fetching the buffer.
        if (poseStack == null || !SpawnOverlayRenderer.shouldDraw()) {
            return;
        }

        Minecraft mc = Minecraft.getInstance();
        Camera camera = mc.gameRenderer.getMainCamera();
        Vec3 cam = camera.position();

        MultiBufferSource.BufferSource buffers = mc.renderBuffers().bufferSource();
        RenderType lines = RenderTypes.lines();
        VertexConsumer consumer = buffers.getBuffer(lines);

        // The push/pop pair must enclose drawSpots, because it is handed poseStack.last() with the
        // camera offset already applied; otherwise the absolute marker coordinates would not be
        // shifted relative to the camera.
        poseStack.pushPose();
        poseStack.translate(-cam.x, -cam.y, -cam.z);

        drawSpots(poseStack.last(), consumer);

        poseStack.popPose();

        // Batch fuer den verwendeten RenderType explizit abschliessen.
        buffers.endBatch(lines);
    }

    /**
     * Submits the markers as one lines batch, drawn camera-relative when the frame's submitted
     * geometry is rendered; the pose stack is left as it was.
     */
    public static void submit(SubmitNodeCollector collector, PoseStack poseStack, Vec3 camera) {
        if (!SpawnOverlayRenderer.shouldDraw()) {
            return;
        }
        poseStack.pushPose();
        poseStack.translate(-camera.x, -camera.y, -camera.z);
        collector.submitCustomGeometry(poseStack, RenderTypes.lines(), OverlayDrawing::drawSpots);
        poseStack.popPose();
    }

    /** Draws the red and then the yellow spots with the configured style, colours, alpha and width. */
    private static void drawSpots(PoseStack.Pose pose, VertexConsumer consumer) {
        List<BlockPos> red = SpawnOverlayRenderer.redSpots();
        List<BlockPos> yellow = SpawnOverlayRenderer.yellowSpots();

        MarkerStyle style = Config.markerStyle();
        float alpha = Config.lineAlpha();
        float width = Config.lineWidth();

        drawAll(pose, consumer, red, style, Config.redColor(), alpha, width);
        drawAll(pose, consumer, yellow, style, Config.yellowColor(), alpha, width);
    }

    private static void drawAll(PoseStack.Pose pose,
                                VertexConsumer consumer,
                                List<BlockPos> spots,
                                MarkerStyle style,
                                int rgb,
                                float alpha,
                                float width) {
        // An empty list returns before any color conversion.
        if (spots.isEmpty()) {
            return;
        }
        float r = MarkerGeometry.red(rgb);
        float g = MarkerGeometry.green(rgb);
        float b = MarkerGeometry.blue(rgb);
        // Called once per segment; every segment becomes its own pair of line vertices with the
        // same color, normal and width.
        MarkerGeometry.LineSink sink = (x1, y1, z1, x2, y2, z2) -> {
            // Der Linien-RenderType erwartet zusaetzlich Normale und Breite.
            float nx = (float) (x2 - x1);
            float ny = (float) (y2 - y1);
            float nz = (float) (z2 - z1);
            consumer.addVertex(pose, (float) x1, (float) y1, (float) z1)
                    .setColor(r, g, b, alpha)
                    .setNormal(pose, nx, ny, nz)
                    .setLineWidth(width);
            consumer.addVertex(pose, (float) x2, (float) y2, (float) z2)
                    .setColor(r, g, b, alpha)
                    .setNormal(pose, nx, ny, nz)
                    .setLineWidth(width);
        };
        for (BlockPos p : spots) {
            MarkerGeometry.emit(p, style, sink);
        }
    }

}
