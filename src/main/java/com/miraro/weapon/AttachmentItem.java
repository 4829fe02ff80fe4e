package com.miraro.weapon;

import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/** A single attachment module. It fits one {@link AttachmentType} slot and its behaviour is
 *  selected by {@link Effect}. */
public class AttachmentItem extends Item {

    /**
     * Tooltip keys use the lowercase constant name, so renaming a constant changes its key.
     * SKIPPY_AI reads "tooltip.miraro.attachment.skippy_ai".
     */
    public enum Effect {
        KIROSHI_OPTIC, SMART_PROJECTOR, QUANTUM_SILENCER,
        MAGNETIC_ACCELERATOR, EM_CAPACITOR, MIRMIDON_CHIP, SKIPPY_AI
    }

    private final AttachmentType type;
    private final Effect effect;

    public AttachmentItem(Properties props, AttachmentType type, Effect effect) {
        super(props);
        this.type = type;
        this.effect = effect;
    }

    public AttachmentType getType() { return type; }

    public Effect getEffect() { return effect; }

    /**
     * Adds two lines in a fixed order: the slot line, keyed by the type's serialized name, then
     * the effect line.
     */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.miraro.slot." + type.getSerializedName())
                .m_130940_(ChatFormatting.LIGHT_PURPLE));
        tooltip.add(Component.m_237115_("tooltip.miraro.attachment." + effect.name().toLowerCase(Locale.ROOT))
                .m_130940_(ChatFormatting.GRAY));
    }
}
