package com.miraro.weapon;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Shared behaviours every gun uses: reloading from the inventory, the Mirmidon chip, tooltips. */
public class WeaponUtil {

    /**
     * Refills a weapon's magazine from matching items in the player's inventory. Creative players
     * fill instantly without consuming anything.
     *
     * @param ammoItem the item that counts as a round
     */
    public static void reload(Level level, Player player, ItemStack weapon, int magSize, Item ammoItem) {
        int current = GunAttachments.getAmmo(weapon);
        // A full or overfull magazine returns with no message or sound.
        int needed = magSize - current;
        if (needed <= 0) return;

        int found = 0;
        // Takes from slots in order until needed is met, so the last slot may be only partly used.
        // With mag 30, current 12 and slots of 10 and 16, it takes 10 then 8.
        for (int i = 0; i < player.m_150109_().m_6643_() && found < needed; i++) {
            ItemStack slot = player.m_150109_().m_8020_(i);
            if (slot.m_150930_(ammoItem)) {
                int take = Math.min(needed - found, slot.m_41613_());
                if (!player.m_150110_().f_35937_) {
                    slot.m_41774_(take);
                }
                found += take;
            }
        }
        // With f_35937_ set, nothing is consumed, and the magazine is filled even with no cells in
        // the inventory.
        if (player.m_150110_().f_35937_) {
            found = needed;
        }
        if (found > 0) {
            // current + found never exceeds magSize.
            GunAttachments.setAmmo(weapon, current + found);
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11841_, SoundSource.PLAYERS, 1.0f, 1.4f);
            player.m_5661_(
                    Component.m_237110_("message.miraro.reloaded", GunAttachments.getAmmo(weapon), magSize),
                    true);
        } else {
            player.m_5661_(Component.m_237115_("message.miraro.no_cells"), true);
        }
    }

    /**
     * Mirmidon combat chip: a fraction of dealt damage is bled into absorption hearts, capped at
     * ten points.
     */
    public static void applyMirmidon(Player player, ItemStack weapon, float damageDealt) {
        if (GunAttachments.has(weapon, AttachmentItem.Effect.MIRMIDON_CHIP)) {
            // Adds a tenth of damageDealt to the m_6103_ value, capped at 10.0: 4 plus 30 dealt
            // gives 7, and 9 plus 20 gives 10. A value already above 10 is brought down to 10.
            float absorption = Math.min(player.m_6103_() + damageDealt * 0.1f, 10.0f);
            player.m_7911_(absorption);
        }
    }

    /** Standard status lines for a weapon: ammo, damage, the fitted attachment list and usage help. */
    public static void appendWeaponTooltip(ItemStack stack, List<Component> tooltip, float displayDamage, int magSize) {
        tooltip.add(Component.m_237110_("tooltip.miraro.ammo",
                GunAttachments.getAmmo(stack), magSize).m_130940_(ChatFormatting.YELLOW));
        tooltip.add(Component.m_237110_("tooltip.miraro.damage",
                String.format("%.1f", displayDamage)).m_130940_(ChatFormatting.GRAY));
        var attachments = GunAttachments.get(stack);
        if (!attachments.isEmpty()) {
            tooltip.add(Component.m_237115_("tooltip.miraro.attachments").m_130940_(ChatFormatting.LIGHT_PURPLE));
            for (ItemStack attachment : attachments) {
                tooltip.add(Component.m_237113_("  ").m_7220_(attachment.m_41786_()).m_130940_(ChatFormatting.AQUA));
            }
        }
        tooltip.add(Component.m_237115_("tooltip.miraro.gun_help").m_130940_(ChatFormatting.DARK_GRAY));
    }
}
