package com.miraro.engram;

import java.util.Locale;

/**
 * The three character classes of MiraRo.
 * Each engram grants passive bonuses and a unique active ability.
 */
public enum Engram {

    /** Hacker — active ability: Network Glitch. */
    HACKER,
    /** Ninja — active ability: Sandevistan. */
    NINJA,
    /** Destroyer — active ability: Overload. */
    DESTROYER;

    /**
     * Wraps any int, including negative ones, into range. For example, -1 gives DESTROYER and 3
     * gives HACKER.
     */
    public static Engram byOrdinal(int ordinal) {
        Engram[] values = values();
        return values[((ordinal % values.length) + values.length) % values.length];
    }

    public Engram next() {
        return byOrdinal(ordinal() + 1);
    }

    /**
     * Used as the suffix of translation keys, e.g. engram.miraro.ninja.
     */
    public String getSerializedName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
