/*
 * Stores two block positions in the stack's tag over separate block uses, and passes them to a
 * captain when used on one. Block uses cycle: with no first mark, or with both marks set, a use
 * writes a new first mark and removes the second; with only a first mark, it writes the second.
 * Use on an owned captain needs both marks and leaves them in place, so one zone can be given to
 * several captains.
 */
package com.miraro.squad;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/**
 * The tactical tablet issues zone orders: use it on two blocks to mark a zone, then use it on
 * an owned captain to order it to mine that zone.
 */
public class TacticalTabletItem extends Item {

    /**
     * Both keys stay in the stack's tag until overwritten or removed by the next marking cycle.
     */
    private static final String TAG_FIRST = "ZoneFirst";
    private static final String TAG_SECOND = "ZoneSecond";

    public TacticalTabletItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        Player player = context.m_43723_();
        // Nothing is written when f_46443_ is set or no player is present, so marks change only on
        // the other side.
        if (level.f_46443_ || player == null) return InteractionResult.SUCCESS;

        CompoundTag tag = context.m_43722_().m_41784_();
        BlockPos pos = context.m_8083_();
        // E.g. uses on blocks A, B and C give first A, then second B, then first C with the second
        // removed, so a captain use then fails until another block is marked.
        if (!tag.m_128441_(TAG_FIRST) || tag.m_128441_(TAG_SECOND)) {
            // Fresh marking session: first use (or a third use re-marks from scratch).
            tag.m_128365_(TAG_FIRST, NbtUtils.m_129224_(pos));
            tag.m_128473_(TAG_SECOND);
            player.m_5661_(Component.m_237110_(
                    "message.miraro.zone_first", pos.m_123341_(), pos.m_123342_(), pos.m_123343_())
                    .m_130940_(ChatFormatting.AQUA), true);
        } else {
            tag.m_128365_(TAG_SECOND, NbtUtils.m_129224_(pos));
            player.m_5661_(Component.m_237110_(
                    "message.miraro.zone_second", pos.m_123341_(), pos.m_123342_(), pos.m_123343_())
                    .m_130940_(ChatFormatting.AQUA), true);
        }
        return InteractionResult.CONSUME;
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        // PASS for anything but an owned captain lets the click go on to other handlers.
        if (!(target instanceof CaptainEntity captain) || !captain.isOwnedBy(player)) {
            return InteractionResult.PASS;
        }
        if (player.m_9236_().f_46443_) return InteractionResult.SUCCESS;

        CompoundTag tag = stack.m_41784_();
        // A half-marked tablet gives a red message and FAIL without touching the captain.
        if (!tag.m_128441_(TAG_FIRST) || !tag.m_128441_(TAG_SECOND)) {
            player.m_5661_(Component.m_237115_("message.miraro.zone_missing")
                    .m_130940_(ChatFormatting.RED), true);
            return InteractionResult.FAIL;
        }
        BlockPos a = NbtUtils.m_129239_(tag.m_128469_(TAG_FIRST));
        BlockPos b = NbtUtils.m_129239_(tag.m_128469_(TAG_SECOND));
        // Corners are passed in marking order, first then second, without sorting.
        captain.orderMine(a, b);
        player.m_5661_(Component.m_237115_("message.miraro.zone_assigned")
                .m_130940_(ChatFormatting.GREEN), true);
        return InteractionResult.SUCCESS;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level,
                        List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.miraro.tablet").m_130940_(ChatFormatting.GRAY));
    }
}
