/*
 * Reads the detection meter each unit carries in persistent data under CyberDetection while mobs
 * watch it. One test fills the meter at full rate until the mob targets; the other checks that
 * stealth fills about half as often and that an EMP jammer nearby stops filling.
 */
package com.miraro.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.miraro.TestGame;
import com.miraro.registry.ModBlocks;
import com.miraro.registry.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import org.junit.jupiter.api.Test;

class DetectionTest {

    private static int meter(LivingEntity intruder) {
        return intruder.getPersistentData().m_128451_("CyberDetection");
    }

    @Test
    void patrolFillsMeterThenTargets() {
        TestGame game = new TestGame();
        // Facing +z with a unit 20 ahead (out of its 16 of engagement); one fill per check, every 4 ticks.
        Mob enforcer = game.spawn(ModEntities.ENFORCER.get(), 7900.5, 64, 0.5);
        LivingEntity unit = game.spawn(ModEntities.SQUAD_UNIT.get(), 7900.5, 64, 20.5);
        // Checks land on ticks 1, 5, ..., 33, nine in 36 ticks; the tenth, on tick 37, fills the
        // meter, sets the target and resets the meter to 0.
        game.tick(36);
        assertEquals(9, meter(unit));
        assertNull(enforcer.m_5448_());
        game.tick(1);
        assertEquals(unit, enforcer.m_5448_());
        assertEquals(0, meter(unit));
    }

    @Test
    void sneakingFillsAtHalfRateAndJammedPatrolFillsNothing() {
        TestGame game = new TestGame();
        Mob maxTac = game.spawn(ModEntities.MAXTAC.get(), 7950.5, 64, 0.5);
        // 23 ahead: seen, and beyond the captain's 20 of engagement.
        LivingEntity captain = game.spawn(ModEntities.CAPTAIN.get(), 7950.5, 64, 23.5);
        CompoundTag tag = captain.m_20240_(new CompoundTag());
        tag.m_128379_("Stealth", true);
        captain.m_20258_(tag);
        captain.m_217043_().m_188584_(12345);
        int fills = 0;
        for (int check = 0; check < 100; check++) {
            int before = meter(captain);
            game.tick(4);
            // A drop means the meter filled and reset on targeting, counted as one fill; otherwise
            // the rise is added.
            fills += meter(captain) < before ? 1 : meter(captain) - before;
        }
        // Half of 100 checks is about 50 fills; the range allows for the seeded random roll.
        assertTrue(fills > 35 && fills < 65, "fills: " + fills);
        assertEquals(captain, maxTac.m_5448_());

        BlockPos jammer = new BlockPos(8000, 64, -4);
        game.level.m_46597_(jammer, ModBlocks.EMP_JAMMER.get().m_49966_());
        Mob enforcer = game.spawn(ModEntities.ENFORCER.get(), 8000.5, 64, 0.5);
        LivingEntity unit = game.spawn(ModEntities.SQUAD_UNIT.get(), 8000.5, 64, 20.5);
        // 60 ticks is 15 checks, more than the 10 that targeted without a jammer, yet the meter
        // stays 0.
        game.tick(60);
        assertEquals(0, meter(unit));
        assertNull(enforcer.m_5448_());
        game.level.m_7471_(jammer, false);
    }
}
