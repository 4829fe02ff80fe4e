/*
 * A zombie-based boss that fights in melee and targets, in priority order, whoever hurt it, then
 * captains, then squad units, then players. On each server step it updates its boss bar from
 * current health, emits particles every third tick, and counts down blinkCooldown. At zero, it
 * picks a victim, teleports 1.5 blocks behind it, targets it and strikes at once, then waits 100
 * steps. Players passed to m_6457_ join the bar, and those passed to m_6452_ leave it.
 */
package com.miraro.warfare;

import com.miraro.squad.CaptainEntity;
import com.miraro.squad.SquadUnitEntity;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Cybernetic samurai boss, deployed at maximum alert. Fights with a blade and every few seconds
 * blinks directly behind a nearby captain (or its current target) and strikes. Always carries a
 * boss bar.
 */
public class CyberSamuraiEntity extends Zombie {

    /**
     * Built once at construction from m_5446_, as a red bar with six notches.
     */
    private final ServerBossEvent bossEvent = new ServerBossEvent(m_5446_(), BossEvent.BossBarColor.RED,
            BossEvent.BossBarOverlay.NOTCHED_6);
    /**
     * Starts at 0 and is not saved, so a fresh or reloaded boss can blink on its first server step
     * that finds a victim.
     */
    private int blinkCooldown;

    public CyberSamuraiEntity(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
        this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42393_));
        this.m_21530_(); // never despawns
    }

    public static AttributeSupplier.Builder m_34328_() {
        return Zombie.m_34328_()
                .m_22268_(Attributes.f_22276_, 200.0D)
                .m_22268_(Attributes.f_22279_, 0.36D)
                .m_22268_(Attributes.f_22284_, 14.0D)
                .m_22268_(Attributes.f_22281_, 12.0D)
                .m_22268_(Attributes.f_22277_, 48.0D)
                .m_22268_(Attributes.f_22278_, 0.8D);
    }

    /**
     * Lower numbers win, so a captain is picked before a squad unit or player, and any attacker
     * overrides all three.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.2D, true));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.9D));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 12.0F));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, CaptainEntity.class, false));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, SquadUnitEntity.class, false));
        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, Player.class, false));
    }

    @Override protected void m_6878_() {}
    @Override protected boolean m_5884_() { return false; }
    @Override protected boolean m_7593_() { return false; }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (this.m_9236_().f_46443_) return;

        // Health 150 of 200 shows the bar at 0.75.
        bossEvent.m_142711_(this.m_21223_() / this.m_21233_());

        // Trailing cyber-particles.
        if (this.f_19797_ % 3 == 0 && this.m_9236_() instanceof ServerLevel srv) {
            srv.m_8767_(ParticleTypes.f_123771_, this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(),
                    3, 0.3, 0.7, 0.3, 0.0);
        }

        // The cooldown is only reset by a blink, so with no victim the search repeats every step.
        if (blinkCooldown > 0) { blinkCooldown--; return; }

        // Pick a victim to ambush: a random nearby captain, else the current target if close.
        LivingEntity victim = null;
        List<CaptainEntity> captains = this.m_9236_().m_6443_(CaptainEntity.class,
                this.m_20191_().m_82400_(24.0), LivingEntity::m_6084_);
        if (!captains.isEmpty()) {
            // Chooses a random captain, not the nearest, and any captain in range takes precedence
            // over the current target, even a player.
            victim = captains.get(f_19796_.m_188503_(captains.size()));
        } else if (this.m_5448_() != null && this.m_20270_(this.m_5448_()) < 24.0) {
            victim = this.m_5448_();
        }
        if (victim == null) return;

        blinkCooldown = 100; // 5s between ambushes
        // The look vector includes pitch, but the teleport uses the victim's own y, so only its
        // horizontal part counts. A victim at (10,64,10) facing +x gives (8.5,64,10), and a victim
        // looking steeply down gets a shorter offset.
        Vec3 behind = victim.m_20182_()
                .m_82546_(victim.m_20154_().m_82490_(1.5)); // 1.5 blocks behind the victim
        // These particles mark the departure point, since they are sent before m_6021_ moves the
        // boss.
        if (this.m_9236_() instanceof ServerLevel srv) {
            srv.m_8767_(ParticleTypes.f_123760_, this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(),
                    20, 0.3, 0.7, 0.3, 0.1);
        }
        this.m_6021_(behind.f_82479_, victim.m_20186_(), behind.f_82481_);
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_11852_, SoundSource.HOSTILE, 1.0F, 0.7F);
        // Target the victim and strike immediately.
        this.m_6710_(victim);
        // Calls m_7327_ directly, without waiting for the melee goal, so the strike happens on the
        // same step as the teleport.
        this.m_7327_(victim);
    }

    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        bossEvent.m_6543_(player);
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        bossEvent.m_6539_(player);
    }

    @Override
    public boolean m_6072_() { return false; }
}
