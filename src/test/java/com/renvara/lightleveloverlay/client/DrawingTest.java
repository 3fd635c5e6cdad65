/*
 * Checks both drawing paths on the single stone block that reset with size 0 lays at (0, 63, 0),
 * which gives one spot at (0, 64, 0). LevelRenderHook.afterLevel writes vertices, relative to the
 * camera, into the client's buffer source. GizmoDrawing.tick queues Gizmos lines, which the test
 * drains. The mixin's class file is also read to prove that its target exists. Every drawing test
 * first calls reset and scan, so spots exist before anything is drawn.
 */
package com.renvara.lightleveloverlay.client;

import static com.renvara.lightleveloverlay.client.TestClient.MC;
import static com.renvara.lightleveloverlay.client.TestClient.reset;
import static com.renvara.lightleveloverlay.client.TestClient.scan;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.VertexConsumer;
import com.renvara.lightleveloverlay.mixin.LevelRendererMixin;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.injection.Inject;

/** The render hook that the mixin calls, and the marker geometry and colours of both drawing paths. */
class DrawingTest {
    @TempDir
    Path gameDir;

    @Test
    void renderHookDrawsCameraRelative() throws Exception {
        reset(gameDir, 0);
        scan();
        // The camera at the player's eyes, turned half round: x and z swap sign in view space.
        MC.gameRenderer.getMainCamera().setup(new Vec3(0.5, 65.62, 0.5), new Quaternionf().rotateY((float) Math.PI));
        LevelRenderHook.afterLevel();
        List<VertexConsumer.Vertex> drawn = MC.renderBuffers().bufferSource().drawn;
        // The single cross has 2 lines, so 4 vertices. Its first vertex is at (0.15, 64.02, 0.15)
        // in the world. Minus the eyes at (0.5, 65.62, 0.5) that gives (-0.35, -1.6, -0.35), and
        // the half turn flips x and z to 0.35.
        assertEquals(4, drawn.size());
        assertEquals(0, new Vector3f(0.35f, -1.6f, 0.35f).distance(drawn.get(0).position), 1e-4);
    }

    @Test
    void mixinInjectsIntoAMethodThatLevelRendererHas() throws Exception {
        ClassNode mixin = new ClassNode();
        try (InputStream in = LevelRendererMixin.class.getResourceAsStream("LevelRendererMixin.class")) {
            // Code is skipped because only the annotations are read. In ASM's values list, index 0
            // is the attribute name and index 1 its value, here the target classes.
            new ClassReader(in).accept(mixin, ClassReader.SKIP_CODE);
        }
        assertEquals(List.of(Type.getType(LevelRenderer.class)), mixin.invisibleAnnotations.get(0).values.get(1));
        // @Mixin is kept in the class file only; @Inject is visible at run time.
        List<String> targets = new ArrayList<>();
        for (Method method : LevelRendererMixin.class.getDeclaredMethods()) {
            if (method.isAnnotationPresent(Inject.class)) {
                targets.addAll(List.of(method.getAnnotation(Inject.class).method()));
            }
        }
        // Exactly one @Inject method aims at renderLevel, and LevelRenderer must declare a method
        // of that name, so renaming either side fails here.
        assertEquals(List.of("renderLevel"), targets);
        assertTrue(Arrays.stream(LevelRenderer.class.getDeclaredMethods()).anyMatch(m -> m.getName().equals("renderLevel")));
    }

    @Test
    void markerStylesGiveCrossSquareOrBoth() throws Exception {
        for (MarkerStyle style : MarkerStyle.values()) {
            reset(gameDir, 0, "markerStyle = " + style);
            scan();
            GizmoDrawing.tick();
            // A cross is 2 lines and a square is 4, so a style with both gives 6.
            int expected = (style.hasCross() ? 2 : 0) + (style.hasSquare() ? 4 : 0);
            assertEquals(expected, Gizmos.drain().size(), style.name());
        }
    }

    @Test
    void lineColourJoinsOpacityAlphaWithTheColour() throws Exception {
        reset(gameDir, 0, "lineOpacity = 50", "redColor = #123456", "lineWidth = 3");
        scan();
        GizmoDrawing.tick();
        Gizmos.Line line = Gizmos.drain().get(0);
        // Opacity 50 percent gives alpha 0.5 × 255 = 127.5, rounded to 0x80, which sits in the top
        // byte above the red colour 0x123456.
        assertEquals(0x80123456, line.argb());
        assertEquals(3f, line.width());
    }
}
