/*
 * Backs a block with a DataServerBlockEntity: the block creates one entity per position, supplies
 * a ticker that forwards each tick to DataServerBlockEntity.serverTick, and on use passes the
 * player to the entity's collect method. Ticking and collection both run only where level.f_46443_
 * is false, and use returns the result m_19078_ gives for that flag on either side.
 */
package com.miraro.block;

import com.miraro.registry.ModBlockEntities;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** Data server — holds a DataServerBlockEntity that earns credits; right-click collects them. */
public class DataServerBlock extends Block implements EntityBlock {

    public DataServerBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new DataServerBlockEntity(pos, state);
    }

    /** Only the server ticks the block entity. */
    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker is returned when f_46443_ is set or for any type other than the registered
        // DATA_SERVER one, which is what makes the cast in the lambda hold.
        if (level.f_46443_ || type != ModBlockEntities.DATA_SERVER.get()) return null;
        return (l, pos, s, blockEntity) -> DataServerBlockEntity.serverTick(l, pos, s, (DataServerBlockEntity) blockEntity);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        // The pattern match skips a position whose entity is absent or of another class.
        if (!level.f_46443_ && level.m_7702_(pos) instanceof DataServerBlockEntity server) {
            server.collect(player);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
