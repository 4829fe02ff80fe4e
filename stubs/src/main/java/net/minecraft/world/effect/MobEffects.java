// Stand-in for net.minecraft.world.effect.MobEffects (Minecraft 1.20.1 host): the vanilla effects the mod applies.
package net.minecraft.world.effect;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public class MobEffects {
    public static final MobEffect f_19596_ = vanilla("speed", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19597_ = vanilla("slowness", MobEffectCategory.HARMFUL);
    public static final MobEffect f_19598_ = vanilla("haste", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19600_ = vanilla("strength", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19603_ = vanilla("jump_boost", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19606_ = vanilla("resistance", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19607_ = vanilla("fire_resistance", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19609_ = vanilla("invisibility", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19611_ = vanilla("night_vision", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19613_ = vanilla("weakness", MobEffectCategory.HARMFUL);
    public static final MobEffect f_19619_ = vanilla("glowing", MobEffectCategory.NEUTRAL);

    private static MobEffect vanilla(String name, MobEffectCategory category) {
        // Every effect is white here, where the game gives each its own color. None carries the
        // attribute modifiers the game attaches to effects such as speed.
        MobEffect effect = new MobEffect(category, 0xFFFFFF) {
        };
        ((ForgeRegistry<MobEffect>) ForgeRegistries.MOB_EFFECTS).register(new ResourceLocation(name), effect);
        return effect;
    }
}
