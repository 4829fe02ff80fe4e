/*
 * Extends Vex with lower base attribute values and adds two effects whenever its melee attack
 * lands. It also adds energy cells and a possible data drive on top of the parent's drops.
 */
package com.miraro.entity;

import com.miraro.registry.ModItems;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Drohne (basiert auf Vex, fliegend).
 * Greift mit Debuffs an und hinterlaesst beim Abschuss Energiezellen
 * sowie gelegentlich ein Datenlaufwerk.
 */
public class DroneEntity extends Vex {

    public DroneEntity(EntityType<? extends Vex> type, Level level) {
        super(type, level);
        this.m_33987_(12000); // begrenzte Lebensdauer
    }

    public static AttributeSupplier.Builder m_34040_() {
        return Vex.m_34040_()
                .m_22268_(Attributes.f_22276_, 12.0D)
                .m_22268_(Attributes.f_22281_, 1.0D);
    }

    @Override
    public boolean m_7327_(Entity target) {
        // Effects are added only when the parent reports a hit and the target is a LivingEntity.
        // The parent's result is returned unchanged.
        boolean hit = super.m_7327_(target);
        if (hit && target instanceof LivingEntity living) {
            living.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 100));
            living.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 1));
        }
        return hit;
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        // Calls the parent drops first, then adds 2 plus m_188503_(4) energy cells. A single data
        // drive is added when m_188501_() comes out below 0.25; looting is not used.
        super.m_7472_(source, looting, recentlyHit);
        this.m_19983_(new ItemStack(ModItems.ENERGY_CELL.get(), 2 + this.f_19796_.m_188503_(4)));
        if (this.f_19796_.m_188501_() < 0.25F) {
            this.m_19983_(new ItemStack(ModItems.DATA_DRIVE.get()));
        }
    }
}
