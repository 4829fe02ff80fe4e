package com.miraro.combat;

import com.miraro.energy.EnergyGrid;
import com.miraro.entity.DroneEntity;
import com.miraro.entity.EnforcerEntity;
import com.miraro.entity.MaxTacEntity;
import com.miraro.squad.CaptainEntity;
import com.miraro.squad.SquadUnitEntity;
import com.miraro.vehicle.SpiderMechEntity;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Cross-cutting combat rules for cyber units.
 *
 * <p>1) Hitbox zones. The hit zone is read from the projectile's vertical
 * position relative to the target: low hits slow the unit (mechs also lose
 * step height), head hits either deal bonus damage or jolt the unit with
 * slowness and weakness, upper-torso hits apply weakness.
 *
 * <p>2) Detection meter. Enforcers and MaxTac units fill a detection meter on
 * squad units they can see inside their vision cone; jammers blank this
 * entirely. Sneaking units fill the meter at half the rate on average. A full
 * meter makes the patrol target the intruder.
 */
public class CombatEvents {

    /**
     * Stored on the intruder, so every patrol that sees it adds to the same meter.
     */
    private static final String TAG_DETECTION = "CyberDetection";
    /**
     * One patrol seeing a walking unit on every check fills this in 40 ticks; a sneaking unit
     * takes about 80 on average.
     */
    private static final int DETECTION_FULL = 10;

    @SubscribeEvent
    public void onLivingHurt(LivingHurtEvent event) {
        LivingEntity target = event.getEntity();
        if (target.m_9236_().f_46443_ || !isCyberUnit(target)) return;
        // Only projectile hits get zone effects; other damage passes through unchanged.
        if (!(event.getSource().m_7640_() instanceof Projectile projectile)) return;

        // Share of the target's height where the projectile is; the 0.1 floor avoids dividing by
        // zero. Example: 1.2 up on a 2.0-tall unit gives 0.6, an upper-torso hit. From 0.35 to 0.5
        // nothing applies.
        double frac = (projectile.m_20186_() - target.m_20186_())
                / Math.max(0.1, target.m_20206_());

        if (frac < 0.35) {
            // Legs / treads: slowness; mechs also lose step height.
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 200, 2));
            if (target instanceof SpiderMechEntity mech) {
                mech.m_274367_(0.6F);
            }
        } else if (frac > 0.75) {
            // Head: bonus damage or a short slowness + weakness jolt.
            if (target.m_217043_().m_188501_() < 0.5F) {
                // Example: 8 damage becomes 12.
                event.setAmount(event.getAmount() * 1.5F);
            } else {
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 5));
                target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 60, 5));
            }
        } else if (frac > 0.5) {
            // Upper torso: weakness.
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 200, 1));
        }
    }

    private static boolean isCyberUnit(LivingEntity entity) {
        return entity instanceof SquadUnitEntity
                || entity instanceof CaptainEntity
                || entity instanceof SpiderMechEntity
                || entity instanceof EnforcerEntity
                || entity instanceof MaxTacEntity
                || entity instanceof DroneEntity;
    }

    @SubscribeEvent
    public void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Mob patrol)) return;
        if (!(patrol instanceof EnforcerEntity || patrol instanceof MaxTacEntity)) return;
        // Server only, and every fourth tick to limit scans and sight rays.
        if (patrol.m_9236_().f_46443_ || patrol.f_19797_ % 4 != 0) return;
        ServerLevel level = (ServerLevel) patrol.m_9236_();
        if (EnergyGrid.isJammed(level, patrol.m_20182_())) return;

        List<LivingEntity> intruders = level.m_6443_(LivingEntity.class,
                patrol.m_20191_().m_82400_(24.0),
                e -> e instanceof SquadUnitEntity || e instanceof CaptainEntity);

        for (LivingEntity intruder : intruders) {
            // Cheap angle test before the sight ray.
            if (!inVisionCone(patrol, intruder)) continue;
            if (!patrol.m_142582_(intruder)) continue;

            boolean stealth = intruder.m_6144_();
            // A sneaking unit skips the fill on a coin flip.
            int fill = (stealth && intruder.m_217043_().m_188499_()) ? 0 : 1;
            int detection = intruder.getPersistentData().m_128451_(TAG_DETECTION) + fill;

            if (detection >= DETECTION_FULL) {
                // Reset before targeting so the next detection needs a full meter again.
                intruder.getPersistentData().m_128405_(TAG_DETECTION, 0);
                patrol.m_6710_(intruder);
                level.m_8767_(ParticleTypes.f_123792_, patrol.m_20185_(), patrol.m_20188_() + 0.5, patrol.m_20189_(), 3, 0.2, 0.2, 0.2, 0.0);
            } else {
                // Meter 1 shows one particle, meter 9 shows four.
                intruder.getPersistentData().m_128405_(TAG_DETECTION, detection);
                // More particles as the meter fills.
                level.m_8767_(ParticleTypes.f_123797_,
                        intruder.m_20185_(), intruder.m_20186_() + intruder.m_20206_() + 0.4, intruder.m_20189_(),
                        Math.max(1, detection / 2), 0.2, 0.05, 0.2, 0.0);
            }
        }
    }

    private static boolean inVisionCone(Mob patrol, LivingEntity target) {
        Vec3 look = patrol.m_20252_(1.0F);
        Vec3 to = target.m_146892_().m_82546_(patrol.m_146892_());
        double dist = to.m_82553_();
        // Near-zero distance is rejected so the division below stays finite.
        if (dist > 24.0 || dist < 0.001) return false;
        Vec3 dir = to.m_82490_(1.0 / dist);
        // ~90 degree horizontal cone.
        Vec3 lookFlat = new Vec3(look.f_82479_, 0.0, look.f_82481_).m_82541_();
        Vec3 dirFlat = new Vec3(dir.f_82479_, 0.0, dir.f_82481_).m_82541_();
        // cos 45° is about 0.707, allowing 45° either side of the look direction.
        if (lookFlat.m_82526_(dirFlat) < Math.cos(Math.toRadians(45.0))) return false;
        // Vertical limit of 45 degrees up or down.
        double pitch = Math.toDegrees(Math.asin(Math.abs(dir.f_82480_)));
        return pitch <= 45.0;
    }
}
