// Stand-in for com.mojang.blaze3d.vertex.Tesselator (Minecraft 1.20.1 host).
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Owns one buffer; each end() keeps the built batch as drawn, with the blend switch at that time. */
public class Tesselator {

    public record Batch(VertexFormat.Mode mode, List<BufferBuilder.Vertex> vertices, boolean blend) {
    }

    private static final Tesselator INSTANCE = new Tesselator();

    private final BufferBuilder builder = new BufferBuilder();
    private final List<Batch> drawn = new ArrayList<>();

    public static Tesselator m_85913_() {
        return INSTANCE;
    }

    public BufferBuilder m_85915_() {
        return builder;
    }

    public void m_85914_() {
        VertexFormat.Mode mode = builder.mode();
        drawn.add(new Batch(mode, builder.finish(), RenderSystem.isBlendEnabled()));
    }

    public List<Batch> drawnBatches() {
        return Collections.unmodifiableList(drawn);
    }
}
