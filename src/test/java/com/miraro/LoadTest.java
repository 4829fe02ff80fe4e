/*
 * Boots a TestGame and checks what mod loading leaves behind: registry counts in the mod
 * namespace, default attributes for living mob types, the network message order, the cyber
 * command, key mappings, the HUD overlay, entity renderers and the terminal screen factory. A
 * second test uses each spawn egg on a floor block and checks the mob it places and how the held
 * stack shrinks, in survival and creative.
 */
package com.miraro;

import static com.miraro.registry.ModItems.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.miraro.network.ActionPacket;
import com.miraro.network.CommandPacket;
import com.miraro.network.NetworkHandler;
import com.miraro.network.SyncPacket;
import com.miraro.registry.ModEffects;
import com.miraro.registry.ModEntities;
import com.miraro.registry.ModMenus;
import com.miraro.registry.ModTabs;

import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import org.junit.jupiter.api.Test;

class LoadTest {

    /**
     * Counts only keys whose namespace equals MiraRo.MODID, so entries from the game or other mods
     * never change the asserted numbers.
     */
    private static long modEntries(IForgeRegistry<?> registry) {
        return registry.getKeys().stream().filter(id -> id.m_135827_().equals(MiraRo.MODID)).count();
    }

    @Test
    void loaderRegistersEverythingTheModOffers() {
        TestGame game = new TestGame();

        // Exact counts fail as soon as an entry is added or removed, so they must move with each
        // new registration.
        assertEquals(45, modEntries(ForgeRegistries.ITEMS));
        assertEquals(8, modEntries(ForgeRegistries.BLOCKS));
        assertEquals(1, modEntries(ForgeRegistries.BLOCK_ENTITY_TYPES));
        assertEquals(9, modEntries(ForgeRegistries.ENTITY_TYPES));
        assertEquals(1, modEntries(ForgeRegistries.MENU_TYPES));
        assertEquals(1, modEntries(ForgeRegistries.CREATIVE_MODE_TABS));
        assertEquals(ModEffects.HACKED.get(), ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("miraro:hacked")));
        // Each mod entity type but SMART_BULLET is cast to a living type and must have a default
        // attribute supplier; the cast is unchecked, so any further non-living type has to be
        // excluded here too.
        for (EntityType<?> type : ForgeRegistries.ENTITY_TYPES) {
            if (type != ModEntities.SMART_BULLET.get() && ForgeRegistries.ENTITY_TYPES.getKey(type).m_135827_().equals("miraro")) {
                @SuppressWarnings("unchecked")
                EntityType<? extends LivingEntity> living = (EntityType<? extends LivingEntity>) type;
                assertNotNull(DefaultAttributes.SUPPLIERS.get(living), type.toString());
            }
        }
        assertTrue(ModTabs.MIRARO_TAB.isPresent());

        // The lists compare in order, so the channel must report ActionPacket, SyncPacket and
        // CommandPacket in exactly this sequence.
        assertEquals(List.of(ActionPacket.class, SyncPacket.class, CommandPacket.class),
                List.copyOf(NetworkHandler.CHANNEL.getMessageIds().keySet()));
        assertNotNull(game.server.m_129892_().m_82094_().getRoot().getChild("cyber"));

        // Compared as sets: order is free, but one missing or extra key name fails.
        assertEquals(Set.of("key.miraro.ability", "key.miraro.switch_engram", "key.miraro.camo", "key.miraro.command",
                        "key.miraro.select_squad", "key.miraro.radial", "key.miraro.visor", "key.miraro.stealth"),
                Set.copyOf(game.client().getKeyMappings().stream().map(KeyMapping::m_90860_).toList()));
        assertTrue(game.client().getOverlays().containsKey(new ResourceLocation("miraro", "cyber_hud")));
        // The renderer count filtered to the mod namespace must equal the registry count, so every
        // mod entity type needs a renderer.
        assertEquals(modEntries(ForgeRegistries.ENTITY_TYPES), game.client().getEntityRenderers().keySet().stream()
                .filter(type -> ForgeRegistries.ENTITY_TYPES.getKey(type).m_135827_().equals("miraro")).count());
        assertTrue(MenuScreens.hasFactory(ModMenus.WEAPON_TERMINAL.get()));
    }

    @Test
    void spawnEggSpawnsItsMobOnTheUsedFace() {
        TestGame game = new TestGame();
        Map<Item, EntityType<?>> eggs = Map.of(DRONE_SPAWN_EGG.get(), ModEntities.DRONE.get(),
                ENFORCER_SPAWN_EGG.get(), ModEntities.ENFORCER.get(), NETRUNNER_SPAWN_EGG.get(), ModEntities.NETRUNNER.get(),
                MAXTAC_SPAWN_EGG.get(), ModEntities.MAXTAC.get(), CAPTAIN_SPAWN_EGG.get(), ModEntities.CAPTAIN.get(),
                SQUAD_UNIT_SPAWN_EGG.get(), ModEntities.SQUAD_UNIT.get(),
                SPIDER_MECH_SPAWN_EGG.get(), ModEntities.SPIDER_MECH.get(),
                CYBER_SAMURAI_SPAWN_EGG.get(), ModEntities.CYBER_SAMURAI.get());
        // Each egg gets a floor spot 10 further along x, from 10 to 80, so a mob from an earlier
        // egg stays outside the next check box.
        int x = 0;
        for (Map.Entry<Item, EntityType<?>> egg : eggs.entrySet()) {
            BlockPos floor = new BlockPos(x += 10, Level.FLOOR_Y, 0);
            ItemStack stack = new ItemStack(egg.getKey(), 2);
            game.player.m_21008_(InteractionHand.MAIN_HAND, stack);
            game.useOn(floor);
            // The box is the single block above the used floor, where a top-face use places the
            // mob.
            List<Mob> spawned = game.level.m_45976_(Mob.class, new AABB(floor.m_7494_()));
            assertEquals(List.of(egg.getValue()), spawned.stream().map(Mob::m_6095_).toList());
            // The stack starts at 2, so a count of 1 shows one use spends one egg.
            assertEquals(1, stack.m_41613_());
        }
        // a creative player keeps the egg
        game.player.m_150110_().f_35937_ = true;
        ItemStack stack = new ItemStack(DRONE_SPAWN_EGG.get());
        game.player.m_21008_(InteractionHand.MAIN_HAND, stack);
        BlockPos floor = new BlockPos(-10, Level.FLOOR_Y, 0);
        game.useOn(floor);
        assertEquals(1, game.level.m_45976_(Mob.class, new AABB(floor.m_7494_())).size());
        // Still 1 after the use shows the held egg was not spent.
        assertEquals(1, stack.m_41613_());
    }
}
