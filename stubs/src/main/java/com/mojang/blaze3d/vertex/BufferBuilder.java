// Stand-in for com.mojang.blaze3d.vertex.BufferBuilder (Minecraft 1.20.1 host).
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/** Collects vertices (position after the matrix, colour) between begin and the tesselator's end. */
public class BufferBuilder implements VertexConsumer {

    public record Vertex(float x, float y, float z, int r, int g, int b, int a) {
    }

    private VertexFormat.Mode mode;
    private final List<Vertex> vertices = new ArrayList<>();
    private final Vector3f position = new Vector3f();
    private int r, g, b, a;

    /**
     * The format argument is ignored, and vertices are kept as records, whereas the game lays out
     * each vertex's bytes according to the format.
     */
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        if (this.mode != null) {
            throw new IllegalStateException("Already building!");
        }
        this.mode = mode;
        vertices.clear();
    }

    @Override
    public VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
        matrix.transformPosition(x, y, z, position);
        return this;
    }

    @Override
    public VertexConsumer m_6122_(int r, int g, int b, int a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
        return this;
    }

    @Override
    public void m_5752_() {
        if (mode == null) {
            throw new IllegalStateException("Not building!");
        }
        vertices.add(new Vertex(position.x, position.y, position.z, r, g, b, a));
    }

    VertexFormat.Mode mode() {
        return mode;
    }

    /** Ends the batch and hands over its vertices. */
    List<Vertex> finish() {
        if (mode == null) {
            throw new IllegalStateException("Not building!");
        }
        mode = null;
        List<Vertex> built = List.copyOf(vertices);
        vertices.clear();
        return built;
    }
}
