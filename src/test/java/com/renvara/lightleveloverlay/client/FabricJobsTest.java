/*
 * Drives the mod as Fabric would. onInitializeClient runs once for the whole class and registers
 * the key mappings and the end-of-tick listener. After that, each press clicks a mapping, fires
 * END_CLIENT_TICK and drains the gizmo lines that tick queued, so no press sees another's lines.
 * Each test gets a fresh 7 × 7 stone floor (size 3) with the player at its centre and the default
 * config. A full scan there finds 49 red spots.
 */
package com.renvara.lightleveloverlay.client;

import static com.renvara.lightleveloverlay.client.TestClient.MC;
import static com.renvara.lightleveloverlay.client.TestClient.configFile;
import static com.renvara.lightleveloverlay.client.TestClient.key;
import static com.renvara.lightleveloverlay.client.TestClient.reset;
import static com.renvara.lightleveloverlay.client.TestClient.status;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renvara.lightleveloverlay.LightLevelOverlay;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.gizmos.Gizmos;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mod started through its Fabric entry, driven by key presses and client ticks. */
class FabricJobsTest {
    @TempDir
    Path gameDir;

    @BeforeAll
    static void start() {
        new LightLevelOverlay().onInitializeClient();
    }

    @BeforeEach
    void world() throws Exception {
        reset(gameDir, 3);
    }

    private static List<Gizmos.Line> press(String name) {
        key(name).click();
        // The click takes effect only when the tick event runs, and the scan and gizmo queueing
        // happen in the same tick.
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(MC);
        return Gizmos.drain();
    }

    @Test
    void toggleKeyTurnsTheOverlayOnAndOff() {
        List<KeyMapping> keys = Arrays.asList(MC.options.keyMappings);
        assertEquals(List.of("key.lightleveloverlay.toggle", "key.lightleveloverlay.cycle_mode",
                "key.lightleveloverlay.radius_up", "key.lightleveloverlay.radius_down"),
                keys.stream().map(KeyMapping::getName).collect(Collectors.toList()));
        assertTrue(keys.stream().allMatch(k -> k.getCategory().id().toString().equals("lightleveloverlay:category")));

        List<Gizmos.Line> lines = press("toggle");
        assertEquals("Spawn overlay on (radius 16, red and yellow)", status());
        assertEquals(49, SpawnOverlayRenderer.redSpots().size());
        // Each spot's cross is 2 lines, so 49 spots give 98.
        assertEquals(49 * 2, lines.size());

        // Turning the overlay off empties the spot lists, and that tick queues no lines.
        assertTrue(press("toggle").isEmpty());
        assertEquals("Spawn overlay off", status());
        assertTrue(SpawnOverlayRenderer.redSpots().isEmpty());
    }

    @Test
    void modeKeyCyclesSavesAndRescans() throws Exception {
        press("toggle");
        // From ALL, presses go to NOW_ONLY, then LATER_ONLY, then back to ALL. Each change is
        // written to the config file at once.
        press("cycle_mode");
        assertEquals("Overlay mode: red only: monsters can spawn now", status());
        assertTrue(Files.readString(configFile()).contains("overlayMode = \"NOW_ONLY\""));
        assertEquals(49, SpawnOverlayRenderer.redSpots().size());

        press("cycle_mode");
        assertEquals(OverlayMode.LATER_ONLY, Config.mode());
        // With no sky light in this world every spot is red, so under LATER_ONLY the red list can
        // only be empty if a rescan ran.
        assertTrue(SpawnOverlayRenderer.redSpots().isEmpty(), "the mode change rescans");
        press("cycle_mode");
        assertEquals(OverlayMode.ALL, Config.mode());
    }

    @Test
    void radiusKeysStepClampAndSave() throws Exception {
        // Each radius press steps 1 from the default 16 and saves the result, even while the
        // overlay is off.
        press("radius_up");
        assertEquals("Overlay radius: 17", status());
        assertTrue(Files.readString(configFile()).contains("displayRadius = 17"));
        press("radius_down");
        press("radius_down");
        assertEquals(15, Config.displayRadius());

        // At the bounds 64 and 1 a press leaves the value unchanged but still shows the status
        // line.
        reset(gameDir, 3, "displayRadius = 64");
        press("radius_up");
        assertEquals("Overlay radius: 64", status());
        reset(gameDir, 3, "displayRadius = 1");
        press("toggle");
        press("radius_down");
        assertEquals("Overlay radius: 1", status());
        // With radius 1 only the centre and its four neighbours lie within reach: 5 spots.
        assertEquals(5, SpawnOverlayRenderer.redSpots().size(), "rescanned with radius 1");
    }

    @Test
    void helpLineOncePerLevel() {
        press("radius_up");
        press("radius_up");
        // Two presses in one level give one help line. A new ClientLevel counts as another level
        // and adds a second.
        assertEquals(List.of("Light Level Overlay: press F7 to show where monsters can spawn (red: now, yellow: only at night)."),
                MC.gui.hud.getChat().messages.stream().map(c -> c.getString()).collect(Collectors.toList()));
        MC.level = new ClientLevel();
        press("radius_up");
        assertEquals(2, MC.gui.hud.getChat().messages.size());
    }

    @Test
    void configFileIsWrittenWithDefaultsAndReadOnToggleOn() throws Exception {
        // With the file deleted, turning on writes a full default file. After the file is edited
        // while the overlay is off, turning on again reads radius 2 and the unquoted LATER_ONLY.
        // Since no spot is lit, nothing is red.
        Files.delete(configFile());
        press("toggle");
        String written = Files.readString(configFile());
        assertTrue(written.contains("displayRadius = 16") && written.contains("redColor = \"#FF2626\""), written);

        press("toggle");
        Files.writeString(configFile(), "displayRadius = 2\noverlayMode = LATER_ONLY\n");
        press("toggle");
        assertEquals("Spawn overlay on (radius 2, yellow only: monsters can spawn at night)", status());
        assertTrue(SpawnOverlayRenderer.redSpots().isEmpty());
    }
}
