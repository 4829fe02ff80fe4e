// Stand-in for net.minecraft.client.KeyMapping (Minecraft 1.20.1 host).
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A named key binding; presses of its key queue clicks that are consumed one at a time. */
public class KeyMapping {

    private static final List<KeyMapping> ALL = new CopyOnWriteArrayList<>();

    private final String name;
    private final String category;
    /**
     * Fixed at construction, unlike the host's mapping, which can be rebound.
     */
    private final InputConstants.Key key;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.category = category;
        this.key = type.m_84895_(keyCode);
        ALL.add(this);
    }

    public static void m_90835_(InputConstants.Key key) {
        for (KeyMapping mapping : ALL) {
            if (mapping.key == key) {
                mapping.clickCount++;
            }
        }
    }

    public static void m_90837_(InputConstants.Key key, boolean down) {
        for (KeyMapping mapping : ALL) {
            if (mapping.key == key) {
                mapping.down = down;
            }
        }
    }

    public boolean m_90859_() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    public boolean m_90857_() {
        return down;
    }

    public boolean m_90862_() {
        return key.m_84873_() == -1;
    }

    public InputConstants.Key getKey() {
        return key;
    }

    public String m_90860_() {
        return name;
    }

}
