/*
 * Stand-in for Minecraft's SubmitNodeCollector: keeps each custom-geometry submission with the pose
 * it was submitted under, and runs them all when the host ends the frame.
 */
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.rendertype.RenderType;

import org.joml.Matrix4f;

public class SubmitNodeCollector {
    public interface CustomGeometryRenderer {
        void render(PoseStack.Pose pose, VertexConsumer consumer);
    }

    private record Submission(PoseStack.Pose pose, RenderType type, CustomGeometryRenderer renderer) {
    }

    private final List<Submission> submissions = new ArrayList<>();

    public void submitCustomGeometry(PoseStack poseStack, RenderType type, CustomGeometryRenderer renderer) {
        submissions.add(new Submission(new PoseStack.Pose(new Matrix4f(poseStack.last().pose())), type, renderer));
    }

    /** Host side: the end of the frame, where the submitted geometry is drawn. */
    public void renderAll(MultiBufferSource.BufferSource buffers) {
        for (Submission submission : submissions) {
            submission.renderer().render(submission.pose(), buffers.getBuffer(submission.type()));
            buffers.endBatch(submission.type());
        }
        submissions.clear();
    }
}
