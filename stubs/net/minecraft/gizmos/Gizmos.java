/* Stand-in for Minecraft's gizmos: records the lines emitted during a tick for the host to read. */
package net.minecraft.gizmos;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.Vec3;

public final class Gizmos {
    public record Line(Vec3 from, Vec3 to, int argb, float width) {
    }

    private static List<Line> lines = new ArrayList<>();

    private Gizmos() {}

    public static void line(Vec3 from, Vec3 to, int argb, float width) {
        lines.add(new Line(from, to, argb, width));
    }

    /** Host side: the lines emitted since the last call; the next tick starts an empty set. */
    public static List<Line> drain() {
        List<Line> done = lines;
        lines = new ArrayList<>();
        return done;
    }
}
