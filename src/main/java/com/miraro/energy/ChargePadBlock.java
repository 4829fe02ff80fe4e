/*
 * Keeps a charge pad registered with EnergyGrid and, on a repeating 20-tick cycle, gives 10 energy
 * to each SquadUnitEntity near the pad whenever EnergyGrid reports the pad's position powered.
 * Placement starts the cycle, each tick re-adds the pad and reschedules, and replacing the block
 * with a different block drops it from the pad set that nearestPad searches.
 */
package com.miraro.energy;

import com.miraro.squad.SquadUnitEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * Charge pad a unit must stand on to regain battery. Registers with the
 * energy grid and tops up squad units close to the pad while the pad is
 * powered by the grid.
 */
public class ChargePadBlock extends Block {

    public ChargePadBlock(BlockBehaviour.Properties properties) {
        super(properties.m_60977_());
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Adding on every tick costs nothing extra because the pad set ignores duplicates, and it
        // puts back a pad whose position is missing from the set.
        EnergyGrid.addPad(level, pos);
        charge(level, pos);
        level.m_186460_(pos, this, 20);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // A change to another state of this same block skips removal, so only real replacement
        // unregisters the pad.
        if (level instanceof ServerLevel serverLevel && !state.m_60713_(newState.m_60734_())) {
            EnergyGrid.removePad(serverLevel, pos);
        }
        super.m_6810_(state, level, pos, newState, isMoving);
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
        super.m_6807_(state, level, pos, oldState, isMoving);
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_186460_(pos, this, 20);
        }
    }

    private void charge(ServerLevel level, BlockPos pos) {
        if (!EnergyGrid.isPowered(level, pos)) return;
        // The box grows 1.5 blocks sideways and 2 vertically from the pad's cell, so it spans 4 by
        // 5 by 4 blocks.
        List<SquadUnitEntity> units = level.m_45976_(SquadUnitEntity.class,
                new AABB(pos).m_82377_(1.5, 2.0, 1.5));
        for (SquadUnitEntity unit : units) {
            // Particles appear only for units where chargeEnergy returns true.
            if (unit.chargeEnergy(10)) {
                level.m_8767_(ParticleTypes.f_175830_, unit.m_20185_(), unit.m_20186_() + 1.0, unit.m_20189_(),
                        4, 0.3, 0.5, 0.3, 0.05);
            }
        }
    }
}
