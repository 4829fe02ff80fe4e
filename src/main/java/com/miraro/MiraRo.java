/*
 * Sets up the mod: it attaches every deferred register to the mod event bus, adds the common-setup
 * and attribute listeners there, and puts itself and five event-handler objects on the Forge bus.
 * Common setup defers network channel registration with enqueueWork. Attribute creation pairs each
 * living entity type with the attribute builder taken from its own class. On the Forge bus it
 * hands the command dispatcher to CyberCommands and drives ThreatManager once per server tick. A
 * nested client-only class binds the weapon terminal menu to its screen and gives each entity type
 * a renderer.
 */
package com.miraro;

import com.miraro.client.MaxTacRenderer;
import com.miraro.client.SmartBulletRenderer;
import com.miraro.client.WeaponTerminalScreen;
import com.miraro.combat.CombatEvents;
import com.miraro.engram.EngramEvents;
import com.miraro.entity.DroneEntity;
import com.miraro.entity.EnforcerEntity;
import com.miraro.entity.MaxTacEntity;
import com.miraro.entity.NetrunnerEntity;
import com.miraro.implant.ImplantEvents;
import com.miraro.network.NetworkHandler;
import com.miraro.registry.ModBlockEntities;
import com.miraro.registry.ModBlocks;
import com.miraro.registry.ModEffects;
import com.miraro.registry.ModEntities;
import com.miraro.registry.ModItems;
import com.miraro.registry.ModMenus;
import com.miraro.registry.ModTabs;
import com.miraro.squad.CaptainEntity;
import com.miraro.squad.SquadUnitEntity;
import com.miraro.threat.CyberCommands;
import com.miraro.threat.ThreatEvents;
import com.miraro.threat.ThreatManager;
import com.miraro.vehicle.SpiderMechEntity;
import com.miraro.warfare.CyberSamuraiEntity;
import com.miraro.warfare.WarfareEvents;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.SpiderRenderer;
import net.minecraft.client.renderer.entity.VexRenderer;
import net.minecraft.client.renderer.entity.ZombieRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Bootstraps registries, networking and event listeners.
 */
@Mod(MiraRo.MODID)
public class MiraRo {

    public static final String MODID = "miraro";

    public MiraRo() {
        // The registers are attached inside the constructor so they are subscribed before Forge
        // posts its registration events.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModItems.ITEMS.register(modBus);
        ModBlocks.BLOCKS.register(modBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modBus);
        // The ModEntities suppliers read with get() in registerAttributes and onRegisterRenderers
        // depend on this register having been attached.
        ModEntities.ENTITIES.register(modBus);
        ModEffects.EFFECTS.register(modBus);
        ModMenus.MENUS.register(modBus);
        ModTabs.TABS.register(modBus);

        // addListener picks the event type from each method's parameter type, so these two private
        // methods need no @SubscribeEvent.
        modBus.addListener(this::commonSetup);
        modBus.addListener(this::registerAttributes);

        // Forge event bus listeners.
        MinecraftForge.EVENT_BUS.register(this);
        // Registering instances subscribes their non-static @SubscribeEvent methods.
        MinecraftForge.EVENT_BUS.register(new EngramEvents());
        MinecraftForge.EVENT_BUS.register(new ImplantEvents());
        MinecraftForge.EVENT_BUS.register(new ThreatEvents());
        MinecraftForge.EVENT_BUS.register(new WarfareEvents());
        MinecraftForge.EVENT_BUS.register(new CombatEvents());
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // Common setup runs in parallel across mods, so enqueueWork runs the channel registration
        // on the main thread afterwards.
        event.enqueueWork(NetworkHandler::register);
    }

    private void registerAttributes(final EntityAttributeCreationEvent event) {
        // DroneEntity and SpiderMechEntity take their builders from different static methods than
        // the other six types. Every entity type that is given an entry here also gets a renderer
        // below.
        event.put(ModEntities.DRONE.get(), DroneEntity.m_34040_().m_22265_());
        event.put(ModEntities.ENFORCER.get(), EnforcerEntity.m_34328_().m_22265_());
        event.put(ModEntities.NETRUNNER.get(), NetrunnerEntity.m_34328_().m_22265_());
        event.put(ModEntities.MAXTAC.get(), MaxTacEntity.m_34328_().m_22265_());
        event.put(ModEntities.CAPTAIN.get(), CaptainEntity.m_34328_().m_22265_());
        event.put(ModEntities.SQUAD_UNIT.get(), SquadUnitEntity.m_34328_().m_22265_());
        event.put(ModEntities.SPIDER_MECH.get(), SpiderMechEntity.m_33815_().m_22265_());
        event.put(ModEntities.CYBER_SAMURAI.get(), CyberSamuraiEntity.m_34328_().m_22265_());
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        CyberCommands.register(event.getDispatcher());
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Server tick events fire in both START and END phases, so this filter makes ThreatManager
        // run once per tick, after the tick's own work.
        if (event.phase == TickEvent.Phase.END) {
            ThreatManager.tick(event.getServer());
        }
    }

    /**
     * Dist.CLIENT keeps this class, with its renderer and screen references, from being subscribed
     * on a dedicated server.
     */
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void onClientSetup(final FMLClientSetupEvent event) {
            // The menu-to-screen binding is queued so it runs on the main thread once parallel
            // client setup has finished.
            event.enqueueWork(() -> MenuScreens.m_96206_(
                    ModMenus.WEAPON_TERMINAL.get(),
                    (menu, inventory, title) -> new WeaponTerminalScreen(menu, inventory, title)));
        }

        @SubscribeEvent
        public static void onRegisterRenderers(final EntityRenderersEvent.RegisterRenderers event) {
            // Most types reuse vanilla renderers. SmartBulletRenderer and MaxTacRenderer are the
            // only renderers here that come from this mod's client package.
            event.registerEntityRenderer(ModEntities.DRONE.get(), VexRenderer::new);
            event.registerEntityRenderer(ModEntities.SMART_BULLET.get(), SmartBulletRenderer::new);
            event.registerEntityRenderer(ModEntities.ENFORCER.get(), ZombieRenderer::new);
            event.registerEntityRenderer(ModEntities.NETRUNNER.get(), ZombieRenderer::new);
            event.registerEntityRenderer(ModEntities.MAXTAC.get(), MaxTacRenderer::new);
            event.registerEntityRenderer(ModEntities.CAPTAIN.get(), ZombieRenderer::new);
            event.registerEntityRenderer(ModEntities.SQUAD_UNIT.get(), ZombieRenderer::new);
            event.registerEntityRenderer(ModEntities.SPIDER_MECH.get(), SpiderRenderer::new);
            event.registerEntityRenderer(ModEntities.CYBER_SAMURAI.get(), ZombieRenderer::new);
        }
    }
}
