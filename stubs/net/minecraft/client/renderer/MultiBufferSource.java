/*
 * Stand-in for Minecraft's MultiBufferSource: one recording VertexConsumer per open batch; ending a
 * batch moves its vertices to the list of what was drawn, for the host to read.
 */
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.rendertype.RenderType;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, VertexConsumer> open = new HashMap<>();
        public final List<VertexConsumer.Vertex> drawn = new ArrayList<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            return open.computeIfAbsent(type, t -> new VertexConsumer());
        }

        public void endBatch(RenderType type) {
            VertexConsumer batch = open.remove(type);
            if (batch != null) {
                drawn.addAll(batch.vertices);
            }
        }
    }
}
