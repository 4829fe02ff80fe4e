/*
 * Shows a ring of three translucent sectors around the screen centre, tracks which one the mouse
 * points at, and reports that index through onPick. Each render call first recomputes hovered from
 * the mouse angle, then draws the sectors and labels from that same value, so the highlight
 * matches the last mouse position. The choice is sent only when confirm() is called, which passes
 * hovered to onPick and then closes the screen via m_7379_.
 */
package com.miraro.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;

import org.joml.Matrix4f;

/** Radial squad-command selector — render-only; the hovered sector is picked via confirm(). */
public class RadialCommandScreen extends Screen {

    private static final int SECTORS = 3;
    private static final float INNER_RADIUS = 25, OUTER_RADIUS = 80;

    private final Consumer<Byte> onPick;
    /**
     * Holds a sector index 0..2 once the mouse has left the dead zone. Until then it keeps the
     * constructor value, which may be any byte; sectorName shows the all-squad label for anything
     * but 1 and 2.
     */
    private int hovered = -1;

    public RadialCommandScreen(byte current, Consumer<Byte> onPick) {
        super(Component.m_237115_("screen.miraro.radial"));
        this.onPick = onPick;
        this.hovered = current; // pre-highlight the active command
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        float cx = this.f_96543_ / 2f, cy = this.f_96544_ / 2f;
        double dx = mouseX - cx, dy = mouseY - cy;
        // Dead zone around the centre keeps the current selection.
        if (dx * dx + dy * dy > INNER_RADIUS * INNER_RADIUS / 2) {
            double theta = Math.atan2(dy, dx) + Math.PI / 2; // 0 at top, clockwise
            if (theta < 0) theta += Math.PI * 2;
            // Each sector spans 2π/3 ≈ 2.094 rad. Mouse straight right gives theta π/2, so 0.75 →
            // sector 0; straight down gives π, so 1.5 → sector 1; straight left gives 3π/2, so
            // 2.25 → sector 2. The modulo keeps the result in 0..2.
            hovered = (int) ((theta / (Math.PI * 2 / SECTORS)) % SECTORS);
        }

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::m_172811_);
        Matrix4f m = g.m_280168_().m_85850_().m_252922_();
        BufferBuilder buf = Tesselator.m_85913_().m_85915_();
        buf.m_166779_(VertexFormat.Mode.TRIANGLES, DefaultVertexFormat.f_85815_);
        int steps = 16;
        for (int s = 0; s < SECTORS; s++) {
            boolean active = s == hovered;
            int r = active ? 48 : 16, gr = active ? 224 : 64, b = active ? 255 : 96, a = active ? 176 : 112;
            // Starting at -π/2 puts sector 0 at the top, matching the hover math; 0.04 rad is
            // trimmed from each end to leave a gap between sectors.
            double start = s * (Math.PI * 2 / SECTORS) - Math.PI / 2 + 0.04;
            double end = (s + 1) * (Math.PI * 2 / SECTORS) - Math.PI / 2 - 0.04;
            // Each of the 16 arc steps becomes a quad between the inner and outer radius, written
            // as two triangles. That is six vertices per step, 96 per sector and 288 for the ring.
            for (int i = 0; i < steps; i++) {
                double a0 = start + (end - start) * i / steps;
                double a1 = start + (end - start) * (i + 1) / steps;
                float x0i = cx + (float) (Math.cos(a0) * INNER_RADIUS);
                float y0i = cy + (float) (Math.sin(a0) * INNER_RADIUS);
                float x0o = cx + (float) (Math.cos(a0) * OUTER_RADIUS);
                float y0o = cy + (float) (Math.sin(a0) * OUTER_RADIUS);
                float x1i = cx + (float) (Math.cos(a1) * INNER_RADIUS);
                float y1i = cy + (float) (Math.sin(a1) * INNER_RADIUS);
                float x1o = cx + (float) (Math.cos(a1) * OUTER_RADIUS);
                float y1o = cy + (float) (Math.sin(a1) * OUTER_RADIUS);
                buf.m_252986_(m, x0i, y0i, 0).m_6122_(r, gr, b, a).m_5752_();
                buf.m_252986_(m, x0o, y0o, 0).m_6122_(r, gr, b, a).m_5752_();
                buf.m_252986_(m, x1o, y1o, 0).m_6122_(r, gr, b, a).m_5752_();
                buf.m_252986_(m, x0i, y0i, 0).m_6122_(r, gr, b, a).m_5752_();
                buf.m_252986_(m, x1o, y1o, 0).m_6122_(r, gr, b, a).m_5752_();
                buf.m_252986_(m, x1i, y1i, 0).m_6122_(r, gr, b, a).m_5752_();
            }
        }
        // Ends the batch begun in TRIANGLES mode; blend stays on until after it so every sector
        // vertex is drawn translucent.
        Tesselator.m_85913_().m_85914_();
        RenderSystem.disableBlend();

        // labels
        for (int s = 0; s < SECTORS; s++) {
            double mid = (s + 0.5) * (Math.PI * 2 / SECTORS) - Math.PI / 2;
            // Labels sit 18 px beyond the outer edge at each sector's mid-angle and are centred by
            // subtracting half the text width.
            float lx = cx + (float) (Math.cos(mid) * (OUTER_RADIUS + 18));
            float ly = cy + (float) (Math.sin(mid) * (OUTER_RADIUS + 18));
            Component label = sectorName(s);
            int lw = this.f_96547_.m_92852_(label);
            g.m_280614_(this.f_96547_, label, (int) (lx - lw / 2f), (int) (ly - 4), s == hovered ? 0x30E0FF : 0xA0A0A0, true);
        }
        g.m_280653_(this.f_96547_, sectorName(hovered), (int) cx, (int) (cy - 4), 0xFFFFFF);
    }

    private static Component sectorName(int s) {
        return switch (s) {
            case 1 -> Component.m_237115_("squad.miraro.alpha");
            case 2 -> Component.m_237115_("squad.miraro.beta");
            default -> Component.m_237115_("squad.miraro.all");
        };
    }

    public void confirm() {
        // A negative hovered, only reachable from the constructor, sends nothing, but the screen
        // still closes.
        if (hovered >= 0) onPick.accept((byte) hovered);
        m_7379_();
    }

}
