/*
 * Lists the marker shapes and records for each whether it draws the cross, the square or both.
 * parse maps a config string onto a constant.
 */
package com.renvara.lightleveloverlay.client;

/**
 * Shape drawn for each marked spawn spot.
 */
public enum MarkerStyle {
    CROSS(true, false),
    SQUARE(false, true),
    CROSS_AND_SQUARE(true, true);

    private final boolean cross;
    private final boolean square;

    MarkerStyle(boolean cross, boolean square) {
        this.cross = cross;
        this.square = square;
    }

    public boolean hasCross() {
        return cross;
    }

    public boolean hasSquare() {
        return square;
    }

    /**
     * Matches constant names ignoring case and surrounding spaces; example: " square " gives
     * SQUARE. null or an unknown name gives the fallback.
     */
    public static MarkerStyle parse(String value, MarkerStyle fallback) {
        if (value != null) {
            for (MarkerStyle s : values()) {
                if (s.name().equalsIgnoreCase(value.trim())) {
                    return s;
                }
            }
        }
        return fallback;
    }
}
