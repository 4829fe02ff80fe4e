// Stand-in for net.minecraft.core.particles.ParticleOptions (Minecraft 1.20.1 host).
package net.minecraft.core.particles;

public interface ParticleOptions {
}
