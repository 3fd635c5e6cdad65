/* Stand-in for Minecraft's PoseStack: a stack of model matrices, computed with JOML. */
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.addLast(new Pose(new Matrix4f()));
    }

    public void pushPose() {
        poses.addLast(new Pose(new Matrix4f(last().pose())));
    }

    public void popPose() {
        poses.removeLast();
    }

    public Pose last() {
        return poses.getLast();
    }

    public void translate(double x, double y, double z) {
        last().pose().translate((float) x, (float) y, (float) z);
    }

    public void mulPose(Matrix4f matrix) {
        last().pose().mul(matrix);
    }

    /** One entry of the stack: the matrix that takes model coordinates to view coordinates. */
    public record Pose(Matrix4f pose) {
    }
}
