/*
 * Declares every item of the mod in one DeferredRegister under "miraro". The file covers guns,
 * melee weapons, attachments, implants, plain stackable materials, contracts, chips, block items,
 * a tablet and spawn eggs. Block items call ModBlocks.*.get() inside their suppliers, so they rely
 * on blocks having been registered before items, which is Forge's registry order. Contracts and
 * spawn eggs take ModEntities RegistryObjects unresolved, so the entity types are looked up only
 * when those items need them. Most constructors take bare positional numbers whose meaning lives
 * in the item classes.
 */
package com.miraro.registry;

import com.miraro.implant.ImplantItem;
import com.miraro.squad.ChipItem;
import com.miraro.squad.ContractItem;
import com.miraro.squad.TacticalTabletItem;
import com.miraro.weapon.AttachmentItem;
import com.miraro.weapon.AttachmentType;
import com.miraro.weapon.KatanaItem;
import com.miraro.weapon.MantisBladesItem;
import com.miraro.weapon.MonowireItem;
import com.miraro.weapon.SmartGunItem;
import com.miraro.weapon.TechGunItem;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tiers;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "miraro");

    /**
     * Both smart guns pass a float and three ints to the same constructor. Swapping their order,
     * for example 2 and 40, silently changes the gun because nothing here names the parameters.
     */
    public static final RegistryObject<Item> YUKIMURA =
            ITEMS.register("yukimura", () -> new SmartGunItem(new Item.Properties(), 3.0f, 2, 40, 1));
    public static final RegistryObject<Item> PALISADE =
            ITEMS.register("palisade", () -> new SmartGunItem(new Item.Properties(), 1.0f, 12, 8, 12));
    /**
     * TechGunItem takes two floats followed by four ints. Ashura and Overlord differ in every one
     * of the six values, so they cannot be read as variants of one preset.
     */
    public static final RegistryObject<Item> ASHURA =
            ITEMS.register("ashura", () -> new TechGunItem(new Item.Properties(), 16.0f, 36.0f, 30, 4, 1, 1));
    public static final RegistryObject<Item> OVERLORD =
            ITEMS.register("overlord", () -> new TechGunItem(new Item.Properties(), 8.0f, 14.0f, 20, 1, 3, 6));

    /**
     * Raiden katana and mantis blades take a vanilla Tiers value, an int and a negative float
     * before the properties; the numbers are interpreted by KatanaItem and MantisBladesItem.
     */
    public static final RegistryObject<Item> RAIDEN_KATANA =
            ITEMS.register("raiden_katana", () -> new KatanaItem(Tiers.NETHERITE, 4, -2.0f, new Item.Properties()));
    public static final RegistryObject<Item> MONOWIRE =
            ITEMS.register("monowire", () -> new MonowireItem(new Item.Properties()));
    public static final RegistryObject<Item> MANTIS_BLADES =
            ITEMS.register("mantis_blades", () -> new MantisBladesItem(Tiers.DIAMOND, 5, -1.6f, new Item.Properties()));

    /**
     * Each attachment pairs a slot type with its own Effect constant, and the two must agree for
     * the item to fit where intended. SIGHT, BARREL and RECEIVER each get two items; FIRMWARE gets
     * only Skippy AI.
     */
    public static final RegistryObject<Item> KIROSHI_OPTIC =
            ITEMS.register("kiroshi_optic", () -> new AttachmentItem(new Item.Properties(), AttachmentType.SIGHT, AttachmentItem.Effect.KIROSHI_OPTIC));
    public static final RegistryObject<Item> SMART_PROJECTOR =
            ITEMS.register("smart_projector", () -> new AttachmentItem(new Item.Properties(), AttachmentType.SIGHT, AttachmentItem.Effect.SMART_PROJECTOR));
    public static final RegistryObject<Item> QUANTUM_SILENCER =
            ITEMS.register("quantum_silencer", () -> new AttachmentItem(new Item.Properties(), AttachmentType.BARREL, AttachmentItem.Effect.QUANTUM_SILENCER));
    public static final RegistryObject<Item> MAGNETIC_ACCELERATOR =
            ITEMS.register("magnetic_accelerator", () -> new AttachmentItem(new Item.Properties(), AttachmentType.BARREL, AttachmentItem.Effect.MAGNETIC_ACCELERATOR));
    public static final RegistryObject<Item> EM_CAPACITOR =
            ITEMS.register("em_capacitor", () -> new AttachmentItem(new Item.Properties(), AttachmentType.RECEIVER, AttachmentItem.Effect.EM_CAPACITOR));
    public static final RegistryObject<Item> MIRMIDON_CHIP =
            ITEMS.register("mirmidon_chip", () -> new AttachmentItem(new Item.Properties(), AttachmentType.RECEIVER, AttachmentItem.Effect.MIRMIDON_CHIP));
    public static final RegistryObject<Item> SKIPPY_AI =
            ITEMS.register("skippy_ai", () -> new AttachmentItem(new Item.Properties(), AttachmentType.FIRMWARE, AttachmentItem.Effect.SKIPPY_AI));

    /**
     * The string passed to ImplantItem repeats the registry key exactly. A rename must change
     * both, or code keyed on the implant string will stop matching the registered item. The
     * trailing int is 10, 10, 30, 15, 20 and 15 across the six implants.
     */
    public static final RegistryObject<Item> KIROSHI_EYES =
            ITEMS.register("kiroshi_eyes", () -> new ImplantItem(new Item.Properties(), "kiroshi_eyes", 10));
    public static final RegistryObject<Item> SMART_LINK =
            ITEMS.register("smart_link", () -> new ImplantItem(new Item.Properties(), "smart_link", 10));
    public static final RegistryObject<Item> SECOND_HEART =
            ITEMS.register("second_heart", () -> new ImplantItem(new Item.Properties(), "second_heart", 30));
    public static final RegistryObject<Item> REINFORCED_TENDONS =
            ITEMS.register("reinforced_tendons", () -> new ImplantItem(new Item.Properties(), "reinforced_tendons", 15));
    public static final RegistryObject<Item> SAPSAN_STIMS =
            ITEMS.register("sapsan_stims", () -> new ImplantItem(new Item.Properties(), "sapsan_stims", 20));
    public static final RegistryObject<Item> OPTICAL_CAMO =
            ITEMS.register("optical_camo", () -> new ImplantItem(new Item.Properties(), "optical_camo", 15));

    /**
     * Eurocredit, data drive and energy cell are plain Item instances with no behaviour of their
     * own. They differ only by registry name and all pass 64 to m_41487_.
     */
    public static final RegistryObject<Item> EUROCREDIT =
            ITEMS.register("eurocredit", () -> new Item(new Item.Properties().m_41487_(64)));
    public static final RegistryObject<Item> DATA_DRIVE =
            ITEMS.register("data_drive", () -> new Item(new Item.Properties().m_41487_(64)));
    public static final RegistryObject<Item> ENERGY_CELL =
            ITEMS.register("energy_cell", () -> new Item(new Item.Properties().m_41487_(64)));

    /**
     * Each contract holds the entity RegistryObject, not the resolved type. This keeps item
     * construction independent of whether the entity register has fired yet.
     */
    public static final RegistryObject<Item> CAPTAIN_CONTRACT =
            ITEMS.register("captain_contract", () -> new ContractItem(new Item.Properties(), ModEntities.CAPTAIN));
    public static final RegistryObject<Item> UNIT_CONTRACT =
            ITEMS.register("unit_contract", () -> new ContractItem(new Item.Properties(), ModEntities.SQUAD_UNIT));
    public static final RegistryObject<Item> SPIDER_MECH_CONTRACT =
            ITEMS.register("spider_mech_contract", () -> new ContractItem(new Item.Properties(), ModEntities.SPIDER_MECH));

    /**
     * Chip items, like implants, carry an id string that duplicates the registry key.
     */
    public static final RegistryObject<Item> SNIPER_CORE =
            ITEMS.register("sniper_core", () -> new ChipItem(new Item.Properties(), "sniper_core"));
    public static final RegistryObject<Item> BERSERK_PROTOCOL =
            ITEMS.register("berserk_protocol", () -> new ChipItem(new Item.Properties(), "berserk_protocol"));

    /**
     * Each block item calls .get() on its ModBlocks entry inside the supplier, so the block must
     * already be registered. It reuses the block's registry name, which is allowed because items
     * and blocks live in separate registries. The same holds for "data_server", which is also a
     * block entity type name.
     */
    public static final RegistryObject<Item> WEAPON_TERMINAL_ITEM =
            ITEMS.register("weapon_terminal", () -> new BlockItem(ModBlocks.WEAPON_TERMINAL.get(), new Item.Properties()));
    public static final RegistryObject<Item> DATA_SERVER_ITEM =
            ITEMS.register("data_server", () -> new BlockItem(ModBlocks.DATA_SERVER.get(), new Item.Properties()));
    public static final RegistryObject<Item> SQUAD_ANCHOR_ITEM =
            ITEMS.register("squad_anchor", () -> new BlockItem(ModBlocks.SQUAD_ANCHOR.get(), new Item.Properties()));
    public static final RegistryObject<Item> ENERGY_GENERATOR_ITEM =
            ITEMS.register("energy_generator", () -> new BlockItem(ModBlocks.ENERGY_GENERATOR.get(), new Item.Properties()));
    public static final RegistryObject<Item> LASER_RELAY_ITEM =
            ITEMS.register("laser_relay", () -> new BlockItem(ModBlocks.LASER_RELAY.get(), new Item.Properties()));
    public static final RegistryObject<Item> EMP_JAMMER_ITEM =
            ITEMS.register("emp_jammer", () -> new BlockItem(ModBlocks.EMP_JAMMER.get(), new Item.Properties()));
    public static final RegistryObject<Item> CHARGE_PAD_ITEM =
            ITEMS.register("charge_pad", () -> new BlockItem(ModBlocks.CHARGE_PAD.get(), new Item.Properties()));
    public static final RegistryObject<Item> COMPOSITE_BLOCK_ITEM =
            ITEMS.register("composite_block", () -> new BlockItem(ModBlocks.COMPOSITE_BLOCK.get(), new Item.Properties()));

    /**
     * The tactical tablet passes 1 to m_41487_, where the plain materials above pass 64.
     */
    public static final RegistryObject<Item> TACTICAL_TABLET =
            ITEMS.register("tactical_tablet", () -> new TacticalTabletItem(new Item.Properties().m_41487_(1)));

    /**
     * ForgeSpawnEggItem takes the entity supplier plus background and highlight colour ints, and
     * resolves the type lazily. Every one of the eight spawn eggs follows this pattern, one per
     * entity type except the smart bullet.
     */
    public static final RegistryObject<Item> DRONE_SPAWN_EGG =
            ITEMS.register("drone_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.DRONE, 0x30E0FF, 0x0A1030, new Item.Properties()));
    public static final RegistryObject<Item> ENFORCER_SPAWN_EGG =
            ITEMS.register("enforcer_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.ENFORCER, 0x30354A, 0xC7B37A, new Item.Properties()));
    public static final RegistryObject<Item> NETRUNNER_SPAWN_EGG =
            ITEMS.register("netrunner_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.NETRUNNER, 0x101418, 0xE04FFF, new Item.Properties()));
    public static final RegistryObject<Item> MAXTAC_SPAWN_EGG =
            ITEMS.register("maxtac_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.MAXTAC, 0x15151A, 0xFF2040, new Item.Properties()));
    public static final RegistryObject<Item> CAPTAIN_SPAWN_EGG =
            ITEMS.register("captain_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.CAPTAIN, 0x1A2A40, 0x30E0FF, new Item.Properties()));
    public static final RegistryObject<Item> SQUAD_UNIT_SPAWN_EGG =
            ITEMS.register("squad_unit_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.SQUAD_UNIT, 0x24344A, 0x70FFC0, new Item.Properties()));
    public static final RegistryObject<Item> SPIDER_MECH_SPAWN_EGG =
            ITEMS.register("spider_mech_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.SPIDER_MECH, 0x22252B, 0xFFB030, new Item.Properties()));
    public static final RegistryObject<Item> CYBER_SAMURAI_SPAWN_EGG =
            ITEMS.register("cyber_samurai_spawn_egg", () -> new ForgeSpawnEggItem(ModEntities.CYBER_SAMURAI, 0x101014, 0xFF3050, new Item.Properties()));
}
