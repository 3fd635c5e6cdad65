/*
 * Each client tick, turns the red and yellow spot lists of SpawnOverlayRenderer into gizmo lines,
 * one marker per spot, using the style, opacity, width and colours read from Config. The alpha is
 * computed once per tick and joined with each colour before the geometry is emitted.
 */
package com.renvara.lightleveloverlay.client;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.world.phys.Vec3;

/**
 * Converts the found spawn spots into gizmo line primitives once per tick.
 */
public final class GizmoDrawing {

    private GizmoDrawing() {}

    /** Rebuilds the gizmo set for the current frame; called once per client tick. */
    public static void tick() {
        // Nothing is drawn while the renderer says it should not draw.
        if (!SpawnOverlayRenderer.shouldDraw()) {
            return;
        }

        MarkerStyle style = Config.markerStyle();
        // Example: opacity 90 gives 0.9 × 255 = 229.5, rounded to 230, which is shifted into the
        // top byte.
        int alpha = Math.round(Config.lineAlpha() * 255.0f) << 24;
        float width = Config.lineWidth();

        // The colour is masked to 24 bits so it cannot overwrite the alpha byte.
        addAll(SpawnOverlayRenderer.redSpots(), style, alpha | (Config.redColor() & 0xFFFFFF), width);
        addAll(SpawnOverlayRenderer.yellowSpots(), style, alpha | (Config.yellowColor() & 0xFFFFFF), width);
    }

    private static void addAll(List<BlockPos> spots, MarkerStyle style, int argb, float width) {
        if (spots.isEmpty()) {
            return;
        }
        // One sink per colour, holding that colour's argb and the width for every line it
        // forwards.
        MarkerGeometry.LineSink sink =
                (x1, y1, z1, x2, y2, z2) -> Gizmos.line(new Vec3(x1, y1, z1), new Vec3(x2, y2, z2), argb, width);
        for (BlockPos p : spots) {
            MarkerGeometry.emit(p, style, sink);
        }
    }
}
