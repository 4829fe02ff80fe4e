/*
 * Registers the mod's single creative tab through a DeferredRegister and fills it from ModItems.
 * The builder sets a translated title, a YUKIMURA icon and a display callback. The icon and the
 * callback are lambdas, so every ModItems .get() runs only when the game invokes them, not when
 * this class loads. Items appear in the tab in the order of the output calls below.
 */
package com.miraro.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * One creative tab for the mod, registered under the same "miraro" id as its namespace.
 * Items from every category end up in this single tab.
 */
public class ModTabs {
    /**
     * Entries added to TABS are deferred: the register has to be attached to the mod event bus for
     * MIRARO_TAB to resolve at all.
     */
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "miraro");

    /**
     * The entry id "miraro" combines with the register's "miraro" namespace to give miraro:miraro.
     * The title key "itemGroup.miraro" needs a language entry, or the raw key is shown.
     */
    public static final RegistryObject<CreativeModeTab> MIRARO_TAB = TABS.register("miraro",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.miraro"))
                    .m_257737_(() -> new ItemStack(ModItems.YUKIMURA.get()))
                    .m_257501_((params, output) -> {
                        // --- Weapons ---
                        output.m_246326_(ModItems.YUKIMURA.get());
                        output.m_246326_(ModItems.PALISADE.get());
                        output.m_246326_(ModItems.ASHURA.get());
                        output.m_246326_(ModItems.OVERLORD.get());
                        output.m_246326_(ModItems.RAIDEN_KATANA.get());
                        output.m_246326_(ModItems.MONOWIRE.get());
                        output.m_246326_(ModItems.MANTIS_BLADES.get());
                        // --- Tech ---
                        output.m_246326_(ModItems.KIROSHI_OPTIC.get());
                        output.m_246326_(ModItems.SMART_PROJECTOR.get());
                        output.m_246326_(ModItems.QUANTUM_SILENCER.get());
                        output.m_246326_(ModItems.MAGNETIC_ACCELERATOR.get());
                        output.m_246326_(ModItems.EM_CAPACITOR.get());
                        // --- Chips & implants ---
                        output.m_246326_(ModItems.MIRMIDON_CHIP.get());
                        output.m_246326_(ModItems.SKIPPY_AI.get());
                        output.m_246326_(ModItems.KIROSHI_EYES.get());
                        output.m_246326_(ModItems.SMART_LINK.get());
                        output.m_246326_(ModItems.SECOND_HEART.get());
                        output.m_246326_(ModItems.REINFORCED_TENDONS.get());
                        output.m_246326_(ModItems.SAPSAN_STIMS.get());
                        output.m_246326_(ModItems.OPTICAL_CAMO.get());
                        // --- Infrastructure ---
                        output.m_246326_(ModItems.EUROCREDIT.get());
                        output.m_246326_(ModItems.DATA_DRIVE.get());
                        output.m_246326_(ModItems.ENERGY_CELL.get());
                        output.m_246326_(ModItems.WEAPON_TERMINAL_ITEM.get());
                        output.m_246326_(ModItems.DATA_SERVER_ITEM.get());
                        // --- Entities ---
                        output.m_246326_(ModItems.DRONE_SPAWN_EGG.get());
                        output.m_246326_(ModItems.ENFORCER_SPAWN_EGG.get());
                        output.m_246326_(ModItems.NETRUNNER_SPAWN_EGG.get());
                        output.m_246326_(ModItems.MAXTAC_SPAWN_EGG.get());
                        // Contracts, the chip-like items and the squad anchor sit under the
                        // Entities heading beside the spawn eggs, because no heading separates
                        // them. Moving a line here also moves the item in the tab.
                        output.m_246326_(ModItems.CAPTAIN_CONTRACT.get());
                        output.m_246326_(ModItems.UNIT_CONTRACT.get());
                        output.m_246326_(ModItems.SPIDER_MECH_CONTRACT.get());
                        output.m_246326_(ModItems.SNIPER_CORE.get());
                        output.m_246326_(ModItems.BERSERK_PROTOCOL.get());
                        output.m_246326_(ModItems.SQUAD_ANCHOR_ITEM.get());
                        output.m_246326_(ModItems.CAPTAIN_SPAWN_EGG.get());
                        output.m_246326_(ModItems.SQUAD_UNIT_SPAWN_EGG.get());
                        output.m_246326_(ModItems.SPIDER_MECH_SPAWN_EGG.get());
                        output.m_246326_(ModItems.CYBER_SAMURAI_SPAWN_EGG.get());
                        // No later heading follows, so these block items and the tablet close out
                        // the Entities group.
                        output.m_246326_(ModItems.ENERGY_GENERATOR_ITEM.get());
                        output.m_246326_(ModItems.LASER_RELAY_ITEM.get());
                        output.m_246326_(ModItems.EMP_JAMMER_ITEM.get());
                        output.m_246326_(ModItems.CHARGE_PAD_ITEM.get());
                        output.m_246326_(ModItems.COMPOSITE_BLOCK_ITEM.get());
                        output.m_246326_(ModItems.TACTICAL_TABLET.get());
                    })
                    .m_257652_());
}
