/*
 * Registers a generator, relay or jammer position with EnergyGrid according to the Role fixed at
 * construction, so one class serves all three block kinds. Placement registers and starts a
 * 40-tick cycle that keeps re-registering, and replacement by a different block unregisters.
 */
package com.miraro.energy;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Generator, relay or jammer block that registers its position with the
 * {@link EnergyGrid}.
 */
public class GridBlock extends Block {

    public enum Role { GENERATOR, RELAY, JAMMER }

    private final Role role;

    public GridBlock(BlockBehaviour.Properties properties, Role role) {
        super(properties);
        this.role = role;
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
        super.m_6807_(state, level, pos, oldState, isMoving);
        // The block comparison keeps state changes of the same block from registering again and
        // from starting a second tick cycle.
        if (level instanceof ServerLevel serverLevel && !state.m_60713_(oldState.m_60734_())) {
            register(serverLevel, pos);
            serverLevel.m_186460_(pos, this, 40);
        }
    }

    /**
     * For generators and relays each re-registration also sets the grid's dirty flag, so the
     * energized set is rebuilt on the next isPowered query at least once per 40 ticks.
     */
    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Re-register on every scheduled tick and reschedule.
        register(level, pos);
        level.m_186460_(pos, this, 40);
    }

    private void register(ServerLevel level, BlockPos pos) {
        switch (role) {
            case GENERATOR -> EnergyGrid.addGenerator(level, pos);
            case RELAY -> EnergyGrid.addRelay(level, pos);
            case JAMMER -> EnergyGrid.addJammer(level, pos);
        }
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Same-block state changes keep the registration; only real replacement removes it, and
        // removing a generator or relay marks the grid dirty.
        if (level instanceof ServerLevel serverLevel && !state.m_60713_(newState.m_60734_())) {
            switch (role) {
                case GENERATOR -> EnergyGrid.removeGenerator(serverLevel, pos);
                case RELAY -> EnergyGrid.removeRelay(serverLevel, pos);
                case JAMMER -> EnergyGrid.removeJammer(serverLevel, pos);
            }
        }
        super.m_6810_(state, level, pos, newState, isMoving);
    }
}
