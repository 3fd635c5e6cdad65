/*
 * Tests which floor spots SpawnOverlayRenderer marks, and when it rescans. colour(x) forces a
 * rescan and one tick, then reports which list holds (x, 64, 0). ticks(n) only ticks, so the
 * cadence test sees just the rescans the renderer schedules itself. A rescan replaces the list
 * objects, which lets assertSame and assertNotSame tell whether one ran.
 */
package com.renvara.lightleveloverlay.client;

import static com.renvara.lightleveloverlay.client.TestClient.MC;
import static com.renvara.lightleveloverlay.client.TestClient.fill;
import static com.renvara.lightleveloverlay.client.TestClient.reset;
import static com.renvara.lightleveloverlay.client.TestClient.scan;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The spawn-spot rules and the rescan cadence of SpawnOverlayRenderer. */
class ScanTest {
    @TempDir
    Path gameDir;

    private static String colour(int x) {
        SpawnOverlayRenderer.requestRescan();
        SpawnOverlayRenderer.tick();
        BlockPos pos = new BlockPos(x, 64, 0);
        return SpawnOverlayRenderer.redSpots().contains(pos) ? "red"
                : SpawnOverlayRenderer.yellowSpots().contains(pos) ? "yellow" : "none";
    }

    private static void ticks(int count) {
        for (int i = 0; i < count; i++) {
            SpawnOverlayRenderer.tick();
        }
    }

    @Test
    void lightSortsSpotsIntoRedAndYellow() throws Exception {
        ClientLevel level = reset(gameDir, 1);
        // Sky light 15 at x 1 and block light 1 at x -1; every other spot has no light set.
        level.setLight(LightLayer.SKY, new BlockPos(1, 64, 0), 15);
        level.setLight(LightLayer.BLOCK, new BlockPos(-1, 64, 0), 1);
        scan();
        assertEquals("red", colour(0));
        assertEquals("none", colour(-1), "block light above the dimension's limit of 0");
        assertEquals("yellow", colour(1), "daylight 15 falls to 4 at night");
        // Darkening 7 leaves 15 - 7 = 8, too bright, so the spot stays yellow. Darkening 8 leaves
        // 7.
        level.setSkyDarkening(7);
        assertEquals("yellow", colour(1));
        level.setSkyDarkening(8);
        assertEquals("red", colour(1), "a raw brightness of 7 still lets monsters spawn");
        level.setSkyDarkening(0);
        level.setThundering(true);
        assertEquals("red", colour(1), "thunder darkens the sky by 10");
    }

    @Test
    void feetHeadAndFloorMustAllowASpawn() throws Exception {
        ClientLevel level = reset(gameDir, 3);
        // Along z 0 each x breaks one rule: water at the feet or head; a rail, lever or fire in
        // the feet cell; stone filling it; or glass as the floor. Off that row, air under (0, 64,
        // 1) is no floor, while short grass and a snow layer at the feet still allow a spot.
        level.setBlock(new BlockPos(-3, 64, 0), Blocks.WATER);
        level.setBlock(new BlockPos(-2, 65, 0), Blocks.WATER);
        level.setBlock(new BlockPos(-1, 64, 0), Blocks.RAIL);
        level.setBlock(new BlockPos(0, 64, 0), Blocks.LEVER);
        level.setBlock(new BlockPos(1, 64, 0), Blocks.FIRE);
        level.setBlock(new BlockPos(2, 64, 0), Blocks.STONE);
        level.setBlock(new BlockPos(3, 63, 0), Blocks.GLASS);
        level.setBlock(new BlockPos(0, 63, 1), Blocks.AIR);
        level.setBlock(new BlockPos(0, 64, -1), Blocks.SHORT_GRASS);
        level.setBlock(new BlockPos(1, 64, -1), Blocks.SNOW);
        scan();
        List<BlockPos> red = SpawnOverlayRenderer.redSpots();
        for (int x = -3; x <= 3; x++) {
            assertFalse(red.contains(new BlockPos(x, 64, 0)), "x " + x);
        }
        assertFalse(red.contains(new BlockPos(0, 64, 1)), "air floor");
        assertTrue(red.containsAll(List.of(new BlockPos(0, 64, -1), new BlockPos(1, 64, -1), new BlockPos(2, 65, 0))));
        // From 49 cells, the seven at z 0 and the one over air drop out. The stone at (2, 64, 0)
        // adds a spot on its top, (2, 65, 0): 42 in all.
        assertEquals(49 - 8 + 1, red.size());
        assertEquals(0.125, SpawnOverlayRenderer.liftAt(new BlockPos(1, 64, -1)), "a thin layer lifts the marker");
        assertEquals(0.0, SpawnOverlayRenderer.liftAt(new BlockPos(0, 64, -1)), "no lift above 0.25");
    }

    @Test
    void scanStaysInsideTheEllipsoid() throws Exception {
        // A horizontal radius of 2 takes the floor cells with x² + z² ≤ 4, which are 13. The stone
        // at y 66 makes a second floor at y 67, three above the feet and beyond a vertical radius
        // of 1.
        reset(gameDir, 3, "displayRadius = 2", "verticalRadius = 1");
        fill(Blocks.STONE, -3, 66, -3, 3, 66, 3);
        scan();
        assertEquals(13, SpawnOverlayRenderer.redSpots().size());
        // With vertical radius 3 the upper centre gives (3/3)² = 1 and counts. Any other upper
        // cell adds at least (1/2)² and falls out.
        reset(gameDir, 3, "displayRadius = 2", "verticalRadius = 3");
        fill(Blocks.STONE, -3, 66, -3, 3, 66, 3);
        scan();
        assertEquals(14, SpawnOverlayRenderer.redSpots().size(), "only the centre of the upper floor lies on the edge");
    }

    @Test
    void eachColourIsCappedAndAModeHidesOne() throws Exception {
        // The 19 × 19 floor has 171 dark cells and 190 cells lit from x 0 to 9. Both are over the
        // cap, so each list stops at 64. LATER_ONLY then empties red while yellow stays full.
        ClientLevel level = reset(gameDir, 9, "maxMarkersPerColor = 64");
        for (int x = 0; x <= 9; x++) {
            for (int z = -9; z <= 9; z++) {
                level.setLight(LightLayer.SKY, new BlockPos(x, 64, z), 15);
            }
        }
        scan();
        assertEquals(64, SpawnOverlayRenderer.redSpots().size());
        assertEquals(64, SpawnOverlayRenderer.yellowSpots().size());
        Config.setMode(OverlayMode.LATER_ONLY);
        SpawnOverlayRenderer.requestRescan();
        SpawnOverlayRenderer.tick();
        assertEquals(0, SpawnOverlayRenderer.redSpots().size());
        assertEquals(64, SpawnOverlayRenderer.yellowSpots().size());
    }

    @Test
    void rescanCadenceFollowsRadiusMovesAndLevel() throws Exception {
        // Base interval 5 ticks; radius 32 scales it to 20 and needs a move of 8 blocks.
        reset(gameDir, 1, "displayRadius = 32");
        // This scan counts as the last rescan, so the next one is due 20 ticks later.
        scan();
        List<BlockPos> scanned = SpawnOverlayRenderer.redSpots();
        ticks(19);
        assertSame(scanned, SpawnOverlayRenderer.redSpots());
        ticks(1);
        assertNotSame(scanned, scanned = SpawnOverlayRenderer.redSpots());

        MC.player.setPos(7.5, 64, 0.5);
        ticks(19);
        assertSame(scanned, SpawnOverlayRenderer.redSpots(), "a move of 7 waits for the scaled interval");
        ticks(1);
        assertNotSame(scanned, scanned = SpawnOverlayRenderer.redSpots());
        // The move from 7.5 to 15.5 is 8 blocks, enough to bring the next rescan forward to 5
        // ticks after the last one.
        MC.player.setPos(15.5, 64, 0.5);
        ticks(4);
        assertSame(scanned, SpawnOverlayRenderer.redSpots(), "a move waits for the base interval");
        ticks(1);
        assertNotSame(scanned, SpawnOverlayRenderer.redSpots());

        MC.level = new ClientLevel();
        // The new level has just this stone under the player, who stands at x 15.5, so the one
        // tick finds one spot.
        MC.level.setBlock(new BlockPos(15, 63, 0), Blocks.STONE);
        ticks(1);
        assertEquals(List.of(new BlockPos(15, 64, 0)), SpawnOverlayRenderer.redSpots(), "a new level scans at once");
    }
}
