/*
 * Holds the client settings in static volatile fields that are read by the drawing and
 * key-handling code and written by reload and the two setters. reload parses the TOML-like file
 * into a key/value map and then clamps each value into its range, and save rewrites the whole file
 * from the current fields. Each setter runs reload, changes one field and then runs save, so edits
 * made by hand to other keys survive a hotkey change.
 */
package com.renvara.lightleveloverlay.client;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;

/**
 * Client-side settings, stored in a plain TOML file next to the other
 * configs.
 *
 * <p>All marker colours are 24-bit {@code 0xRRGGBB} ints; the render code
 * combines them with the opacity into an ARGB colour.
 *
 * <p>Defaults:
 * <ul>
 *   <li>red {@code 0xFF2626} — monsters can spawn now</li>
 *   <li>yellow {@code 0xFFE61A} — monsters can spawn at night</li>
 * </ul>
 */
public final class Config {

    private static final String FILE_NAME = "lightleveloverlay-client.toml";

    /**
     * Volatile so a value written by reload or a setter is seen by every thread that reads it.
     */
    private static volatile int displayRadius = 16;
    /** 0 = follow {@code displayRadius}. */
    private static volatile int verticalRadius = 0;
    private static volatile int rescanInterval = 5;
    private static volatile int maxMarkersPerColor = 4096;
    private static volatile OverlayMode mode = OverlayMode.ALL;

    private static volatile MarkerStyle markerStyle = MarkerStyle.CROSS;
    /**
     * Stored as double for parsing and writing; lineWidth() narrows it to float.
     */
    private static volatile double lineWidth = 2.0;
    /** Line opacity in percent. */
    private static volatile int lineOpacity = 90;
    private static volatile int redColor = 0xFF2626;
    private static volatile int yellowColor = 0xFFE61A;

    private Config() {}

    public static int displayRadius() {
        return displayRadius;
    }

    /** Resolved vertical radius — falls back to the horizontal radius. */
    public static int verticalRadius() {
        // Example: verticalRadius 0 and displayRadius 16 give 16; verticalRadius 8 gives 8.
        return verticalRadius > 0 ? verticalRadius : displayRadius;
    }

    public static int rescanInterval() {
        return rescanInterval;
    }

    public static int maxMarkersPerColor() {
        return maxMarkersPerColor;
    }

    public static OverlayMode mode() {
        return mode;
    }

    public static MarkerStyle markerStyle() {
        return markerStyle;
    }

    public static float lineWidth() {
        return (float) lineWidth;
    }

    public static float lineAlpha() {
        // Example: the default 90 percent gives 0.9f.
        return lineOpacity / 100.0f;
    }

    public static int redColor() {
        return redColor;
    }

    public static int yellowColor() {
        return yellowColor;
    }

    // --- Runtime changes (hotkeys) ---------------------------------------

    public static void setDisplayRadius(int value) {
        // save writes every field, so without this reload, stale in-memory values would overwrite
        // hand edits to other keys.
        reload(); // never overwrite unrelated manual edits
        // Example: 0 becomes 1 and 100 becomes 64.
        displayRadius = clamp(value, 1, 64);
        save();
    }

    public static void setMode(OverlayMode value) {
        reload();
        mode = value;
        save();
    }

    // --- File handling ---------------------------------------------------

    private static Path file() {
        return Minecraft.getInstance()
                .gameDirectory.toPath()
                .resolve("config")
                .resolve(FILE_NAME);
    }

    /** Reads the file; creates it with defaults when missing. */
    public static void reload() {
        Path file = file();
        // On first run the file is missing, so save writes the current values (the defaults) and
        // nothing is read.
        if (!Files.exists(file)) {
            save();
            return;
        }

        Map<String, String> values = new HashMap<>();
        try {
            // Each line is split at its first '='; example: overlayMode = "ALL" gives key
            // overlayMode and value ALL. A repeated key keeps the value from its last line.
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                String trimmed = line.trim();
                int eq = trimmed.indexOf('=');
                // Comment lines are skipped even when they contain '=', and so is any line without
                // '='.
                if (trimmed.startsWith("#") || eq < 0) {
                    continue;
                }
                String value = trimmed.substring(eq + 1).trim();
                // Quotes are stripped only in pairs; a lone " of length 1 stays as it is.
                if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                values.put(trimmed.substring(0, eq).trim(), value);
            }
        } catch (IOException ignored) {
            // A read error leaves every setting at its current value.
            return;
        }

        // A missing or non-numeric key keeps the current value, and an out-of-range one is
        // clamped; example: displayRadius = 100 gives 64.
        displayRadius = readInt(values, "displayRadius", displayRadius, 1, 64);
        // Unlike displayRadius, 0 is allowed here and means "follow displayRadius".
        verticalRadius = readInt(values, "verticalRadius", verticalRadius, 0, 64);
        rescanInterval = readInt(values, "rescanIntervalTicks", rescanInterval, 1, 100);
        maxMarkersPerColor = readInt(values, "maxMarkersPerColor", maxMarkersPerColor, 64, 16384);
        lineOpacity = readInt(values, "lineOpacity", lineOpacity, 10, 100);
        // Unknown or missing names keep the current mode and style.
        mode = OverlayMode.parse(values.get("overlayMode"), mode);
        markerStyle = MarkerStyle.parse(values.get("markerStyle"), markerStyle);
        lineWidth = readDouble(values, "lineWidth", lineWidth, 1.0, 8.0);
        // Colours are not clamped; readColor accepts only six hex digits.
        redColor = readColor(values.get("redColor"), redColor);
        yellowColor = readColor(values.get("yellowColor"), yellowColor);
    }

    private static void save() {
        // Keys are written in a fixed order with comment lines; reload ignores the comments and
        // the order, so a save followed by a reload gives back the same values.
        List<String> out = new ArrayList<>();
        out.add("#Radius (in Bloecken) um den Spieler, in dem Spawn-Punkte gesucht und angezeigt werden.");
        out.add("#Range: 1 ~ 64");
        out.add("displayRadius = " + displayRadius);
        out.add("");
        out.add("#Vertikaler Suchradius in Bloecken. 0 = wie displayRadius.");
        out.add("#Range: 0 ~ 64");
        out.add("verticalRadius = " + verticalRadius);
        out.add("");
        out.add("#Welche Markierungen gezeigt werden: ALL (rot + gelb), NOW_ONLY (nur rot), LATER_ONLY (nur gelb).");
        out.add("#Allowed Values: ALL, NOW_ONLY, LATER_ONLY");
        out.add("overlayMode = \"" + mode.name() + "\"");
        out.add("");
        out.add("#Form der Markierung: CROSS, SQUARE oder CROSS_AND_SQUARE.");
        out.add("#Allowed Values: CROSS, SQUARE, CROSS_AND_SQUARE");
        out.add("markerStyle = \"" + markerStyle.name() + "\"");
        out.add("");
        out.add("#Linienstaerke der Markierungen.");
        out.add("#Range: 1.0 ~ 8.0");
        // Written with Java's double formatting, for example 2.0.
        out.add("lineWidth = " + lineWidth);
        out.add("");
        out.add("#Deckkraft der Linien in Prozent.");
        out.add("#Range: 10 ~ 100");
        out.add("lineOpacity = " + lineOpacity);
        out.add("");
        out.add("#Farbe der roten Markierungen (Monster koennen jetzt spawnen) als #RRGGBB.");
        out.add("redColor = \"" + hex(redColor) + "\"");
        out.add("");
        out.add("#Farbe der gelben Markierungen (Monster koennen nachts spawnen) als #RRGGBB.");
        out.add("yellowColor = \"" + hex(yellowColor) + "\"");
        out.add("");
        out.add("#Mindestabstand (in Ticks) zwischen zwei Scans. Hoeher = weniger Last.");
        out.add("#Range: 1 ~ 100");
        out.add("rescanIntervalTicks = " + rescanInterval);
        out.add("");
        out.add("#Maximale Anzahl Markierungen pro Farbe.");
        out.add("#Range: 64 ~ 16384");
        out.add("maxMarkersPerColor = " + maxMarkersPerColor);

        try {
            Path file = file();
            // Creates the config folder first, in case it does not exist yet.
            Files.createDirectories(file.getParent());
            Files.write(file, out, StandardCharsets.UTF_8);
        } catch (IOException ignored) {
            // A read-only game directory must not crash the client.
        }
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    private static int readInt(Map<String, String> values, String key, int fallback, int min, int max) {
        try {
            String v = values.get(key);
            // Example: "abc" gives the fallback, and -5 for verticalRadius is clamped to 0.
            return v == null ? fallback : clamp(Integer.parseInt(v), min, max);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static double readDouble(
            Map<String, String> values, String key, double fallback, double min, double max) {
        try {
            String v = values.get(key);
            return v == null
                    ? fallback
                    : Math.max(min, Math.min(max, Double.parseDouble(v)));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** {@code "#RRGGBB"} or {@code "RRGGBB"} to an int; the fallback when unparsable. */
    static int readColor(String value, int fallback) {
        if (value == null) {
            return fallback;
        }
        String s = value.trim();
        if (s.startsWith("#")) {
            s = s.substring(1);
        }
        try {
            return s.length() == 6 ? Integer.parseInt(s, 16) : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String hex(int rgb) {
        // Only the low 24 bits are written, upper case and zero padded; example: 0x00FF00 gives
        // "#00FF00".
        return String.format("#%06X", rgb & 0xFFFFFF);
    }
}
