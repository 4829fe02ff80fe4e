/*
 * Registers the "hacked" mob effect under "miraro", building it through HackedMobEffect's
 * no-argument constructor when Forge fills the effect registry.
 */
package com.miraro.registry;

import com.miraro.effect.HackedMobEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEffects {
    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "miraro");

    public static final RegistryObject<MobEffect> HACKED=
            EFFECTS.register("hacked", HackedMobEffect::new);
}
