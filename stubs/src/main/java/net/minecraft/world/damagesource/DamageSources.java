// Stand-in for net.minecraft.world.damagesource.DamageSources (Minecraft 1.20.1 host).
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Sources here hold only a message id and entities, not the game's registered damage types, so no
 * type tag such as armor bypass applies.
 */
public class DamageSources {
    public DamageSource m_269548_() {
        return new DamageSource("lightningBolt", null, null);
    }

    public DamageSource m_269425_() {
        return new DamageSource("magic", null, null);
    }

    public DamageSource m_269549_() {
        return new DamageSource("onFire", null, null);
    }

    public DamageSource m_269075_(Player player) {
        return new DamageSource("player", player, player);
    }

    public DamageSource m_269333_(LivingEntity mob) {
        return new DamageSource("mob", mob, mob);
    }

    public DamageSource arrow(Entity arrow, @Nullable Entity owner) {
        return new DamageSource("arrow", arrow, owner);
    }

    public DamageSource fall() {
        return new DamageSource("fall", null, null);
    }

    public DamageSource starve() {
        return new DamageSource("starve", null, null);
    }

    public DamageSource generic() {
        return new DamageSource("generic", null, null);
    }
}
