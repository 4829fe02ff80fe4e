/*
 * Opens the weapon terminal menu for any player who uses this block; the block keeps no entity or
 * state of its own.
 */
package com.miraro.block;

import com.miraro.menu.WeaponTerminalMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** Weapon terminal — right-click opens the attachment menu for the clicked weapon. */
public class WeaponTerminalBlock extends Block {

    public WeaponTerminalBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        if (!level.f_46443_) {
            // A new WeaponTerminalMenu is built for each opening from the window id and the
            // player's inventory, titled by the block's translation key.
            player.m_5893_(new SimpleMenuProvider((windowId, inventory, p) -> new WeaponTerminalMenu(windowId, inventory),
                    Component.m_237115_("block.miraro.weapon_terminal")));
        }
        // Use returns on both sides, with f_46443_ passed to m_19078_ so the result can differ
        // between them.
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
