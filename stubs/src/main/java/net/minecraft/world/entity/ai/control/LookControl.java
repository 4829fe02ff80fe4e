// Stand-in for net.minecraft.world.entity.ai.control.LookControl (Minecraft 1.20.1 host): keeps its target.
package net.minecraft.world.entity.ai.control;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    @Nullable private Entity lookAt;

    public LookControl(Mob mob) {
    }

    /**
     * Only stored; Minecraft turns the head toward it.
     */
    public void m_148051_(Entity entity) {
        this.lookAt = entity;
    }

    @Nullable
    public Entity getLookAtEntity() {
        return lookAt;
    }
}
