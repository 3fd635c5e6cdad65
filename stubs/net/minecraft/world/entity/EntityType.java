/* Stand-in for Minecraft's EntityType: whether an entity of this type avoids a block. */
package net.minecraft.world.entity;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockState;

public class EntityType<T> {
    private final boolean fireImmune;

    public EntityType(boolean fireImmune) {
        this.fireImmune = fireImmune;
    }

    public boolean isBlockDangerous(BlockState state) {
        return !fireImmune && state.is(BlockTags.FIRE);
    }
}
