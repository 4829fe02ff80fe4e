// Stand-in for net.minecraft.network.chat.Component (Minecraft 1.20.1 host).
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

public interface Component extends Message {

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent m_237115_(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    static MutableComponent m_237119_() {
        return m_237113_("");
    }

    /** The resolved English text of this component followed by its siblings'. */
    @Override
    String getString();

    MutableComponent m_6881_();
}
