/*
 * Stand-in for Minecraft's BlockState: a block with the few properties the spawn scan asks about.
 * The palette in Blocks sets them up.
 */
package net.minecraft.world.level.block.state;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    private final String name;
    private final Set<TagKey> tags = new HashSet<>();
    private boolean fluid;
    private boolean signalSource;
    private boolean spawnFloor;
    private VoxelShape collision = VoxelShape.EMPTY;
    private VoxelShape outline = VoxelShape.EMPTY;

    public BlockState(String name) {
        this.name = name;
    }

    /** A full block; {@code spawnFloor} tells whether monsters may spawn on top of it. */
    public BlockState solid(boolean spawnFloor) {
        this.spawnFloor = spawnFloor;
        collision = new VoxelShape(1);
        outline = collision;
        return tag(BlockTags.BLOCKS_MOTION_IN_HEIGHTMAP);
    }

    public BlockState fluid() {
        fluid = true;
        return this;
    }

    public BlockState signalSource() {
        signalSource = true;
        return this;
    }

    public BlockState tag(TagKey tag) {
        tags.add(tag);
        return this;
    }

    /** A block without collision whose outline reaches {@code height}. */
    public BlockState outline(double height) {
        outline = new VoxelShape(height);
        return this;
    }

    public boolean isAir() {
        return name.equals("air");
    }

    public FluidState getFluidState() {
        return new FluidState(!fluid);
    }

    public boolean isSignalSource() {
        return signalSource;
    }

    public boolean is(TagKey tag) {
        return tags.contains(tag);
    }

    public VoxelShape getCollisionShape(ClientLevel level, BlockPos pos) {
        return collision;
    }

    public VoxelShape getShape(ClientLevel level, BlockPos pos) {
        return outline;
    }

    public boolean isValidSpawn(ClientLevel level, BlockPos pos, EntityType<?> type) {
        return spawnFloor;
    }

    @Override
    public String toString() {
        return name;
    }
}
