// Stand-in for net.minecraft.world.entity.item.FallingBlockEntity (Minecraft 1.20.1 host): a block that falls and lands.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class FallingBlockEntity extends Entity {
    private BlockState blockState = Blocks.f_50016_.m_49966_();

    public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level) {
        super(type, level);
    }

    /** Takes the block out of the world at the position and lets it fall as an entity. */
    public static FallingBlockEntity m_201971_(Level level, BlockPos pos, BlockState state) {
        FallingBlockEntity entity = new FallingBlockEntity(EntityType.FALLING_BLOCK, level);
        entity.blockState = state;
        entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        level.m_46597_(pos, Blocks.f_50016_.m_49966_());
        level.m_7967_(entity);
        return entity;
    }

    public BlockState m_31980_() {
        return blockState;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        m_20334_(0, m_20184_().f_82480_ - 0.04, 0);
        if (moveAndLand() >= 0 && !m_9236_().f_46443_) {
            m_9236_().m_46597_(m_20183_(), blockState);
            m_146870_();
        }
    }
}
