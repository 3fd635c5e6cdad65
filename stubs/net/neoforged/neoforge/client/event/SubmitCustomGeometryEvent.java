/* Stand-in for NeoForge's SubmitCustomGeometryEvent: posted by the host in each frame to collect custom geometry. */
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.LevelRenderState;
import net.neoforged.bus.api.Event;

public class SubmitCustomGeometryEvent extends Event {
    private final SubmitNodeCollector collector;
    private final PoseStack poseStack;
    private final LevelRenderState levelRenderState;

    public SubmitCustomGeometryEvent(SubmitNodeCollector collector, PoseStack poseStack, LevelRenderState levelRenderState) {
        this.collector = collector;
        this.poseStack = poseStack;
        this.levelRenderState = levelRenderState;
    }

    public SubmitNodeCollector getSubmitNodeCollector() {
        return collector;
    }

    public PoseStack getPoseStack() {
        return poseStack;
    }

    public LevelRenderState getLevelRenderState() {
        return levelRenderState;
    }
}
