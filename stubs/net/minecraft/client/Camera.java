/* Stand-in for Minecraft's Camera: the position and rotation that the host sets each frame. */
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

public class Camera {
    private Vec3 position = Vec3.ZERO;
    private final Quaternionf rotation = new Quaternionf();

    /** Host side: places the camera for the coming frame. */
    public void setup(Vec3 position, Quaternionf rotation) {
        this.position = position;
        this.rotation.set(rotation);
    }

    public Vec3 position() {
        return position;
    }

    public Quaternionf rotation() {
        return rotation;
    }
}
