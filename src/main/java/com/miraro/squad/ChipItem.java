package com.miraro.squad;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * A squad chip item; its tooltip text is chosen by the chip id.
 */
public class ChipItem extends Item {
    private final String chipId;

    public ChipItem(Properties properties, String chipId) {
        super(properties);
        this.chipId = chipId;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // chipId picks the key "tooltip.miraro.chip.<chipId>", so each id needs a matching
        // entry in the language files. Without one, the raw key is shown.
        tooltip.add(Component.m_237115_("tooltip.miraro.chip." + chipId).m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.miraro.chip_help").m_130940_(ChatFormatting.DARK_GRAY));
    }
}
