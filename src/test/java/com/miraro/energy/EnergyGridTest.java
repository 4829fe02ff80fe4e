/*
 * Exercises EnergyGrid's power and jamming queries as blocks are placed and removed. A generator
 * powers points around it, and a relay 16 away extends the reach. A wall on the link cuts the
 * relay off after a rebuild. Removing a relay, generator or jammer takes effect at once, with no
 * tick needed.
 */
package com.miraro.energy;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.miraro.TestGame;
import com.miraro.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class EnergyGridTest {

    @Test
    void relayChainWallRegistrationRemovalAndJammer() {
        TestGame game = new TestGame();
        ServerLevel level = game.level;
        BlockPos gen = new BlockPos(7000, 64, 0), relay = new BlockPos(7016, 64, 0), wall = new BlockPos(7008, 64, 0);
        BlockPos nearGen = new BlockPos(7000, 64, 10), viaRelay = new BlockPos(7030, 64, 0);
        level.m_46597_(gen, ModBlocks.ENERGY_GENERATOR.get().m_49966_());
        level.m_46597_(relay, ModBlocks.LASER_RELAY.get().m_49966_());
        // The generator's reach covers 10 but not 17; the relay, 16 along x, carries power to 7030
        // (14 past it) but not to 7040 (24 past it).
        assertTrue(EnergyGrid.isPowered(level, nearGen));
        assertTrue(EnergyGrid.isPowered(level, viaRelay));
        assertFalse(EnergyGrid.isPowered(level, new BlockPos(7040, 64, 0)));
        assertFalse(EnergyGrid.isPowered(level, new BlockPos(7000, 64, 17)));

        // A wall across the link: the network is rebuilt within 20 ticks, and the wall also shades the generator.
        level.m_46597_(wall, Blocks.f_50069_.m_49966_());
        game.tick(20);
        assertFalse(EnergyGrid.isPowered(level, viaRelay));
        // 7012 lies between the wall and the relay, so it gets power from neither side.
        assertFalse(EnergyGrid.isPowered(level, new BlockPos(7012, 64, 0)));
        assertTrue(EnergyGrid.isPowered(level, nearGen));

        // Taking the wall away changes no node; the nodes' scheduled re-registration at tick 40 rebuilds it.
        level.m_7471_(wall, false);
        // The 20 ticks above and these 19 bring the game to tick 39, so the next single tick is
        // the 40 that the rebuild waits for.
        game.tick(19);
        assertFalse(EnergyGrid.isPowered(level, viaRelay));
        game.tick(1);
        assertTrue(EnergyGrid.isPowered(level, viaRelay));

        // Removing the relay cuts the far point with no tick in between, while the generator still
        // powers the near one.
        level.m_7471_(relay, false);
        assertFalse(EnergyGrid.isPowered(level, viaRelay));
        assertTrue(EnergyGrid.isPowered(level, nearGen));
        level.m_7471_(gen, false);
        assertFalse(EnergyGrid.isPowered(level, nearGen));

        BlockPos jammer = new BlockPos(7060, 64, 0);
        level.m_46597_(jammer, ModBlocks.EMP_JAMMER.get().m_49966_());
        // The jammer's cover reaches 15 along x but not 17.
        assertTrue(EnergyGrid.isJammed(level, new Vec3(7075, 64.5, 0.5)));
        assertFalse(EnergyGrid.isJammed(level, new Vec3(7077, 64.5, 0.5)));
        level.m_7471_(jammer, false);
        assertFalse(EnergyGrid.isJammed(level, new Vec3(7075, 64.5, 0.5)));
    }
}
