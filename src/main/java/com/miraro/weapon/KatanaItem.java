/*
 * Melee katana built on the vanilla sword: every hit sets the target alight and, when the target
 * passes the m_20069_ check, also deals a flat 3.0 damage from a separate source. The tooltip
 * shows a red thermal line and, if attachment stacks are stored on the blade through
 * GunAttachments, lists each one's name.
 */
package com.miraro.weapon;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/** Cyberpunk katana: a vanilla sword with a burning melee strike. */
public class KatanaItem extends SwordItem {

    public KatanaItem(Tier tier, int attack, float speed, Properties props) {
        super(tier, attack, speed, props);
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Ignition and the bonus damage come before the sword's own hit handling.
        target.m_20254_(5);
        if (target.m_20069_()) {
            target.m_6469_(target.m_269291_().m_269549_(), 3.0f);
        }
        // Delegating keeps the vanilla sword's post-hit behaviour and its return value.
        return super.m_7579_(stack, target, attacker);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.miraro.thermal").m_130940_(ChatFormatting.RED));
        var attachments = GunAttachments.get(stack);
        if (!attachments.isEmpty()) {
            tooltip.add(Component.m_237115_("tooltip.miraro.attachments").m_130940_(ChatFormatting.LIGHT_PURPLE));
            for (ItemStack attachment : attachments) {
                tooltip.add(Component.m_237113_("  ").m_7220_(attachment.m_41786_()).m_130940_(ChatFormatting.AQUA));
            }
        }
    }
}
