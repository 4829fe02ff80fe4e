package com.miraro.menu;

import static com.miraro.registry.ModItems.*;
import static net.minecraft.world.inventory.ClickType.PICKUP;
import static net.minecraft.world.inventory.ClickType.QUICK_MOVE;
import static org.junit.jupiter.api.Assertions.*;

import com.miraro.TestGame;
import com.miraro.client.WeaponTerminalScreen;
import com.miraro.registry.ModBlocks;
import com.miraro.weapon.GunAttachments;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class WeaponTerminalTest {

    private static List<Item> fitted(ItemStack weapon) {
        return GunAttachments.get(weapon).stream().map(ItemStack::m_41720_).toList();
    }

    @Test
    void terminalFitsAttachmentsOntoTheWeapon() {
        TestGame game = new TestGame();
        Inventory inventory = game.player.m_150109_();
        ItemStack gun = new ItemStack(YUKIMURA.get());
        GunAttachments.set(gun, List.of(new ItemStack(SMART_PROJECTOR.get())));
        inventory.m_6836_(0, gun);
        inventory.m_6836_(1, new ItemStack(QUANTUM_SILENCER.get()));
        BlockPos pos = new BlockPos(0, 64, 2);
        game.level.m_46597_(pos, ModBlocks.WEAPON_TERMINAL.get().m_49966_());
        game.useOn(pos);
        WeaponTerminalMenu menu = assertInstanceOf(WeaponTerminalMenu.class, game.player.f_36096_);
        assertInstanceOf(WeaponTerminalScreen.class, game.client().f_91080_);
        GuiGraphics frame = game.client().renderFrame(0, 0);
        // the panel centred in 427 x 240, the weapon slot's frame, the labels
        assertTrue(frame.rects().containsAll(List.of(new GuiGraphics.Rect(125, 37, 301, 203, 0xFF0D0F14),
                new GuiGraphics.Rect(150, 66, 168, 84, 0xFF7A3FA8))));
        assertTrue(frame.texts().stream().map(GuiGraphics.Text::text).toList().containsAll(List.of("Weapon Terminal",
                "Inventory", "Weapon", "SGT", "BRL", "RCV", "FW", "Insert a weapon")));

        // no weapon: the silencer is refused by shift-click and by hand
        menu.m_150399_(33, 0, QUICK_MOVE, game.player);
        assertEquals(QUANTUM_SILENCER.get(), inventory.m_8020_(1).m_41720_());
        menu.m_150399_(33, 0, PICKUP, game.player);
        menu.m_150399_(2, 0, PICKUP, game.player);
        assertEquals(QUANTUM_SILENCER.get(), menu.m_142621_().m_41720_());
        // the weapon shift-clicked in shows its projector; the barrel module is refused in the sight slot
        menu.m_150399_(32, 0, QUICK_MOVE, game.player);
        menu.m_150399_(1, 0, PICKUP, game.player);
        assertEquals(List.of(YUKIMURA.get(), SMART_PROJECTOR.get(), QUANTUM_SILENCER.get()), List.of(
                menu.getWeapon().m_41720_(), menu.m_38853_(1).m_7993_().m_41720_(), menu.m_142621_().m_41720_()));
        menu.m_150399_(2, 0, PICKUP, game.player);
        assertEquals(List.of(SMART_PROJECTOR.get(), QUANTUM_SILENCER.get()), fitted(menu.getWeapon()));
        // shift-clicked out to the last hotbar slot and off the weapon
        menu.m_150399_(1, 0, QUICK_MOVE, game.player);
        assertEquals(SMART_PROJECTOR.get(), inventory.m_8020_(8).m_41720_());
        assertEquals(List.of(QUANTUM_SILENCER.get()), fitted(menu.getWeapon()));
        game.tick(1);
        assertTrue(game.client().renderFrame(0, 0).texts().stream().anyMatch(t -> t.text().equals("Modules: 1/4")));

        // closed on the client, as Escape does: the server closes its menu and hands the weapon back
        game.client().f_91080_.m_7379_();
        assertNull(game.client().f_91080_);
        game.tick(1);
        assertNull(game.player.f_36096_);
        assertEquals(List.of(QUANTUM_SILENCER.get()), fitted(inventory.m_8020_(0)));

        // logged out with the weapon in the terminal: it drops at the player, as the player was already saved
        game.useOn(pos);
        game.player.f_36096_.m_150399_(32, 0, QUICK_MOVE, game.player);
        game.server.m_6846_().m_11286_(game.player);
        ItemEntity dropped = game.level.m_6443_(ItemEntity.class, new AABB(pos).m_82400_(3), e -> true).get(0);
        assertEquals(List.of(QUANTUM_SILENCER.get()), fitted(dropped.m_32055_()));
    }
}
