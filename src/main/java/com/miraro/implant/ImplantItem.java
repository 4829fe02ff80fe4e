/*
 * A single-use item that installs the implant named by implantId when used on the server.
 * Duplicates and installs that would pass the humanity limit are refused with an action-bar
 * message and a failed result; a success consumes the item unless f_35937_ is set, plays a sound,
 * reports the new humanity total against the limit, and syncs implant data to the client.
 */
package com.miraro.implant;

import com.miraro.network.NetworkHandler;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class ImplantItem extends Item {

    private final String implantId;
    /**
     * Added to the player's humanity total by Implants.install; with 90 already spent, a cost of
     * 15 is refused because 105 exceeds 100.
     */
    private final int humanityCost;

    public ImplantItem(Properties props, String implantId, int humanityCost) {
        super(props.m_41487_(1));
        this.implantId = implantId;
        this.humanityCost = humanityCost;
    }

    public String getImplantId() { return implantId; }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!level.f_46443_) {
            // Checked here although install also refuses duplicates, because install's false alone
            // cannot tell a duplicate from a humanity refusal and the player would see the wrong
            // message.
            if (Implants.has(player, implantId)) {
                player.m_5661_(Component.m_237115_("message.miraro.already_installed"), true);
                return InteractionResultHolder.m_19100_(stack);
            }
            if (!Implants.install(player, implantId, humanityCost)) {
                player.m_5661_(Component.m_237115_("message.miraro.humanity_limit"), true);
                return InteractionResultHolder.m_19100_(stack);
            }
            if (!player.m_150110_().f_35937_) stack.m_41774_(1);
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11671_, SoundSource.PLAYERS, 0.6f, 1.8f);
            player.m_5661_(Component.m_237110_("message.miraro.installed",
                    Component.m_237115_(this.m_5524_()),
                    Implants.getHumanity(player), Implants.HUMANITY_LIMIT), false);
            // Sent after install so the client view matches the new implant set.
            if (player instanceof ServerPlayer sp) NetworkHandler.syncToClient(sp);
        }
        // On the client all checks are skipped and this result is returned directly.
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // The key is built from implantId, so every id needs its own
        // tooltip.miraro.implant.<id> entry.
        tooltip.add(Component.m_237115_("tooltip.miraro.implant." + implantId).m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237110_("tooltip.miraro.humanity_cost", humanityCost)
                .m_130940_(ChatFormatting.LIGHT_PURPLE));
        tooltip.add(Component.m_237115_("tooltip.miraro.implant_help")
                .m_130940_(ChatFormatting.DARK_GRAY));
    }
}
