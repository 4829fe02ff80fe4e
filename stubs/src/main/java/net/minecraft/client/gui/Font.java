// Stand-in for net.minecraft.client.gui.Font (Minecraft 1.20.1 host).
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

/** A fixed-width font: 6 pixels per character. */
public class Font {

    public int m_92852_(Component text) {
        return m_92895_(text.getString());
    }

    public int m_92895_(String text) {
        return 6 * text.codePointCount(0, text.length());
    }
}
