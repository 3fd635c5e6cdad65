/*
 * Starts the mod through the Forge entry class and through the NeoForge hook class, posting each
 * loader's events by hand. Forge events go to the static BUS field of each event class. NeoForge
 * events go to a bus built here with NeoForgeHooks registered on it. Both tests use a 3 × 3 floor
 * (size 1), which gives 9 spots.
 */
package com.renvara.lightleveloverlay.client;

import static com.renvara.lightleveloverlay.client.TestClient.MC;
import static com.renvara.lightleveloverlay.client.TestClient.key;
import static com.renvara.lightleveloverlay.client.TestClient.reset;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.renvara.lightleveloverlay.LightLevelOverlay;
import com.renvara.lightleveloverlay.LightLevelOverlayForge;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.LevelRenderState;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.SubmitCustomGeometryEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Forge start and the NeoForge hooks, each on its loader's buses. */
class OtherLoadersTest {
    @TempDir
    Path gameDir;

    @Test
    void forgeStartWiresKeysTicksAndGizmos() throws Exception {
        reset(gameDir, 1);
        new LightLevelOverlayForge();
        // The constructor only runs ForgeClient.init; the four mappings appear once the
        // registration event is posted.
        RegisterKeyMappingsEvent.BUS.post(new RegisterKeyMappingsEvent());
        assertEquals(4, MC.options.keyMappings.length);

        key("toggle").click();
        // The click is handled when InputEvent.Key is posted, so the overlay is on before any
        // tick. The tick then scans 9 spots and queues 2 lines for each.
        InputEvent.Key.BUS.post(new InputEvent.Key());
        assertTrue(SpawnOverlayRenderer.isEnabled());
        TickEvent.ClientTickEvent.Post.BUS.post(new TickEvent.ClientTickEvent.Post());
        assertEquals(9, SpawnOverlayRenderer.redSpots().size());
        assertEquals(18, Gizmos.drain().size());
    }

    @Test
    void neoForgeHooksTickForTheLocalPlayerAndSubmitGeometry() throws Exception {
        reset(gameDir, 1);
        assertEquals(LightLevelOverlay.MOD_ID, NeoForgeHooks.class.getAnnotation(EventBusSubscriber.class).modid());
        IEventBus bus = BusBuilder.builder().build();
        bus.register(NeoForgeHooks.class);
        SpawnOverlayRenderer.setEnabled(true);

        // This tick comes from a LocalPlayer that is not MC.player, so it must be ignored.
        bus.post(new PlayerTickEvent.Post(new LocalPlayer(0.5, 64, 0.5)));
        assertTrue(SpawnOverlayRenderer.redSpots().isEmpty(), "another player's tick does not scan");
        bus.post(new PlayerTickEvent.Post(MC.player));
        assertEquals(9, SpawnOverlayRenderer.redSpots().size());

        SubmitNodeCollector collector = new SubmitNodeCollector();
        LevelRenderState state = new LevelRenderState();
        state.cameraRenderState.pos = new Vec3(0.5, 65.62, 0.5);
        PoseStack poseStack = new PoseStack();
        bus.post(new SubmitCustomGeometryEvent(collector, poseStack, state));
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        // The event only queues geometry on the collector, and renderAll writes it out. 9 spots ×
        // 2 lines × 2 vertices gives 36.
        collector.renderAll(buffers);
        List<VertexConsumer.Vertex> drawn = buffers.drawn;
        assertEquals(9 * 2 * 2, drawn.size());
        // The first red spot is (-1, 64, -1): its first cross line starts at (-0.85, 64.02, -0.85).
        assertEquals(new Vector3f(-1.35f, -1.6f, -1.35f).distance(drawn.get(0).position), 0, 1e-4);
        // The hook's translation must be popped, leaving the identity matrix the test passed in.
        assertEquals(new Vector3f(), poseStack.last().pose().getTranslation(new Vector3f()), "the pose is popped");
    }
}
