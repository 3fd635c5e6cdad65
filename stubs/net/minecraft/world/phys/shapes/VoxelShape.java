/* Stand-in for Minecraft's VoxelShape: a box over the whole block footprint, from 0 up to a height. */
package net.minecraft.world.phys.shapes;

import net.minecraft.core.Direction;

public class VoxelShape {
    public static final VoxelShape EMPTY = new VoxelShape(0);

    private final double height;

    public VoxelShape(double height) {
        this.height = height;
    }

    public boolean isEmpty() {
        return height <= 0;
    }

    public double max(Direction.Axis axis) {
        return isEmpty() ? 0 : axis == Direction.Axis.Y ? height : 1;
    }
}
