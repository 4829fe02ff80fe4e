/*
 * Zombie-based mob whose m_8107_ runs a 100-call countdown. When the countdown expires, it applies
 * HACKED to an unhacked squad unit, captain or spider mech nearby and draws a particle line to it.
 * Only when none is found does it fall back to a player target within 40. There, m_188499_ picks
 * between burning and damaging the player or stripping their held item.
 */
package com.miraro.entity;

import com.miraro.registry.ModEffects;
import com.miraro.registry.ModItems;
import com.miraro.squad.CaptainEntity;
import com.miraro.squad.SquadUnitEntity;
import com.miraro.vehicle.SpiderMechEntity;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Netrunner: hacks nearby squad units, captains and spider mechs; otherwise
 * overheats or disarms the player it targets.
 *
 * <p>Based on the vanilla zombie.
 */
public class NetrunnerEntity extends Zombie {

    /**
     * Decrements once per server-side call, and the whole hack logic is skipped while it is above
     * zero. After being set to 100, the next attempt comes on the 101st call.
     */
    private int hackCooldown;

    public NetrunnerEntity(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder m_34328_() {
        return Zombie.m_34328_()
                .m_22268_(Attributes.f_22276_, 30.0D)
                .m_22268_(Attributes.f_22281_, 3.0D)
                .m_22268_(Attributes.f_22279_, 0.25D)
                .m_22268_(Attributes.f_22277_, 48.0D);
    }

    protected boolean m_5884_() { return false; }

    protected boolean m_7593_() { return false; }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (this.m_9236_().f_46443_) return;

        if (hackCooldown > 0) {
            hackCooldown--;
            return;
        }

        // EMP-Puls: hackt Squad-Einheiten, Captains und Spinnen-Mechs in der Umgebung fuer 200 Ticks.
        LivingEntity victim = nearestTarget();
        // If there is also no player target in range, the countdown stays at zero and the search
        // repeats on every call.
        if (victim == null) {
            // Otherwise the EMP hits the targeted player within 40 blocks
            LivingEntity target = this.m_5448_();
            if (target instanceof Player player && this.m_20270_(player) <= 40.0D) {
                hackCooldown = 100;
                if (this.f_19796_.m_188499_()) {
                    // Overheat: set the player on fire and deal magic damage
                    player.m_20254_(4);
                    player.m_6469_(this.m_269291_().m_269425_(), 3.0F);
                    player.m_5661_(Component.m_237115_("message.miraro.overheat").m_130940_(ChatFormatting.RED), true);
                } else {
                    // Short circuit: the player drops the held item
                    ItemStack held = player.m_21205_();
                    if (!held.m_41619_()) {
                        player.m_36176_(held.m_41777_(), true);
                        held.m_41764_(0);
                    }
                    player.m_5661_(Component.m_237115_("message.miraro.short_circuit").m_130940_(ChatFormatting.RED), true);
                }
            }
            return;
        }

        // Units already carrying HACKED are skipped by nearestTarget. Because HACKED lasts 200
        // while the countdown is 100, the next pulse picks a different unit if one is in range.
        hackCooldown = 100;
        victim.m_7292_(new MobEffectInstance(ModEffects.HACKED.get(), 200));

        // Particle beam to the hacked unit
        if (this.m_9236_() instanceof ServerLevel server) {
            Vec3 from = this.m_146892_();
            Vec3 to = victim.m_146892_();
            // Repeated 0.1 steps reach 0.9999999999999999, which still passes the test. The beam
            // therefore places 11 single particles with no spread.
            for (double t = 0.0D; t <= 1.0D; t += 0.1D) {
                Vec3 p = from.m_165921_(to, t);
                server.m_8767_(ParticleTypes.f_175830_,
                        p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);
            }
        }
    }

    private LivingEntity nearestTarget() {
        // Takes the first match in the order the query returns, with no distance sorting. Returns
        // null when no unhacked unit of the three types is in the 24 area.
        return this.m_9236_()
                .m_6443_(LivingEntity.class,
                        this.m_20191_().m_82400_(24.0D),
                        e -> (e instanceof SquadUnitEntity
                                || e instanceof CaptainEntity
                                || e instanceof SpiderMechEntity)
                                && !e.m_21023_(ModEffects.HACKED.get()))
                .stream()
                .findFirst()
                .orElse(null);
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        super.m_7472_(source, looting, recentlyHit);
        // After the parent drops, adds 1 plus m_188503_(2) data drives and 5 plus m_188503_(10)
        // currency; looting is not used.
        this.m_19983_(new ItemStack(ModItems.DATA_DRIVE.get(), 1 + this.f_19796_.m_188503_(2)));
        this.m_19983_(new ItemStack(ModItems.EUROCREDIT.get(), 5 + this.f_19796_.m_188503_(10)));
    }
}
