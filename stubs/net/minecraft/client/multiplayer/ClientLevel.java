/*
 * Stand-in for Minecraft's ClientLevel: blocks, block light and sky light that the host sets, an
 * overworld dimension, and the sky darkening the level takes up on updateSkyBrightness().
 * A chunk that holds no block is not loaded.
 */
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.dimension.DimensionType;

public class ClientLevel {
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    private final Map<LightLayer, Map<BlockPos, Integer>> light = Map.of(
            LightLayer.BLOCK, new HashMap<>(), LightLayer.SKY, new HashMap<>());
    /** 0 by day, 11 at night; taken up by updateSkyBrightness(). */
    private int darkeningSetting;
    private int skyDarken;
    private boolean thundering;

    private static long chunkKey(int chunkX, int chunkZ) {
        return ((long) chunkX << 32) | (chunkZ & 0xFFFFFFFFL);
    }

    public void setBlock(BlockPos pos, BlockState state) {
        chunks.computeIfAbsent(chunkKey(pos.getX() >> 4, pos.getZ() >> 4), k -> new LevelChunk())
                .setBlockState(pos, state);
    }

    public void setLight(LightLayer layer, BlockPos pos, int value) {
        light.get(layer).put(pos.immutable(), value);
    }

    public void setSkyDarkening(int darkening) {
        darkeningSetting = darkening;
    }

    public void setThundering(boolean thundering) {
        this.thundering = thundering;
    }

    public LevelChunk getChunk(int chunkX, int chunkZ, ChunkStatus status, boolean load) {
        return chunks.get(chunkKey(chunkX, chunkZ));
    }

    public int getBrightness(LightLayer layer, BlockPos pos) {
        return light.get(layer).getOrDefault(pos, 0);
    }

    public int getMaxLocalRawBrightness(BlockPos pos) {
        return getMaxLocalRawBrightness(pos, skyDarken);
    }

    public int getMaxLocalRawBrightness(BlockPos pos, int darkening) {
        return Math.max(getBrightness(LightLayer.BLOCK, pos), getBrightness(LightLayer.SKY, pos) - darkening);
    }

    /**
     * The game works this out from the time of day, rain and thunder; here it only takes up the
     * last setSkyDarkening value.
     */
    public void updateSkyBrightness() {
        skyDarken = darkeningSetting;
    }

    public boolean isThundering() {
        return thundering;
    }

    /**
     * Fixed to the overworld's span here, where the game reads the range from the dimension type.
     */
    public int getMinY() {
        return -64;
    }

    public int getMaxY() {
        return 319;
    }

    public DimensionType dimensionType() {
        return DimensionType.OVERWORLD;
    }
}
