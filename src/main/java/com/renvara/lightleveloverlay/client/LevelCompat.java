/*
 * Gathers thin wrappers for level height, the reference monster type, the dimension's spawn light
 * limit and one block tag test. Each wrapper returns the underlying game call unchanged, so
 * callers do not depend on how the game names these calls.
 */
package com.renvara.lightleveloverlay.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;

/**
 * Known renames between Mojang-mapped releases, gathered in one place.
 *
 * <p>Anything that differs textually between the supported APIs is routed
 * through here instead of smearing version checks across the mod.
 */
final class LevelCompat {

    private LevelCompat() {}

    /** Lowest build height of the level. */
    static int minY(ClientLevel level) {
        // Comes straight from the level, so it follows the current dimension's height settings.
        return level.getMinY();
    }

    /** Highest build height of the level. */
    static int maxY(ClientLevel level) {
        return level.getMaxY();
    }

    /** The entity used as reference for "could a monster spawn here". */
    static EntityType<?> referenceMonster() {
        // A fixed entity type; nothing here depends on the level.
        return EntityTypes.ZOMBIE;
    }

    /**
     * Highest raw brightness, sky and block light combined (inclusive), at which {@code dimension}
     * allows monster spawns.
     */
    static int maxSpawnLight(DimensionType dimension) {
        // The bound is inclusive, so a light value equal to it still allows spawning.
        return dimension.monsterSpawnLightTest().maxInclusive();
    }

    /** Whether the block is in the {@code BLOCKS_MOTION_IN_HEIGHTMAP} tag. */
    static boolean blocksMotion(BlockState state) {
        // A tag test on the given state only; neighbouring blocks are not checked.
        return state.is(BlockTags.BLOCKS_MOTION_IN_HEIGHTMAP);
    }
}
