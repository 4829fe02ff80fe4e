// Stand-in for net.minecraft.world.level.Explosion (Minecraft 1.20.1 host): recorded, not simulated.
package net.minecraft.world.level;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;

public record Explosion(@Nullable Entity source, double x, double y, double z, float radius, boolean fire,
                        Level.ExplosionInteraction interaction) {
}
