// Stand-in for com.mojang.blaze3d.systems.RenderSystem (Minecraft 1.20.1 host).
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;

/** Keeps the blend switch and the current shader. */
public final class RenderSystem {

    private static boolean blend;
    private static Supplier<ShaderInstance> shader = () -> null;

    private RenderSystem() {
    }

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    /**
     * Does nothing here, while the game sets the usual source-alpha blend function.
     */
    public static void defaultBlendFunc() {
    }

    public static void setShader(Supplier<ShaderInstance> supplier) {
        shader = supplier;
    }

    public static boolean isBlendEnabled() {
        return blend;
    }
}
