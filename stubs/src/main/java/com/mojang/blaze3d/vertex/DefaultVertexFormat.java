// Stand-in for com.mojang.blaze3d.vertex.DefaultVertexFormat (Minecraft 1.20.1 host).
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {

    public static final VertexFormat f_85815_ = new VertexFormat();
}
