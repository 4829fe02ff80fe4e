// Stand-in for com.mojang.blaze3d.platform.Window (Minecraft 1.20.1 host).
package com.mojang.blaze3d.platform;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** A window with a fixed GUI size that keeps which keys are held. */
public final class Window {

    private static long nextHandle = 1;
    private static final Map<Long, Window> BY_HANDLE = new ConcurrentHashMap<>();

    private final long handle;
    private final Set<Integer> pressed = ConcurrentHashMap.newKeySet();

    public Window() {
        synchronized (Window.class) {
            this.handle = nextHandle++;
        }
        BY_HANDLE.put(handle, this);
    }

    public long m_85439_() {
        return handle;
    }

    public int m_85445_() {
        return 427;
    }

    public int m_85446_() {
        return 240;
    }

    /** Stand-in input: marks a key as held or released. */
    public void setKey(int key, boolean down) {
        if (down) {
            pressed.add(key);
        } else {
            pressed.remove(key);
        }
    }

    static boolean isKeyDown(long handle, int key) {
        Window window = BY_HANDLE.get(handle);
        return window != null && window.pressed.contains(key);
    }
}
