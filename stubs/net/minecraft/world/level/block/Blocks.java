/* Stand-in for Minecraft's Blocks: the small palette that the example and the tests build worlds from. */
package net.minecraft.world.level.block;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Entries here are block states, where the game's Blocks holds Block objects whose states come
 * from defaultBlockState().
 */
public final class Blocks {
    public static final BlockState AIR = new BlockState("air");
    public static final BlockState STONE = new BlockState("stone").solid(true);
    public static final BlockState GLASS = new BlockState("glass").solid(false);
    public static final BlockState WATER = new BlockState("water").fluid();
    public static final BlockState RAIL = new BlockState("rail").tag(BlockTags.PREVENT_MOB_SPAWNING_INSIDE);
    public static final BlockState LEVER = new BlockState("lever").signalSource();
    public static final BlockState FIRE = new BlockState("fire").tag(BlockTags.FIRE);
    public static final BlockState SNOW = new BlockState("snow").outline(0.125);
    public static final BlockState SHORT_GRASS = new BlockState("short_grass").outline(0.8125);

    private Blocks() {}
}
