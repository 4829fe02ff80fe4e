/*
 * Zombie-based melee mob that is given shield and sword items at construction, plus tougher
 * attributes. It dashes at its target on a private countdown inside m_8107_ and adds currency and
 * energy cells to its drops.
 */
package com.miraro.entity;

import com.miraro.registry.ModItems;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Enforcer: armored soldier with sword and shield that dashes at its target.
 *
 * <p>Based on the vanilla zombie.
 */
public class EnforcerEntity extends Zombie {

    /**
     * Counts down once per server-side m_8107_ call. A dash sets it to 80, and no dash is tried
     * while it is above zero.
     */
    private int dashCooldown;

    public EnforcerEntity(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
        this.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.f_42740_));
        this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42383_));
    }

    public static AttributeSupplier.Builder m_34328_() {
        return Zombie.m_34328_()
                .m_22268_(Attributes.f_22276_, 35.0D)       // more durable than a basic zombie
                .m_22268_(Attributes.f_22281_, 6.0D)     // harder punches
                .m_22268_(Attributes.f_22279_, 0.30D)
                .m_22268_(Attributes.f_22284_, 8.0D)
                .m_22268_(Attributes.f_22277_, 48.0D);
    }

    protected boolean m_5884_() { return false; }

    protected boolean m_7593_() { return false; }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (this.m_9236_().f_46443_) return;

        // Dash towards the target when it is between 5 and 16 blocks away
        if (dashCooldown > 0) dashCooldown--;
        LivingEntity target = this.m_5448_();
        // The dash needs a distance strictly between 5 and 16 and a true m_142582_(target). If any
        // check fails, the countdown stays at zero, so the test repeats on the next call.
        if (target != null && dashCooldown <= 0) {
            double dist = this.m_20270_(target);
            if (dist > 5.0D && dist < 16.0D && this.m_142582_(target)) {
                // The direction is the normalized difference of the positions. Its horizontal
                // parts are scaled by 1.2, while the vertical speed is fixed at 0.3 whatever the
                // height difference.
                Vec3 dir = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
                this.m_20334_(dir.f_82479_ * 1.2, 0.3D, dir.f_82481_ * 1.2);
                dashCooldown = 80;
            }
        }
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        super.m_7472_(source, looting, recentlyHit);
        // Looting widens the currency roll: with looting 2, the bound is 5 + 6 = 11, added to a
        // fixed 2.
        this.m_19983_(new ItemStack(ModItems.EUROCREDIT.get(), 2 + this.f_19796_.m_188503_(5 + looting * 3)));
        this.m_19983_(new ItemStack(ModItems.ENERGY_CELL.get(), 1 + this.f_19796_.m_188503_(4)));
    }
}
