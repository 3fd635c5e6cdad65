package com.renvara.lightleveloverlay.client;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** Plays the host for the tests: builds a small world on the stand-ins and resets the mod's state. */
final class TestClient {
    static final Minecraft MC = Minecraft.getInstance();
    static final String[] DEFAULTS = {"displayRadius = 16", "verticalRadius = 0", "rescanIntervalTicks = 5",
        "maxMarkersPerColor = 4096", "overlayMode = ALL", "markerStyle = CROSS", "lineWidth = 2.0",
        "lineOpacity = 90", "redColor = FF2626", "yellowColor = FFE61A"};

    private TestClient() {}

    /**
     * Overlay off, the default config plus {@code config}, and a new level with a dark stone floor
     * at y 63 from -size to size in x and z, the player standing on it at the centre.
     */
    static ClientLevel reset(Path gameDir, int size, String... config) throws IOException {
        SpawnOverlayRenderer.setEnabled(false);
        MC.gameDirectory = gameDir.toFile();
        MC.gui = new Gui();
        MC.level = new ClientLevel();
        fill(Blocks.STONE, -size, 63, -size, size, 63, size);
        MC.player = new LocalPlayer(0.5, 64, 0.5);
        writeConfig(config);
        Config.reload();
        Gizmos.drain();
        return MC.level;
    }

    static Path configFile() {
        return MC.gameDirectory.toPath().resolve("config/lightleveloverlay-client.toml");
    }

    /** The default config with {@code lines} after it; a later line wins. */
    static void writeConfig(String... lines) throws IOException {
        List<String> all = new ArrayList<>(Arrays.asList(DEFAULTS));
        all.addAll(Arrays.asList(lines));
        Files.createDirectories(configFile().getParent());
        Files.write(configFile(), all);
    }

    static void fill(BlockState state, int x1, int y1, int z1, int x2, int y2, int z2) {
        for (int x = x1; x <= x2; x++) {
            for (int y = y1; y <= y2; y++) {
                for (int z = z1; z <= z2; z++) {
                    MC.level.setBlock(new BlockPos(x, y, z), state);
                }
            }
        }
    }

    /** Turns the overlay on, which scans on the next tick, and ticks once. */
    static void scan() {
        SpawnOverlayRenderer.setEnabled(true);
        SpawnOverlayRenderer.tick();
    }

    static KeyMapping key(String name) {
        return Arrays.stream(MC.options.keyMappings)
                .filter(k -> k.getName().equals("key.lightleveloverlay." + name))
                .findFirst().orElseThrow();
    }

    static String status() {
        return MC.gui.hud.overlayMessage.getString();
    }
}
