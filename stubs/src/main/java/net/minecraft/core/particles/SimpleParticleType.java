// Stand-in for net.minecraft.core.particles.SimpleParticleType (Minecraft 1.20.1 host).
package net.minecraft.core.particles;

public record SimpleParticleType(String name) implements ParticleOptions {
}
