// Stand-in for net.minecraft.world.level.block.state.BlockState (Minecraft 1.20.1 host): one state per block.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.phys.BlockHitResult;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block m_60734_() {
        return block;
    }

    public boolean m_60713_(Block other) {
        return block == other;
    }

    public boolean m_204336_(TagKey<Block> tag) {
        return tag.contains(block);
    }

    public boolean m_60795_() {
        return block.properties.isAir;
    }

    public float m_60800_(BlockGetter level, BlockPos pos) {
        return block.properties.destroyTime;
    }

    /** A full solid cube conducts; air and blocks without collision don't. */
    public boolean m_60804_(BlockGetter level, BlockPos pos) {
        // Any block with collision conducts here, even a partial one; the host by default asks
        // whether its collision shape is a full cube.
        return block.properties.hasCollision;
    }

    public boolean hasCollision() {
        return block.properties.hasCollision;
    }

    public boolean m_155947_() {
        return block instanceof EntityBlock;
    }

    public InteractionResult m_60664_(Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        return block.m_6227_(this, level, hit.m_82425_(), player, hand, hit);
    }

    public void m_60696_(Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
        block.m_6807_(this, level, pos, oldState, isMoving);
    }

    public void m_60753_(Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        block.m_6810_(this, level, pos, newState, isMoving);
    }

    public void m_222963_(ServerLevel level, BlockPos pos, RandomSource random) {
        block.m_213897_(this, level, pos, random);
    }

    @Override
    public String toString() {
        return "Block{" + block + "}";
    }
}
