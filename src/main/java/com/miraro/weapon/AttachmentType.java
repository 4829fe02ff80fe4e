package com.miraro.weapon;

import java.util.Locale;

/** The four module slots. Tooltip keys use the lowercase name. */
public enum AttachmentType {
    SIGHT, BARREL, RECEIVER, FIRMWARE;

    /**
     * Renaming a constant changes every tooltip key built from this name.
     */
    public String getSerializedName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
