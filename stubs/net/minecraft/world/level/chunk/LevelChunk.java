/* Stand-in for Minecraft's LevelChunk: the blocks of one 16x16 column; unset blocks are air. */
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunk {
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR);
    }

    public void setBlockState(BlockPos pos, BlockState state) {
        blocks.put(pos.immutable(), state);
    }
}
