/*
 * Builds the lines of one marker in the horizontal plane at the spot's height and passes each
 * segment to a caller-supplied LineSink. The style decides whether the two diagonals, the four
 * square edges or all six segments are emitted. The height adds SpawnOverlayRenderer.liftAt for
 * the spot and a small fixed offset to the block's Y. red, green and blue split a 24-bit colour
 * into float channels.
 */
package com.renvara.lightleveloverlay.client;

import net.minecraft.core.BlockPos;

/**
 * Turns one spawn spot into flat lines: a cross and/or a square slightly
 * smaller than one block.
 *
 * <p>The spot is lifted by a small ground offset plus the per-position
 * offset from {@link SpawnOverlayRenderer#liftAt}, so the lines stay just
 * above the actual ground.
 */
final class MarkerGeometry {

    /** Ends are inset slightly so neighbouring markers stay distinguishable. */
    private static final double INSET = 0.15;

    /** Lift above the spot's reference surface. */
    private static final double GROUND_OFFSET = 0.02;

    private MarkerGeometry() {}

    /** Called once per emitted line segment. */
    interface LineSink {
        /**
         * Receives the two end points of a segment in world coordinates.
         */
        void line(double x1, double y1, double z1, double x2, double y2, double z2);
    }

    static void emit(BlockPos pos, MarkerStyle style, LineSink sink) {
        // Example: with a lift of 0, a spot at y 64 is drawn at y 64.02.
        double y = pos.getY() + SpawnOverlayRenderer.liftAt(pos) + GROUND_OFFSET;
        // Example: for x 10 the marker spans 10.15 to 10.85; z works the same way.
        double x0 = pos.getX() + INSET;
        double x1 = pos.getX() + 1 - INSET;
        double z0 = pos.getZ() + INSET;
        double z1 = pos.getZ() + 1 - INSET;

        if (style.hasCross()) {
            // The two diagonals, from corner to opposite corner.
            sink.line(x0, y, z0, x1, y, z1);
            sink.line(x0, y, z1, x1, y, z0);
        }
        if (style.hasSquare()) {
            // The four edges, taken in order round the perimeter.
            sink.line(x0, y, z0, x1, y, z0);
            sink.line(x1, y, z0, x1, y, z1);
            sink.line(x1, y, z1, x0, y, z1);
            sink.line(x0, y, z1, x0, y, z0);
        }
    }

    static float red(int rgb) {
        // Example: 0xFF2626 gives red 1.0, and green 0x26 / 255 ≈ 0.149.
        return ((rgb >> 16) & 0xFF) / 255.0f;
    }

    static float green(int rgb) {
        return ((rgb >> 8) & 0xFF) / 255.0f;
    }

    static float blue(int rgb) {
        return (rgb & 0xFF) / 255.0f;
    }
}
