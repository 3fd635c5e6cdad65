/*
 * Lists the three display modes, each with flags for the red and yellow markers. Each mode also
 * carries a short id for its translation key. next gives the cycle order for the hotkey, and parse
 * reads a mode back from the config by constant name.
 */
package com.renvara.lightleveloverlay.client;

/**
 * Which of the two marker colours is currently shown. Switchable at runtime
 * via a hotkey; the choice is saved in the config file.
 */
public enum OverlayMode {
    ALL("all", true, true),
    NOW_ONLY("now", true, false),
    LATER_ONLY("later", false, true);

    /**
     * Used only to build the translation key; the config stores the constant name.
     */
    private final String id;
    private final boolean showRed;
    private final boolean showYellow;

    OverlayMode(String id, boolean showRed, boolean showYellow) {
        this.id = id;
        this.showRed = showRed;
        this.showYellow = showYellow;
    }

    public boolean showRed() {
        return showRed;
    }

    public boolean showYellow() {
        return showYellow;
    }

    /** Translation key of the mode's label. */
    public String translationKey() {
        // Example: NOW_ONLY gives "message.lightleveloverlay.mode.now".
        return "message.lightleveloverlay.mode." + id;
    }

    /** The next mode in a fixed cycle, for the mode hotkey. */
    public OverlayMode next() {
        OverlayMode[] all = values();
        // Cycles ALL → NOW_ONLY → LATER_ONLY → ALL in declaration order, so reordering the
        // constants changes the cycle.
        return all[(ordinal() + 1) % all.length];
    }

    /**
     * Matches the constant name ignoring case, not the id, so "now" does not match and gives the
     * fallback.
     */
    public static OverlayMode parse(String value, OverlayMode fallback) {
        if (value != null) {
            for (OverlayMode m : values()) {
                if (m.name().equalsIgnoreCase(value.trim())) {
                    return m;
                }
            }
        }
        return fallback;
    }
}
