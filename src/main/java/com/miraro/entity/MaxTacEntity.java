/*
 * Zombie-based elite mob that is equipped and given high attributes at construction. Inside
 * m_6469_, before any parent damage handling, it can dodge projectile hits by moving a short
 * random distance. It drops currency, data drives and sometimes mantis blades, and m_6785_ always
 * returns false.
 */
package com.miraro.entity;

import com.miraro.registry.ModItems;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/**
 * MaxTac trooper: heavily armored elite soldier that evades most projectiles
 * by teleporting a short distance.
 *
 * <p>Based on the vanilla zombie.</p>
 */
public class MaxTacEntity extends Zombie {

    public MaxTacEntity(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
        this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42393_));
        this.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42480_));
        this.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.f_42481_));
        this.f_21364_ = 40;
    }

    public static AttributeSupplier.Builder m_34328_() {
        return Zombie.m_34328_()
                .m_22268_(Attributes.f_22276_, 80.0D)   // boss-tier durability
                .m_22268_(Attributes.f_22281_, 10.0D)
                .m_22268_(Attributes.f_22279_, 0.35D)
                .m_22268_(Attributes.f_22284_, 14.0D)
                .m_22268_(Attributes.f_22278_, 0.6D)
                .m_22268_(Attributes.f_22277_, 64.0D);
    }

    protected boolean m_5884_() { return false; }

    protected boolean m_7593_() { return false; }

    /**
     * The dodge is rolled only on the server side and only when m_7640_ gives a Projectile. A
     * dodge returns false without calling the parent, so no damage is applied; every other case,
     * including the 20% that fail the roll, goes to super.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Energy shield: 80% chance to dodge a projectile by teleporting nearby
        if (!this.m_9236_().f_46443_
                && source.m_7640_() instanceof Projectile
                && this.f_19796_.m_188501_() < 0.8F) {
            // Each offset is (m_188500_() − 0.5) × 6, so 0.9 gives +2.4 and 0.1 gives −2.4. The Y
            // coordinate is kept unchanged.
            double dx = (this.f_19796_.m_188500_() - 0.5D) * 6.0D;
            double dz = (this.f_19796_.m_188500_() - 0.5D) * 6.0D;
            this.m_20984_(this.m_20185_() + dx, this.m_20186_(), this.m_20189_() + dz, true);
            return false;
        }
        return super.m_6469_(source, amount);
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        super.m_7472_(source, looting, recentlyHit);
        // After the parent drops, adds 10 plus m_188503_(20) currency and 1 plus m_188503_(3) data
        // drives. One mantis blade item is added when m_188501_() is under 0.3.
        this.m_19983_(new ItemStack(ModItems.EUROCREDIT.get(), 10 + this.f_19796_.m_188503_(20)));
        this.m_19983_(new ItemStack(ModItems.DATA_DRIVE.get(), 1 + this.f_19796_.m_188503_(3)));
        if (this.f_19796_.m_188501_() < 0.3F) {
            this.m_19983_(new ItemStack(ModItems.MANTIS_BLADES.get()));
        }
    }

    public boolean m_6785_(double distanceToClosestPlayer) {
        return false; // never despawns
    }
}
