package com.miraro.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * Harmful status effect marking a unit whose cyberware was hacked.
 */
public class HackedMobEffect extends MobEffect {
    public HackedMobEffect() {
        // Second argument is the effect colour as packed RGB.
        super(MobEffectCategory.HARMFUL, 0xE04FFF);
    }
}
