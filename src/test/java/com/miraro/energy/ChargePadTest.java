/*
 * Checks charging by pads on the energy grid. Units standing on a pad powered by a nearby
 * generator gain energy, with one particle per charge. Units beside a pad, or on an unpowered pad,
 * keep their energy, and a low unit picks the nearest pad as its path target. The helpers set and
 * read a unit's Energy value through the tag the unit writes and loads back.
 */
package com.miraro.energy;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.miraro.TestGame;
import com.miraro.registry.ModBlocks;
import com.miraro.registry.ModEntities;
import com.miraro.squad.SquadUnitEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class ChargePadTest {

    private static SquadUnitEntity unit(TestGame game, double x, int energy) {
        SquadUnitEntity unit = game.spawn(ModEntities.SQUAD_UNIT.get(), x, 65, 0.5);
        // The tag is taken from the unit first, so loading it back keeps every other saved value
        // and changes only Energy.
        CompoundTag tag = unit.m_20240_(new CompoundTag());
        tag.m_128405_("Energy", energy);
        unit.m_20258_(tag);
        return unit;
    }

    private static int energy(SquadUnitEntity unit) {
        return unit.m_20240_(new CompoundTag()).m_128451_("Energy");
    }

    private static long sparks(ServerLevel level) {
        return level.particles.stream().filter(p -> p.type() == ParticleTypes.f_175830_).count();
    }

    @Test
    void poweredPadChargesUnitsOnItAndLowUnitsHeadForNearestPad() {
        TestGame game = new TestGame();
        ServerLevel level = game.level;
        // The generator is 5 blocks from the near pad and 40 from the far one, so only the near
        // pad is expected to be powered.
        BlockPos gen = new BlockPos(7300, 64, 0), pad = new BlockPos(7305, 64, 0), farPad = new BlockPos(7340, 64, 0);
        level.m_46597_(gen, ModBlocks.ENERGY_GENERATOR.get().m_49966_());
        level.m_46597_(pad, ModBlocks.CHARGE_PAD.get().m_49966_());
        level.m_46597_(farPad, ModBlocks.CHARGE_PAD.get().m_49966_());
        SquadUnitEntity onPad = unit(game, 7305.5, 85);
        SquadUnitEntity offPad = unit(game, 7309.5, 50);
        SquadUnitEntity onUnpowered = unit(game, 7340.5, 50);
        SquadUnitEntity low = unit(game, 7325.5, 10);

        game.tick(20);
        // The asserted values fit ten energy per charge with a cap of 100: 85 becomes 95, then 105
        // is held at 100, and the spark count stops at two once the unit is full.
        assertEquals(95, energy(onPad));
        assertEquals(1, sparks(level));
        game.tick(40);
        assertEquals(100, energy(onPad));
        assertEquals(2, sparks(level));
        assertEquals(50, energy(offPad));
        assertEquals(50, energy(onUnpowered));
        // The unpowered pad at 15 is nearer than the powered one at 20.
        assertEquals(new Vec3(7340.5, 65, 0.5), low.m_21573_().getTargetPos());

        level.m_7471_(pad, false);
        level.m_7471_(farPad, false);
        level.m_7471_(gen, false);
    }
}
