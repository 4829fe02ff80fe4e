/*
 * Block whose m_6227_ handler binds the interacting player's captains to the block. When
 * level.f_46443_ is false, it collects every CaptainEntity in a box around the position whose
 * isOwnedBy accepts the player and calls setAnchor(pos) on each one. It then plays a sound and
 * shows the player how many captains were bound.
 */
package com.miraro.block;

import com.miraro.squad.CaptainEntity;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;

/** Cyber anchor — right-click binds every nearby owned captain to this position. */
public class AnchorBlock extends Block {

    public AnchorBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        // The search, sound and message run only when f_46443_ is false. The return value below is
        // derived from the same flag.
        if (!level.f_46443_) {
            // The box is new AABB(pos) passed through m_82400_(24), filtered by ownership of this
            // player only.
            List<CaptainEntity> captains = level.m_6443_(CaptainEntity.class,
                    new AABB(pos).m_82400_(24),
                    captain -> captain.isOwnedBy(player));
            for (CaptainEntity captain : captains) {
                captain.setAnchor(pos);
            }
            level.m_5594_(null, pos, SoundEvents.f_12326_, SoundSource.BLOCKS, 0.7F, 1.4F);
            // The message and sound still fire when no captain matched, and then show a count of
            // 0.
            player.m_5661_(Component.m_237110_("message.miraro.anchor_bound", captains.size())
                    .m_130940_(ChatFormatting.AQUA), true);
        }
        // m_19078_ gets the same flag, so both sides return a result for the same interaction.
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
