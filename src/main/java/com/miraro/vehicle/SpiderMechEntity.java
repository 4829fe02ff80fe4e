/*
 * Turns a spider into a two-seat vehicle where seats follow boarding order: the first rider sits
 * forward and steers, and the second sits behind and higher and works the turret. Boarding is
 * capped at two riders. While driven, the mech takes the driver's facing and moves at its movement
 * attribute, or not at all under HACKED. Each server tick it first throws off its riders if
 * HACKED, then runs the turret, which needs a Player in seat two, an elapsed cooldown and a
 * visible target.
 */
package com.miraro.vehicle;

import com.miraro.entity.SmartBulletEntity;
import com.miraro.registry.ModEffects;
import com.miraro.squad.CaptainEntity;
import com.miraro.squad.SquadUnitEntity;

import java.util.Comparator;

import javax.annotation.Nullable;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Rideable spider mech with two seats. The first passenger drives; a player in the second seat
 * mans the turret, which fires automatically at hostiles in the gunner's view.
 */
public class SpiderMechEntity extends Spider {

    /**
     * Only the server counts this down, and it keeps falling below zero while idle. A shot sets it
     * to 10, and because the test is post-decrement, the next shot comes 11 ticks later at the
     * earliest.
     */
    private int turretCooldown;

    public SpiderMechEntity(EntityType<? extends Spider> type, Level level) {
        super(type, level);
        this.m_274367_(2.5f); // step height
        this.m_21530_();      // never despawns
    }

    /**
     * Builds on the spider's attributes and overrides four of them; the 0.38 given for f_22279_ is
     * the value m_245547_ returns as riding speed.
     */
    public static AttributeSupplier.Builder m_33815_() {
        return Spider.m_33815_()
                .m_22268_(Attributes.f_22276_, 100.0D)
                .m_22268_(Attributes.f_22279_, 0.38D)
                .m_22268_(Attributes.f_22284_, 16.0D)
                .m_22268_(Attributes.f_22278_, 1.0D);
    }

    @Override
    protected void m_8099_() {
        // Only a float goal: a rideable mech should not attack on its own.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
    }

    // --- seating ---

    @Override
    protected boolean m_7310_(Entity passenger) {
        // Caps riders at two, one per seat; m_6071_ makes the same check before boarding.
        return this.m_20197_().size() < 2;
    }

    @Override
    protected void m_19956_(Entity passenger, Entity.MoveFunction moveFunction) {
        if (!this.m_20363_(passenger)) return;
        // Seat 0 sits 0.4 ahead along the yaw, and seat 1 sits 0.7 behind and 0.4 higher. At yaw
        // 0, sin is 0 and cos is 1, so the driver lands at z+0.4 and the gunner at z-0.7.
        int idx = this.m_20197_().indexOf(passenger);
        double yawRad = Math.toRadians(this.m_146908_());
        double forward = (idx == 0) ? 0.4 : -0.7;
        double x = this.m_20185_() - Math.sin(yawRad) * forward;
        double z = this.m_20189_() + Math.cos(yawRad) * forward;
        double y = this.m_20186_() + this.m_6048_() + passenger.m_6049_() + (idx == 1 ? 0.4 : 0.0);
        moveFunction.m_20372_(passenger, x, y, z);
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // With a seat free and m_6144_ false, only the side where f_46443_ is false mounts the
        // player, while both sides return the result built from that flag; otherwise the spider's
        // own interaction runs.
        if (this.m_20197_().size() < 2 && !player.m_6144_()) {
            if (!this.m_9236_().f_46443_) player.m_20329_(this);
            return InteractionResult.m_19078_(this.m_9236_().f_46443_);
        }
        return super.m_6071_(player, hand);
    }

    @Override
    @Nullable
    public LivingEntity m_6688_() {
        // Only a Player from m_146895_ can drive; any other rider leaves the mech with no
        // controller.
        return this.m_146895_() instanceof Player p ? p : null;
    }

    // --- controls ---

    @Override
    protected Vec3 m_274312_(Player player, Vec3 travelVector) {
        // Strafing at half speed, full forward input.
        return new Vec3(player.f_20900_ * 0.5F, 0, player.f_20902_);
    }

    @Override
    protected void m_274498_(Player player, Vec3 travelVector) {
        super.m_274498_(player, travelVector);
        // Pitch follows the rider at half strength, so looking 60 degrees down tilts the mech 30;
        // the next lines set the three yaw fields to the new yaw.
        this.m_19915_(player.m_146908_(), player.m_146909_() * 0.5F);
        this.f_20883_ = this.f_20885_ = this.m_146908_();
        this.f_19859_ = this.f_20883_;
    }

    @Override
    protected float m_245547_(Player player) {
        // Zero speed means driver input moves nothing until HACKED ends.
        if (this.m_21023_(ModEffects.HACKED.get())) return 0.0F;
        return (float) this.m_21133_(Attributes.f_22279_);
    }

    // --- logic ---

    @Override
    public void m_8119_() {
        super.m_8119_();

        // While HACKED the mech throws off its riders.
        if (!this.m_9236_().f_46443_ && this.m_21023_(ModEffects.HACKED.get()) && this.m_20160_()) {
            this.m_20153_();
        }

        tickTurret();
    }

    private void tickTurret() {
        if (this.m_9236_().f_46443_ || turretCooldown-- > 0) return;
        if (this.m_20197_().size() < 2 || !(this.m_20197_().get(1) instanceof Player gunner)) return;
        if (this.m_21023_(ModEffects.HACKED.get())) return; // no fire while hacked

        // Find the nearest hostile the gunner is facing.
        LivingEntity target = this.m_9236_().m_6443_(Monster.class,
                        this.m_20191_().m_82400_(24.0), m -> m.m_6084_() && m != this
                                && !(m instanceof CaptainEntity) && !(m instanceof SquadUnitEntity)
                                && !(m instanceof SpiderMechEntity)
                                && gunner.m_20154_().m_82526_(m.m_20182_().m_82546_(gunner.m_20182_()).m_82541_()) > 0.5)
                .stream().min(Comparator.comparingDouble(this::m_20280_)).orElse(null);
        // Candidates must be within 24 blocks and inside the gunner's view cone, where a dot
        // product above 0.5 means less than 60 degrees off the look direction. Sight is tested
        // only on the closest candidate, so if it is blocked there is no shot, and because the
        // cooldown is not reset, the search runs again next tick.
        if (target == null || !this.m_142582_(target)) return;

        // Turret shot in the gunner's name.
        turretCooldown = 10; // ~2/sec
        SmartBulletEntity bullet = new SmartBulletEntity(this.m_9236_(), gunner, 6.0, false, 0.0);
        bullet.setHeavy(true);
        bullet.m_6034_(this.m_20185_(), this.m_20186_() + 1.6, this.m_20189_());
        // Aim starts at the bullet's position 1.6 above the mech and is normalized, so the 3.0
        // argument alone sets its scale.
        Vec3 dir = target.m_146892_().m_82492_(bullet.m_20185_(), bullet.m_20186_(), bullet.m_20189_()).m_82541_();
        bullet.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, 3.0F, 1.0F);
        this.m_9236_().m_7967_(bullet);
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_11738_, SoundSource.NEUTRAL, 0.5F, 1.6F);
    }

    @Override
    public boolean m_20068_() { return false; }
}
