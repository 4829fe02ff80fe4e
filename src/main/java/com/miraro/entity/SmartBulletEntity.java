/*
 * An arrow-based projectile that can steer toward a hostile mob ahead of it and, when heavy,
 * knocks soft blocks loose on impact. The shooter constructor sets damage, homing and range, while
 * setHeavy is a separate call made before launch. m_8119_ runs the parent update, removes the
 * bullet once f_19797_ exceeds 60, bends the velocity toward findTarget's pick on the server, and
 * draws a trail on the client.
 */
package com.miraro.entity;

import com.miraro.registry.ModEntities;
import com.miraro.squad.CaptainEntity;
import com.miraro.squad.SquadUnitEntity;
import com.miraro.vehicle.SpiderMechEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class SmartBulletEntity extends AbstractArrow {

    private boolean homing;
    /**
     * Half-size of the search box around the bullet's block position; 12 turns the one-block box
     * into one 25 blocks across.
     */
    private double homingRange = 12.0;
    /**
     * Stays false unless setHeavy is called, since no constructor sets it.
     */
    private boolean heavy;

    public SmartBulletEntity(EntityType<? extends SmartBulletEntity> type, Level level) {
        super(type, level);
    }

    public SmartBulletEntity(Level level, LivingEntity shooter, double damage, boolean homing, double homingRange) {
        super(ModEntities.SMART_BULLET.get(), shooter, level);
        this.m_36781_(damage);
        this.homing = homing;
        this.homingRange = homingRange;
        this.f_36705_ = Pickup.DISALLOWED;
    }

    public void setHeavy(boolean h) {
        this.heavy = h;
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        // Тяжёлая пуля обрушивает мягкие блоки
        if (heavy && !this.m_9236_().f_46443_) {
            BlockPos pos = result.m_82425_();
            BlockState state = this.m_9236_().m_8055_(pos);
            float destroyTime = state.m_60800_(this.m_9236_(), pos);
            if (destroyTime >= 0 && destroyTime <= 3.0F && !state.m_60795_()) {
                FallingBlockEntity.m_201971_(this.m_9236_(), pos, state);
                this.m_9236_().m_7471_(pos, false);
                // The return skips the parent hit handling once the block has been dropped and the
                // bullet removed.
                this.m_146870_();
                return;
            }
        }
        super.m_8060_(result);
    }

    @Override
    protected ItemStack m_7941_() {
        return ItemStack.f_41583_;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.f_19797_ > 60) {
            this.m_146870_();
            return;
        }
        if (!this.m_9236_().f_46443_ && homing && !this.f_36703_) {
            LivingEntity target = findTarget();
            if (target != null) {
                // Плавно доворачиваем к цели, сохраняя скорость
                Vec3 toTarget = target.m_146892_().m_82546_(this.m_20182_()).m_82541_();
                Vec3 currentMotion = this.m_20184_();
                double speed = currentMotion.m_82553_();
                // Moves the heading 0.3 of the way toward the target, renormalises, then restores
                // the old speed: heading (1,0,0) toward (0,0,1) gives (0.7,0,0.3), about
                // (0.92,0,0.39) normalised, so the turn spreads over several ticks.
                Vec3 newMotion = currentMotion.m_82541_().m_165921_(toTarget, 0.3).m_82541_().m_82490_(speed);
                this.m_20256_(newMotion);
            }
        }
        if (this.m_9236_().f_46443_ && !this.f_36703_) {
            this.m_9236_().m_7106_(ParticleTypes.f_175830_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 0, 0, 0);
        }
    }

    /**
     * Picks, among live Monsters in the box other than the owner, players, captains, squad units
     * and spider mechs, the nearest whose direction has a dot product above 0.3 with the velocity,
     * roughly within 72 degrees of the heading; null if none pass.
     */
    private LivingEntity findTarget() {
        AABB box = new AABB(this.m_20183_()).m_82400_(homingRange);
        List<LivingEntity> entities = this.m_9236_().m_6443_(LivingEntity.class, box,
                e -> e.m_6084_()
                        && e != this.m_19749_()
                        && e instanceof Monster
                        && !(e instanceof Player)
                        && !(e instanceof CaptainEntity)
                        && !(e instanceof SquadUnitEntity)
                        && !(e instanceof SpiderMechEntity));
        // Только цели примерно впереди по курсу, ближайшая первой
        return entities.stream()
                .filter(e -> {
                    Vec3 dir = this.m_20184_().m_82541_();
                    Vec3 toEnt = e.m_20182_().m_82546_(this.m_20182_()).m_82541_();
                    return dir.m_82526_(toEnt) > 0.3;
                })
                .min((a, b) -> Double.compare(this.m_20280_(a), this.m_20280_(b)))
                .orElse(null);
    }
}
