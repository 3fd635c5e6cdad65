/*
 * Finds the block positions around the player where a monster could spawn, and publishes them for
 * drawing. tick() decides when to rescan: on enable, on a level change, after the player moves far
 * enough, or after an interval scaled by the radius. scan() walks an ellipsoid of columns in
 * loaded chunks and keeps spots whose feet and head blocks are passable and whose floor allows a
 * monster. It sorts those spots by light into a red list and a yellow list, plus a map of raised
 * spawn faces. Each scan swaps in whole new collections through volatile fields, and the getters
 * read those fields without locks.
 */
package com.renvara.lightleveloverlay.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Holds spawn-spot candidates around the player.
 *
 * <p>Scans run on the client tick (throttled by {@code rescanInterval}). The scan caps each
 * color at {@code maxMarkersPerColor} so it stays cheap. Red spots are dark enough to spawn
 * now, yellow spots only once the sky darkens.
 */
public final class SpawnOverlayRenderer {

    /** A spot's own top face higher than this is not treated as a lifted spawn face. */
    private static final double MAX_LIFT = 0.25;

    /**
     * Read by the getters and by shouldDraw; while false, tick() neither scans nor touches the
     * scan bookkeeping below.
     */
    private static volatile boolean enabled = false;
    /**
     * Always replaced with a new list and never changed after it is published, so a reader keeps
     * one consistent snapshot.
     */
    private static volatile List<BlockPos> redSpots = List.of();
    private static volatile List<BlockPos> yellowSpots = List.of();
    /** Spawn-face height in blocks for every lifted spot (absent = no lift). */
    private static volatile Map<BlockPos, Double> lifted = Map.of();

    /**
     * Counts ticks since the last scan and is reset to 0 whenever a scan runs.
     */
    private static int tickCounter = 0;
    private static boolean scanPending = false;
    /**
     * Compared by identity with mc.level to detect a world or dimension switch. Setting it to null
     * forces the next tick with a level to clear and rescan.
     */
    private static ClientLevel lastLevel = null;
    /**
     * Null means no scan has run since the last clear, which keeps the movement trigger off until
     * a scan sets it.
     */
    private static BlockPos lastScanOrigin = null;

    private SpawnOverlayRenderer() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
        // Enabling queues an immediate scan on the next tick instead of waiting out the interval.
        scanPending = value;
        if (!enabled) {
            clear();
            // Resetting this makes a later re-enable behave like entering a new level: the next
            // tick clears and rescans.
            lastLevel = null;
        }
    }

    public static void requestRescan() {
        scanPending = true;
    }

    private static void clear() {
        redSpots = List.of();
        yellowSpots = List.of();
        lifted = Map.of();
        lastScanOrigin = null;
    }

    /** Called each client tick; throttled rescan. */
    public static void tick() {
        // Runs even when the overlay is off.
        OverlayToggle.showHelp();
        if (!enabled) {
            return;
        }

        Minecraft mc = Minecraft.getInstance();
        ClientLevel level = mc.level;
        LocalPlayer player = mc.player;
        if (level == null || player == null) {
            if (lastLevel != null) {
                clear();
                lastLevel = null;
            }
            return;
        }

        // A new level makes the old positions meaningless, so they are dropped before anything
        // else and a scan is forced this tick.
        if (level != lastLevel) {
            clear();
            lastLevel = level;
            scanPending = true;
        }

        tickCounter++;

        BlockPos playerPos = player.blockPosition();
        int radius = Config.displayRadius();
        // Scale the rescan cadence with the scan area so wide radii rescan less often.
        int interval = Config.rescanInterval();
        // For example, with an interval of 20 and a radius of 32, the scaled value is
        // ceil(20·1024/256) = 80 ticks. At a radius of 16 or less it stays at 20.
        int scaledInterval = Math.max(interval,
            (int) Math.ceil((double) interval * radius * radius / 256.0));

        // A movement rescan needs at least the base interval to have passed and a Manhattan move
        // of max(2, radius/4). With a radius of 32, that means 8 blocks.
        boolean moved = lastScanOrigin != null
            && tickCounter >= interval
            && lastScanOrigin.distManhattan(playerPos) >= Math.max(2, radius / 4);

        if (scanPending || moved || tickCounter >= scaledInterval) {
            tickCounter = 0;
            scanPending = false;
            lastScanOrigin = playerPos;
            scan(level, playerPos);
        }
    }

    private static void scan(ClientLevel level, BlockPos origin) {
        int radius = Config.displayRadius();
        int vRadius = Config.verticalRadius();
        int cap = Config.maxMarkersPerColor(); // hard cap per candidate type
        OverlayMode mode = Config.mode();
        boolean wantRed = mode.showRed();
        boolean wantYellow = mode.showYellow();

        List<BlockPos> reds = new ArrayList<>(64);
        List<BlockPos> yellows = new ArrayList<>(64);
        Map<BlockPos, Double> liftMap = new HashMap<>();

        int ox = origin.getX(), oy = origin.getY(), oz = origin.getZ();
        // Clamps the vertical range to the world's build limits so no position outside the level
        // is scanned.
        int minY = Math.max(LevelCompat.minY(level), oy - vRadius);
        int maxY = Math.min(LevelCompat.maxY(level), oy + vRadius);

        double rSq = (double) radius * radius;
        double vSq = (double) vRadius * vRadius;

        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

        DimensionType dimType = level.dimensionType();
        int blockLightLimit = dimType.monsterSpawnBlockLightLimit();
        int maxSpawnLight = LevelCompat.maxSpawnLight(dimType);
        // When thundering, the brightness lookup below passes an explicit sky darkening of 10
        // instead of the level's current value.
        boolean thundering = level.isThundering();
        // Refresh sky darkening so getMaxLocalRawBrightness() honors current day/night and weather.
        level.updateSkyBrightness();

        for (int x = ox - radius; x <= ox + radius; x++) {
            // The +0.5 terms cancel, so dx is simply x − ox, measured between block centres.
            double dx = x + 0.5 - (ox + 0.5);
            int chunkX = x >> 4;
            for (int z = oz - radius; z <= oz + radius; z++) {
                double dz = z + 0.5 - (oz + 0.5);
                double hSq = dx * dx + dz * dz;
                if (hSq > rSq) {
                    continue;
                }
                // fetch the chunk once per column; skip unloaded chunks
                LevelChunk chunk = (LevelChunk) level.getChunk(chunkX, z >> 4, ChunkStatus.FULL, false);
                if (chunk == null) {
                    continue;
                }
                for (int y = minY; y <= maxY; y++) {
                    // A colour that the current mode hides counts as already full, so it never
                    // blocks the early exit below.
                    boolean redFull = !wantRed || reds.size() >= cap;
                    boolean yellowFull = !wantYellow || yellows.size() >= cap;
                    // When both colours are full, the partial lists are published and the scan
                    // stops without visiting the remaining columns.
                    if (redFull && yellowFull) {
                        redSpots = reds;
                        yellowSpots = yellows;
                        lifted = liftMap;
                        return;
                    }

                    double dy = y - oy;
                    // Keeps points inside an ellipsoid. For example, with radius 16 and vRadius 8,
                    // a spot with dx 8 and dy 6 gives 64/256 + 36/64 = 0.8125 and is kept.
                    double eSq = hSq / rSq + (dy * dy) / vSq;
                    if (eSq > 1.0) {
                        continue;
                    }

                    pos.set(x, y, z);
                    BlockState feet = chunk.getBlockState(pos);
                    if (!isValidSpawnSpot(level, chunk, pos, feet)) {
                        continue;
                    }

                    // light check at the actual spawn spot (feet row)
                    int blockLight = level.getBrightness(LightLayer.BLOCK, pos);
                    // A limit of 15 turns this filter off, since block light never exceeds 15.
                    if (blockLightLimit < 15 && blockLight > blockLightLimit) {
                        continue;
                    }

                    int spawnLight = thundering ? level.getMaxLocalRawBrightness(pos, 10)
                        : level.getMaxLocalRawBrightness(pos);
                    BlockPos added;
                    if (spawnLight <= maxSpawnLight) {
                        // red: dark enough to spawn right now
                        if (redFull) {
                            continue;
                        }
                        added = pos.immutable();
                        reds.add(added);
                    } else {
                        // yellow: dark enough only once the sky darkens
                        if (yellowFull || level.getMaxLocalRawBrightness(pos, 11) > maxSpawnLight) {
                            continue;
                        }
                        added = pos.immutable();
                        yellows.add(added);
                    }
                    // lifted spots record their spawn-face height; others leave no entry
                    double spotLift = liftOf(level, added, feet);
                    if (spotLift > 0.0) liftMap.put(added, spotLift);
                }
            }
        }

        redSpots = reds;
        yellowSpots = yellows;
        lifted = liftMap;
    }

    // feet and head must be empty spawn blocks, and the block below must allow a monster spawn
    private static boolean isValidSpawnSpot(ClientLevel level, LevelChunk chunk, BlockPos pos, BlockState feet) {
        // The order is feet, then head, then floor; the first failure ends the check.
        if (!isEmptySpawnBlock(level, pos, feet)) {
            return false;
        }
        BlockPos above = pos.above();
        if (!isEmptySpawnBlock(level, above, chunk.getBlockState(above))) {
            return false;
        }
        BlockPos below = pos.below();
        BlockState belowState = chunk.getBlockState(below);
        // Air is rejected explicitly before asking the floor whether the reference monster may
        // spawn on it.
        return !belowState.isAir()
            && belowState.isValidSpawn(level, below, LevelCompat.referenceMonster());
    }

    /** Whether a monster could occupy {@code state} at {@code pos}. */
    private static boolean isEmptySpawnBlock(ClientLevel level, BlockPos pos, BlockState state) {
        if (state.isAir()) {
            return true;
        }
        // any fluid — water, lava, flowing or source
        if (!state.getFluidState().isEmpty()) {
            return false;
        }
        if (state.isSignalSource()) {
            return false;
        }
        if (state.is(BlockTags.PREVENT_MOB_SPAWNING_INSIDE)) {
            return false;
        }
        if (LevelCompat.referenceMonster().isBlockDangerous(state)) {
            return false;
        }
        // only blocks without a collision shape leave room for a mob
        return state.getCollisionShape(level, pos).isEmpty();
    }

    /**
     * Height of the spot's own top face when it lies above 0 and up to {@link #MAX_LIFT},
     * or 0 otherwise.
     */
    private static double liftOf(ClientLevel level, BlockPos spawnPos, BlockState feet) {
        if (feet.isAir()) {
            return 0.0;
        }
        // This uses the outline shape, not the collision shape, since the spot already passed the
        // empty-collision test. For example, a thin layer whose top is at 0.0625 yields 0.0625,
        // while a shape topping out at 0.5 exceeds MAX_LIFT and yields 0.
        VoxelShape spotShape = feet.getShape(level, spawnPos);
        if (spotShape.isEmpty()) {
            return 0.0;
        }
        double topY = spotShape.max(Direction.Axis.Y);
        if (topY <= 0.0 || topY > MAX_LIFT) {
            return 0.0;
        }
        return topY;
    }

    public static boolean shouldDraw() {
        // Returns false when the overlay is off, when both lists are empty, or when there is no
        // player.
        if (!enabled) {
            return false;
        }
        if (redSpots.isEmpty() && yellowSpots.isEmpty()) {
            return false;
        }
        return Minecraft.getInstance().player != null;
    }

    /** Positions of red spots. */
    public static List<BlockPos> redSpots() {
        return redSpots;
    }

    /** Positions of yellow spots. */
    public static List<BlockPos> yellowSpots() {
        return yellowSpots;
    }

    /** How far {@code pos}'s spawn surface lifts above its block, or 0 if it is not lifted. */
    static double liftAt(BlockPos pos) {
        // The field is read once into a local, so a scan publishing a new map cannot swap it out
        // between the isEmpty and get calls.
        Map<BlockPos, Double> map = lifted;
        if (map.isEmpty()) {
            return 0.0;
        }
        Double lift = map.get(pos);
        // A missing key means the spot is not lifted, matching how scan only stores lifts above 0.
        return lift == null ? 0.0 : lift.doubleValue();
    }
}
