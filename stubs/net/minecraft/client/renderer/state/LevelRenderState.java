/* Stand-in for Minecraft's level render state: what a frame is drawn from, here the camera. */
package net.minecraft.client.renderer.state;

import net.minecraft.world.phys.Vec3;

public class LevelRenderState {
    public final CameraRenderState cameraRenderState = new CameraRenderState();

    public static class CameraRenderState {
        public Vec3 pos = Vec3.ZERO;
    }
}
