/*
 * Stand-in for Minecraft's VertexConsumer: instead of filling a GPU buffer it records each vertex,
 * transformed by the pose it was added with, with its colour, normal and line width.
 */
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

public class VertexConsumer {
    /** One recorded vertex; colour channels and alpha are 0..1. */
    public static final class Vertex {
        public Vector3f position;
        public Vector3f normal = new Vector3f();
        public float red, green, blue, alpha, lineWidth;

        @Override
        public String toString() {
            return String.format("(%.2f, %.2f, %.2f)", position.x, position.y, position.z);
        }
    }

    public final List<Vertex> vertices = new ArrayList<>();

    private Vertex current() {
        return vertices.get(vertices.size() - 1);
    }

    public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
        Vertex vertex = new Vertex();
        vertex.position = pose.pose().transformPosition(new Vector3f(x, y, z));
        vertices.add(vertex);
        return this;
    }

    public VertexConsumer setColor(float red, float green, float blue, float alpha) {
        Vertex vertex = current();
        vertex.red = red;
        vertex.green = green;
        vertex.blue = blue;
        vertex.alpha = alpha;
        return this;
    }

    public VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) {
        current().normal = pose.pose().transformDirection(new Vector3f(x, y, z)).normalize();
        return this;
    }

    public VertexConsumer setLineWidth(float width) {
        current().lineWidth = width;
        return this;
    }
}
