// Stand-in for net.minecraft.world.entity.ai.navigation.PathNavigation (Minecraft 1.20.1 host): keeps its last target and speed.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    @Nullable private Vec3 target;
    @Nullable private Entity targetEntity;
    private double speedModifier;

    public PathNavigation(Mob mob) {
    }

    /**
     * Always true and no path is built; Minecraft returns false when no path is found.
     */
    public boolean m_26519_(double x, double y, double z, double speed) {
        this.target = new Vec3(x, y, z);
        this.targetEntity = null;
        this.speedModifier = speed;
        return true;
    }

    public boolean m_5624_(Entity entity, double speed) {
        this.target = entity.m_20182_();
        this.targetEntity = entity;
        this.speedModifier = speed;
        return true;
    }

    public void m_26573_() {
        target = null;
        targetEntity = null;
    }

    @Nullable
    public Vec3 getTargetPos() {
        return target;
    }

    @Nullable
    public Entity getTargetEntity() {
        return targetEntity;
    }

    public double getSpeedModifier() {
        return speedModifier;
    }
}
