// Stand-in for com.mojang.blaze3d.platform.InputConstants (Minecraft 1.20.1 host).
package com.mojang.blaze3d.platform;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InputConstants {

    public static final Key UNKNOWN = Type.KEYSYM.m_84895_(-1);

    /**
     * Reads the held-key set of the stub Window for that handle instead of querying GLFW, as the
     * game does.
     */
    public static boolean m_84830_(long windowHandle, int key) {
        return Window.isKeyDown(windowHandle, key);
    }

    public enum Type {
        KEYSYM, SCANCODE, MOUSE;

        private final Map<Integer, Key> keys = new ConcurrentHashMap<>();

        public Key m_84895_(int value) {
            return keys.computeIfAbsent(value, v -> new Key(this, v));
        }
    }

    public static final class Key {
        private final Type type;
        private final int value;

        private Key(Type type, int value) {
            this.type = type;
            this.value = value;
        }

        public int m_84873_() {
            return value;
        }

        @Override
        public String toString() {
            return type + ":" + value;
        }
    }
}
