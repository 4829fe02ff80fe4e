// Stand-in for net.minecraft.client.renderer.ShaderInstance (Minecraft 1.20.1 host).
package net.minecraft.client.renderer;

public class ShaderInstance {
}
