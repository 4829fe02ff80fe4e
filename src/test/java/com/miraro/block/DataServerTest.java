/*
 * Drives data server blocks through earning, collection, a save loaded into a second block, and
 * the storage cap with a full inventory, reading each result from the player's latest action-bar
 * text.
 */
package com.miraro.block;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.miraro.TestGame;
import com.miraro.registry.ModBlocks;
import com.miraro.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class DataServerTest {

    private static String use(TestGame game, BlockPos pos) {
        game.useOn(pos);
        return game.lastActionBar();
    }

    /** The count of eurocredits in the stack, or -1 for another item. */
    private static int credits(ItemStack stack) {
        return stack.m_150930_(ModItems.EUROCREDIT.get()) ? stack.m_41613_() : -1;
    }

    @Test
    void earnsCollectsSurvivesReloadAndCaps() {
        TestGame game = new TestGame();
        BlockPos pos = new BlockPos(7500, 64, 0), copyPos = new BlockPos(7510, 64, 0);
        game.level.m_46597_(pos, ModBlocks.DATA_SERVER.get().m_49966_());
        assertEquals("Data server is empty", use(game, pos));

        // 900 ticks store one credit, so one credit takes 900 ticks.
        game.tick(900);
        assertEquals("Collected 1 eurocredits", use(game, pos));
        assertEquals(1, credits(game.player.m_150109_().m_8020_(0)));
        assertEquals("Data server is empty", use(game, pos));

        // Saved one tick short of its second credit, the progress and the credit carry over.
        game.tick(1799);
        // After 1799 more ticks one credit is stored with 899 ticks of progress; both travel in
        // the saved tag, so one tick on the copy completes the second.
        CompoundTag saved = game.level.m_7702_(pos).m_187480_();
        game.level.m_46597_(copyPos, ModBlocks.DATA_SERVER.get().m_49966_());
        game.level.m_7702_(copyPos).m_142466_(saved);
        game.tick(1);
        assertEquals("Collected 2 eurocredits", use(game, copyPos));
        // The 2 collected stack onto the 1 already in slot 0, giving 3.
        assertEquals(3, credits(game.player.m_150109_().m_8020_(0)));

        // Full at 64; with no room in the inventory the credits are dropped.
        saved.m_128405_("Stored", 63);
        // Stored 63 plus the 899 saved progress and 901 ticks would reach 65, so collecting 64
        // shows the count stops there.
        game.level.m_7702_(copyPos).m_142466_(saved);
        game.tick(901);
        // All 36 slots hold another item, so the credits can only appear as a dropped item entity.
        for (int i = 0; i < 36; i++) game.player.m_150109_().m_6836_(i, new ItemStack(Items.f_42383_));
        assertEquals("Collected 64 eurocredits", use(game, copyPos));
        assertEquals(64, credits(game.level.m_45976_(ItemEntity.class, null).get(0).m_32055_()));
        game.level.m_7471_(pos, false);
        game.level.m_7471_(copyPos, false);
    }
}
