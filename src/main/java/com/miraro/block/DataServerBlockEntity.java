/*
 * Block entity that builds up a count of Eurocredits. The static serverTick advances progress on
 * each call and turns every TICKS_PER_CREDIT calls into one stored credit, stopping at MAX_STORED.
 * collect hands the stored amount to a player as one EUROCREDIT stack and zeroes it. Both counters
 * are saved and loaded as integers under the keys "Progress" and "Stored".
 */
package com.miraro.block;

import com.miraro.registry.ModBlockEntities;
import com.miraro.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Accumulates Eurocredits over time until they are collected. */
public class DataServerBlockEntity extends BlockEntity {

    /**
     * 15 * 60 = 900 calls per credit. At one call per game tick and 20 ticks per second, that is
     * 45 seconds.
     */
    private static final int TICKS_PER_CREDIT = 15 * 60;
    /**
     * 64 is also the largest count collect puts in its single stack.
     */
    private static final int MAX_STORED = 64;

    private int progress;
    private int stored;

    public DataServerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.DATA_SERVER.get(), pos, state);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, DataServerBlockEntity server) {
        // At the cap, progress is left where it was rather than reset, so accrual resumes from
        // that point after collection.
        if (server.stored >= MAX_STORED) return;
        // The pre-increment makes the 900th call roll over. progress goes back to 0 and stored
        // rises by one.
        if (++server.progress >= TICKS_PER_CREDIT) {
            server.progress = 0;
            server.stored++;
            server.m_6596_();
        }
    }

    public void collect(Player player) {
        if (stored <= 0) {
            player.m_5661_(Component.m_237115_("message.miraro.server_empty"), true);
            return;
        }
        // stored is between 1 and 64 here, so one stack carries the whole amount.
        ItemStack credits = new ItemStack(ModItems.EUROCREDIT.get(), stored);
        // When m_36054_ returns false, the same stack is passed to m_36176_ instead.
        if (!player.m_150109_().m_36054_(credits)) {
            player.m_36176_(credits, false);
        }
        // The message reads stored before it is zeroed, so these two lines must stay in this
        // order.
        player.m_5661_(Component.m_237110_("message.miraro.server_collect", stored), true);
        stored = 0;
        m_6596_();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // These key strings must match the ones read in m_142466_.
        tag.m_128405_("Progress", progress);
        tag.m_128405_("Stored", stored);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        progress = tag.m_128451_("Progress");
        stored = tag.m_128451_("Stored");
    }
}
