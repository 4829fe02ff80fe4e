// Stand-in for net.minecraft.core.particles.ParticleTypes (Minecraft 1.20.1 host): the particles the mod sends, kept as records.
package net.minecraft.core.particles;

/**
 * Each constant is a plain record, equal to any record with the same name, unlike the host's
 * registered types.
 */
public class ParticleTypes {
    public static final SimpleParticleType f_123744_ = new SimpleParticleType("particle_123744_");
    public static final SimpleParticleType f_123747_ = new SimpleParticleType("particle_123747_");
    public static final SimpleParticleType f_123748_ = new SimpleParticleType("particle_123748_");
    public static final SimpleParticleType f_123760_ = new SimpleParticleType("particle_123760_");
    public static final SimpleParticleType f_123771_ = new SimpleParticleType("particle_123771_");
    public static final SimpleParticleType f_123792_ = new SimpleParticleType("particle_123792_");
    public static final SimpleParticleType f_123797_ = new SimpleParticleType("particle_123797_");
    public static final SimpleParticleType f_123810_ = new SimpleParticleType("particle_123810_");
    public static final SimpleParticleType f_123812_ = new SimpleParticleType("particle_123812_");
    public static final SimpleParticleType f_175830_ = new SimpleParticleType("particle_175830_");
    public static final SimpleParticleType f_235902_ = new SimpleParticleType("particle_235902_");
}
