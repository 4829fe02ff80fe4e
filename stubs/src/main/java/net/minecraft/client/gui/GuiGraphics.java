// Stand-in for net.minecraft.client.gui.GuiGraphics (Minecraft 1.20.1 host).
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/** Keeps what is drawn: text with its position and colour, and filled rectangles. */
public class GuiGraphics {

    public record Text(String text, int x, int y, int color) {
    }

    public record Rect(int x1, int y1, int x2, int y2, int color) {
    }

    private final PoseStack pose = new PoseStack();
    private final List<Text> texts = new ArrayList<>();
    private final List<Rect> rects = new ArrayList<>();

    /** A colour in the text's style replaces the given colour's red, green and blue, as the host's font draws it. */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        if (text instanceof MutableComponent styled) {
            for (ChatFormatting format : styled.getFormats()) {
                if (format.m_126665_() != null) color = color & 0xFF000000 | format.m_126665_();
            }
        }
        return m_280056_(font, text.getString(), x, y, color, shadow);
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        texts.add(new Text(text, x, y, color));
        return x + font.m_92895_(text);
    }

    public void m_280653_(Font font, Component text, int centreX, int y, int color) {
        String s = text.getString();
        m_280056_(font, s, centreX - font.m_92895_(s) / 2, y, color, true);
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        rects.add(new Rect(x1, y1, x2, y2, color));
    }

    public PoseStack m_280168_() {
        return pose;
    }

    public List<Text> texts() {
        return Collections.unmodifiableList(texts);
    }

    public List<Rect> rects() {
        return Collections.unmodifiableList(rects);
    }
}
