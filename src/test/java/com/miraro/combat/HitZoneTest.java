/*
 * Fires a smart bullet at a unit's given height and checks what each height does: low hits add
 * f_19597_, mid-body hits nothing, torso hits f_19613_, and head hits either deal damage or jolt,
 * as the unit's seeded roll decides.
 */
package com.miraro.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.miraro.TestGame;
import com.miraro.registry.ModEntities;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import org.junit.jupiter.api.Test;

class HitZoneTest {

    /** A unit at z, hit by a bullet flying along x at the given height above its feet (4 damage). */
    private static <T extends LivingEntity> T shoot(TestGame game, EntityType<T> type, double z, double height, long seed) {
        // The bullet starts 1.5 short of the unit and moves 2 along x per tick, so one tick
        // carries it through.
        T unit = game.spawn(type, 7700.5, 64, z);
        unit.m_217043_().m_188584_(seed);
        game.spawn(ModEntities.SMART_BULLET.get(), 7699.0, 64 + height, z).m_20334_(2.0, 0.0, 0.0);
        game.tick(1);
        return unit;
    }

    private static String effect(LivingEntity unit, MobEffect type) {
        var effect = unit.m_21124_(type);
        // Joins the effect's two numbers with a slash, or gives none when the effect is absent.
        return effect == null ? "none" : effect.m_19557_() + "/" + effect.m_19564_();
    }

    @Test
    void zonesByHeight() {
        TestGame game = new TestGame();
        var unitType = ModEntities.SQUAD_UNIT.get();

        LivingEntity legs = shoot(game, unitType, 0.5, 0.3, 0);
        assertEquals("200/2", effect(legs, MobEffects.f_19597_));
        // Health staying 20 shows a leg hit deals no damage.
        assertEquals(20.0F, legs.m_21223_());

        // The mech counts a hit at 0.2 as legs as well.
        var mech = shoot(game, ModEntities.SPIDER_MECH.get(), 10.5, 0.2, 0);
        assertEquals("200/2", effect(mech, MobEffects.f_19597_));
        assertEquals(0.6F, mech.m_274421_());

        LivingEntity middle = shoot(game, unitType, 20.5, 0.8, 0);
        assertEquals("none none 20.0", effect(middle, MobEffects.f_19597_) + " " + effect(middle, MobEffects.f_19613_) + " " + middle.m_21223_());

        LivingEntity torso = shoot(game, unitType, 30.5, 1.2, 0);
        assertEquals("200/1", effect(torso, MobEffects.f_19613_));
        assertEquals("none", effect(torso, MobEffects.f_19597_));

        // Head: the unit's roll picks 4 * 1.5 damage (seed 12345) or a jolt (seed 1).
        LivingEntity shotHead = shoot(game, unitType, 40.5, 1.7, 12345);
        assertEquals(18.0F, shotHead.m_21223_());
        assertEquals("none", effect(shotHead, MobEffects.f_19613_));
        LivingEntity joltedHead = shoot(game, unitType, 50.5, 1.7, 1);
        // A jolt deals no damage and adds both effects at 60/5 instead.
        assertEquals(20.0F, joltedHead.m_21223_());
        assertEquals("60/5", effect(joltedHead, MobEffects.f_19597_));
        assertEquals("60/5", effect(joltedHead, MobEffects.f_19613_));
    }
}
