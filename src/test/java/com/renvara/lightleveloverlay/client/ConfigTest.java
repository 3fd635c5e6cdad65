/*
 * Tests Config against a settings file written under a fresh temporary game directory: writeConfig
 * puts the defaults first and the test's lines after them, then Config.reload runs and the getters
 * are checked. MC.gameDirectory decides where the file lives, so it is set before each write.
 */
package com.renvara.lightleveloverlay.client;

import static com.renvara.lightleveloverlay.client.TestClient.MC;
import static com.renvara.lightleveloverlay.client.TestClient.configFile;
import static com.renvara.lightleveloverlay.client.TestClient.writeConfig;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** How Config reads, clamps and writes the settings file. */
class ConfigTest {
    @TempDir
    Path gameDir;

    @BeforeEach
    void defaults() throws Exception {
        MC.gameDirectory = gameDir.toFile();
        writeConfig();
        Config.reload();
    }

    @Test
    void commentsLinesWithoutEqualsAndUnpairedQuotesAreSkipped() throws Exception {
        // Only the quoted mode line is taken. The commented line, the line with no equals sign and
        // the unclosed quote are dropped, so radius and style keep their defaults of 16 and CROSS.
        writeConfig("#displayRadius = 5", "displayRadius 7", "overlayMode = \"NOW_ONLY\"", "markerStyle = \"SQUARE");
        Config.reload();
        assertEquals(16, Config.displayRadius());
        assertEquals(OverlayMode.NOW_ONLY, Config.mode());
        assertEquals(MarkerStyle.CROSS, Config.markerStyle());
    }

    @Test
    void valuesAreClampedAndUnparsableOnesKeepTheCurrentValue() throws Exception {
        // Out-of-range numbers are moved to their bounds. Radius 100 becomes 64, opacity 5 percent
        // becomes alpha 0.1, width 9.5 becomes 8 and a marker cap of 10 becomes 64. A vertical
        // radius of -5 becomes 0, which takes the display radius.
        writeConfig("displayRadius = 100", "verticalRadius = -5", "lineOpacity = 5", "lineWidth = 9.5",
                "maxMarkersPerColor = 10", "rescanIntervalTicks = 7", "redColor = \"#00FF00\"", "yellowColor = 0000ff");
        Config.reload();
        assertEquals(64, Config.displayRadius());
        assertEquals(64, Config.verticalRadius(), "0 follows displayRadius");
        assertEquals(0.1f, Config.lineAlpha());
        assertEquals(8f, Config.lineWidth());
        assertEquals(64, Config.maxMarkersPerColor());
        assertEquals(0x00FF00, Config.redColor());
        assertEquals(0x0000FF, Config.yellowColor());

        // These bad lines replace the default lines above them, so parsing fails and each setting
        // keeps its value from the last reload: rescan 7, width 8 and both colours. Five hex
        // digits are not read as a colour.
        writeConfig("rescanIntervalTicks = abc", "lineWidth = wide", "redColor = #GGGGGG", "yellowColor = 12345", "verticalRadius = 8");
        Config.reload();
        assertEquals(7, Config.rescanInterval());
        assertEquals(8f, Config.lineWidth());
        assertEquals(0x00FF00, Config.redColor());
        assertEquals(0x0000FF, Config.yellowColor());
        assertEquals(8, Config.verticalRadius());
    }

    @Test
    void setterKeepsHandEditsToOtherKeys() throws Exception {
        Files.writeString(configFile(), "lineOpacity = 40\n", StandardOpenOption.APPEND);
        // Only the setter runs between the append and the checks, yet the saved text keeps opacity
        // 40 and lineAlpha reads 0.4. So the setter takes in the file's current keys before it
        // writes. Radius 0 is saved as 1.
        Config.setDisplayRadius(0);
        String saved = Files.readString(configFile());
        assertTrue(saved.contains("displayRadius = 1") && saved.contains("lineOpacity = 40"), saved);
        assertEquals(0.4f, Config.lineAlpha());
    }
}
