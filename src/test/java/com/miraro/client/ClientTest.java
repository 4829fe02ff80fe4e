/*
 * Drives the client through key presses and rendered frames and checks what the server answers and
 * what is drawn. tap presses, releases and ticks twice; hudSquad reads the third HUD text, and
 * selectSquad taps K until it shows the wanted squad, so several tests depend on that text's
 * index. The tests cover ability and squad keys, the sync packet into ClientState, the HUD layout,
 * the visor glow scan, double-jump rules, the radial menu, and the weapon terminal screen,
 * renderers and creative tab.
 */
package com.miraro.client;

import static com.miraro.registry.ModEntities.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.lwjgl.glfw.GLFW.*;

import com.miraro.TestGame;
import com.miraro.implant.ImplantTest;
import com.miraro.entity.EnforcerEntity;
import com.miraro.menu.WeaponTerminalMenu;
import com.miraro.registry.ModBlocks;
import com.miraro.registry.ModItems;
import com.miraro.registry.ModTabs;
import com.miraro.squad.CaptainEntity;
import com.mojang.blaze3d.vertex.BufferBuilder.Vertex;
import com.mojang.blaze3d.vertex.Tesselator;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics.Text;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class ClientTest {

    /** Presses and releases a key, then ticks twice so a packet it sends is handled on the server. */
    static void tap(TestGame game, int key) {
        game.client().pressKey(key);
        game.client().releaseKey(key);
        game.tick(2);
    }

    static String clientBar(TestGame game) {
        LocalPlayer player = game.client().f_91074_;
        // Reads the client player's action bar, where selection and visor messages are checked,
        // unlike game.lastActionBar, which reads the server player's.
        return player.actionBar.get(player.actionBar.size() - 1).getString();
    }

    static String hudSquad(TestGame game) {
        // The HUD draws engram, humanity and squad texts in that order, so index 2 is the squad
        // line.
        return game.client().renderFrame(0, 0).texts().get(2).text();
    }

    /**
     * Each K tap moves the selection one step, so the loop only ends for a squad name that K
     * reaches.
     */
    static void selectSquad(TestGame game, String squad) {
        while (!hudSquad(game).equals("Squad: " + squad)) tap(game, GLFW_KEY_K);
    }

    static List<Object> clientState() {
        return List.of(ClientState.INSTANCE.engram, ClientState.INSTANCE.doubleJump, ClientState.INSTANCE.humanity);
    }

    @Test
    void keysSendTheirActionsAndTheSelection() {
        TestGame game = new TestGame();
        // With no targets nearby the glitch reports 0; these three replies arrive on the server
        // player's action bar.
        tap(game, GLFW_KEY_G);
        assertEquals("Network Glitch: 0 targets crippled", game.lastActionBar());
        tap(game, GLFW_KEY_H);
        assertEquals("Engram loaded: Ninja", game.lastActionBar());
        tap(game, GLFW_KEY_N);
        assertEquals("No Optical Camo implant installed", game.lastActionBar());
        CaptainEntity captain = game.spawn(CAPTAIN.get(), 3.5, 64, 0.5);
        captain.setOwner(game.player);
        tap(game, GLFW_KEY_Z);
        assertEquals("Squad stealth on", game.lastActionBar());
        assertTrue(captain.isStealth());

        // From All Squads three taps cycle Alpha, Beta and back, so the list has three choices.
        selectSquad(game, "All Squads");
        for (String squad : List.of("Squad Alpha", "Squad Beta", "All Squads")) {
            tap(game, GLFW_KEY_K);
            assertEquals("Selected: " + squad, clientBar(game));
        }
        // The captain is in Alpha: with Beta selected none is ordered, with All it is.
        selectSquad(game, "Squad Beta");
        tap(game, GLFW_KEY_J);
        assertEquals("No captains in range", game.lastActionBar());
        selectSquad(game, "All Squads");
        tap(game, GLFW_KEY_J);
        assertEquals("Orders cleared. Squad holding position.", game.lastActionBar());

        EnforcerEntity enforcer = game.spawn(ENFORCER.get(), -3.5, 64, 0.5);
        // The visor state is recorded first: V pressed while sneaking sends an EMP ping and must
        // leave the visor as it was.
        boolean visor = VisorRenderer.isActive();
        game.client().f_91074_.m_20260_(true);
        tap(game, GLFW_KEY_V);
        assertEquals("EMP ping: 1 hostile units tagged", game.lastActionBar());
        assertTrue(enforcer.m_21023_(MobEffects.f_19619_));
        assertEquals(visor, VisorRenderer.isActive());
    }

    @Test
    void syncPacketSetsClientState() {
        TestGame game = new TestGame();
        game.tick(1);
        assertEquals(List.of(0, false, 0), clientState());
        ImplantTest.use(game.player, ModItems.REINFORCED_TENDONS);
        game.command("/cyber engram 3");
        game.tick(1);
        // The tendons implant and /cyber engram 3 give engram 2, double jump on and humanity 15,
        // so the command's number is one above the synced index.
        assertEquals(List.of(2, true, 15), clientState());
    }

    @Test
    void hudDrawsEngramHumanityAndSquad() {
        TestGame game = new TestGame();
        Minecraft mc = game.client();
        String[] engrams = {"Hacker", "Ninja", "Destroyer"};
        int[] colours = {0x55FFFF, 0x55FF55, 0xFF5555};
        // Engrams 1 to 3 draw Hacker, Ninja and Destroyer at 6,6, each in its own colour.
        for (int i = 0; i < 3; i++) {
            game.command("/cyber engram " + (i + 1));
            game.tick(1);
            assertEquals(new Text("◈ " + engrams[i], 6, 6, colours[i]), mc.renderFrame(0, 0).texts().get(0));
        }
        selectSquad(game, "Squad Beta");
        // Lines sit 11 pixels apart: engram at y 6, humanity at 17, squad at 28.
        assertEquals(List.of(new Text("Humanity: 0", 6, 17, 0xFF55FF), new Text("Squad: Squad Beta", 6, 28, 0xFFAA00)),
                mc.renderFrame(0, 0).texts().subList(1, 3));

        // With f_92062_ set, and then with no client player, the frame has no text; each value is
        // restored before the next check.
        mc.f_91066_.f_92062_ = true;
        int hidden = mc.renderFrame(0, 0).texts().size();
        mc.f_91066_.f_92062_ = false;
        LocalPlayer player = mc.f_91074_;
        mc.f_91074_ = null;
        int noPlayer = mc.renderFrame(0, 0).texts().size();
        mc.f_91074_ = player;
        assertEquals(List.of(0, 0), List.of(hidden, noPlayer));
    }

    @Test
    void visorGlowsCyberUnitsInRange() {
        TestGame game = new TestGame();
        // The client is shared, so the visor may still be on from an earlier test; switching it
        // off first makes the next V press turn it on.
        if (VisorRenderer.isActive()) tap(game, GLFW_KEY_V);
        // Only the enforcer 10 away should glow: the one 60 away is out of range and the villager
        // is no cyber unit.
        EnforcerEntity near = game.spawn(ENFORCER.get(), 10.5, 64, 0.5);
        EnforcerEntity far = game.spawn(ENFORCER.get(), 60.5, 64, 0.5);
        Villager villager = game.spawn(EntityType.VILLAGER, 5.5, 64, 0.5);
        tap(game, GLFW_KEY_V);
        assertEquals("Cyber visor online", clientBar(game));
        game.tick(10);
        assertEquals(List.of(true, false, false),
                List.of(near.hasGlowingTag(), far.hasGlowingTag(), villager.hasGlowingTag()));

        // Out of range it keeps glowing until the next scan, 10 ticks after the last.
        near.m_6034_(100.5, 64, 0.5);
        // Scans fall on player ages that are multiples of 10; for age 23 this ticks 6, to 29,
        // leaving the scan at 30 for the next tick.
        game.tick(9 - game.client().f_91074_.f_19797_ % 10);
        assertTrue(near.hasGlowingTag());
        game.tick(1);
        assertFalse(near.hasGlowingTag());

        near.m_6034_(10.5, 64, 0.5);
        game.tick(10);
        assertTrue(near.hasGlowingTag());
        tap(game, GLFW_KEY_V);
        assertEquals("Cyber visor offline", clientBar(game));
        // Switching off clears the glow at once, without waiting for a scan.
        assertFalse(near.hasGlowingTag());
    }

    /** A fresh jump press in the air, and the motion it leaves. */
    static void airJump(TestGame game, boolean boosts) {
        LocalPlayer player = game.client().f_91074_;
        // A boost turns this falling motion into 0.3, 0.55, 0.3; without one it stays unchanged.
        player.m_20334_(0.25, -0.3, 0.25);
        game.client().pressKey(GLFW_KEY_SPACE);
        game.tick(1);
        // Press and release are a tick apart so the press counts as fresh in the air.
        game.client().releaseKey(GLFW_KEY_SPACE);
        game.tick(1);
        Vec3 motion = player.m_20184_();
        assertArrayEquals(boosts ? new double[] {0.3, 0.55, 0.3} : new double[] {0.25, -0.3, 0.25},
                new double[] {motion.f_82479_, motion.f_82480_, motion.f_82481_}, 1e-9);
    }

    static void land(TestGame game, LocalPlayer player) {
        // One tick on the ground resets the single boost allowed per airborne stretch.
        player.m_6853_(true);
        game.tick(1);
        player.m_6853_(false);
    }

    @Test
    void doubleJumpBoostsOncePerAirborneStretch() {
        TestGame game = new TestGame();
        LocalPlayer player = game.client().f_91074_;
        land(game, player);
        // With no engram loaded and no implant there is no boost.
        airJump(game, false);

        game.command("/cyber engram 2");
        // Jump pressed on the ground and still held in the air is no fresh press.
        player.m_6853_(true);
        game.client().pressKey(GLFW_KEY_SPACE);
        game.tick(1);
        player.m_6853_(false);
        player.m_20334_(0.25, -0.3, 0.25);
        game.tick(1);
        assertEquals(-0.3, player.m_20184_().f_82480_);
        game.client().releaseKey(GLFW_KEY_SPACE);
        game.tick(1);
        // The boost also clears a fall distance of 4 to 0.
        player.f_19789_ = 4;
        airJump(game, true);
        assertEquals(0, player.f_19789_);
        airJump(game, false);

        land(game, player);
        // With f_35935_ set, and then f_19798_, no boost is given; after both are cleared the same
        // stretch still boosts, so blocked tries do not spend it.
        player.m_150110_().f_35935_ = true;
        airJump(game, false);
        player.m_150110_().f_35935_ = false;
        player.f_19798_ = true;
        airJump(game, false);
        player.f_19798_ = false;
        airJump(game, true);

        // Under engram 1 the boost comes from the tendons implant.
        game.command("/cyber engram 1");
        ImplantTest.use(game.player, ModItems.REINFORCED_TENDONS);
        land(game, player);
        airJump(game, true);
    }

    @Test
    void radialMenuPicksTheHoveredSector() {
        TestGame game = new TestGame();
        Minecraft mc = game.client();
        // No other screen may be open, or the radial key does nothing.
        mc.m_91152_(null);
        selectSquad(game, "All Squads");
        mc.pressKey(GLFW_KEY_GRAVE_ACCENT);
        game.tick(1);
        assertInstanceOf(RadialCommandScreen.class, mc.f_91080_);
        // Mouse at the centre, 213,120: no sector is hovered and the centre label shows the
        // current selection.
        List<Text> texts = mc.renderFrame(213, 120).texts();
        assertEquals(new Text("All Squads", 183, 116, 0xFFFFFF), texts.get(texts.size() - 1));
        // Straight below the centre is sector 1; a move back into the dead zone keeps it.
        mc.renderFrame(213, 180);
        // 223,120 lies 10 from the centre, in the dead zone, so Alpha stays hovered in 0x30E0FF
        // and the others are grey.
        texts = mc.renderFrame(223, 120).texts();
        assertEquals(List.of(new Text("All Squads", 268, 67, 0xA0A0A0), new Text("Squad Alpha", 180, 214, 0x30E0FF),
                new Text("Squad Beta", 98, 67, 0xA0A0A0), new Text("Squad Alpha", 180, 116, 0xFFFFFF)),
                texts.subList(3, 7));
        List<Tesselator.Batch> batches = Tesselator.m_85913_().drawnBatches();
        List<Vertex> sectors = batches.get(batches.size() - 1).vertices();
        // 3 sectors of 16 segments with 6 vertices each give 288; vertex 96 starts sector 1, drawn
        // at alpha 176 against 112 for the others.
        assertEquals(3 * 16 * 6, sectors.size());
        assertEquals(List.of(112, 176, 112), List.of(sectors.get(95).a(), sectors.get(96).a(), sectors.get(192).a()));

        // Releasing the key closes the menu and selects the hovered sector.
        mc.releaseKey(GLFW_KEY_GRAVE_ACCENT);
        game.tick(1);
        assertNull(mc.f_91080_);
        assertEquals("Selected: Squad Alpha", clientBar(game));
        assertEquals("Squad: Squad Alpha", hudSquad(game));
    }

    @Test
    void weaponTerminalScreenRenderersAndTab() {
        TestGame game = new TestGame();
        Minecraft mc = game.client();
        mc.m_91152_(null);
        BlockPos pos = new BlockPos(2, 64, 0);
        game.level.m_46597_(pos, ModBlocks.WEAPON_TERMINAL.get().m_49966_());
        game.useOn(pos);
        WeaponTerminalScreen screen = assertInstanceOf(WeaponTerminalScreen.class, mc.f_91080_);
        // The screen must hold the very menu the client player has open.
        assertSame(mc.f_91074_.f_36096_, assertInstanceOf(WeaponTerminalMenu.class, screen.m_6262_()));
        List<Text> texts = mc.renderFrame(0, 0).texts();
        assertTrue(texts.contains(new Text("Weapon Terminal", 8, 6, 0xFFE04FFF)));
        assertTrue(texts.contains(new Text("Insert a weapon", 8, 58, 0xFF565E6E)));
        // A weapon in slot 0 turns the status line at 8,58 into the module count.
        screen.m_6262_().m_38853_(0).m_5852_(new ItemStack(ModItems.YUKIMURA.get()));
        assertTrue(mc.renderFrame(0, 0).texts().contains(new Text("Modules: 0/4", 8, 58, 0xFFD9D2B8)));
        // The radial key does nothing while another screen is open.
        mc.pressKey(GLFW_KEY_GRAVE_ACCENT);
        game.tick(1);
        mc.releaseKey(GLFW_KEY_GRAVE_ACCENT);
        game.tick(1);
        assertSame(screen, mc.f_91080_);
        mc.m_91152_(null);

        Map<EntityType<?>, EntityRenderer<?>> renderers = mc.getEntityRenderers();
        MaxTacRenderer maxTac = (MaxTacRenderer) renderers.get(MAXTAC.get());
        assertInstanceOf(MaxTacModel.class, maxTac.m_7200_());
        assertEquals("miraro:textures/entity/maxtac/maxtac.png",
                maxTac.m_5478_(game.spawn(MAXTAC.get(), 5.5, 64, 5.5)).toString());
        assertEquals("minecraft:textures/entity/projectiles/spectral_arrow.png", ((SmartBulletRenderer) renderers
                .get(SMART_BULLET.get())).m_5478_(game.spawn(SMART_BULLET.get(), 5.5, 66, 5.5)).toString());
        assertEquals(List.of("VexRenderer", "ZombieRenderer", "ZombieRenderer", "ZombieRenderer", "ZombieRenderer",
                        "SpiderRenderer", "ZombieRenderer"),
                List.of(DRONE, ENFORCER, NETRUNNER, CAPTAIN, SQUAD_UNIT, SPIDER_MECH, CYBER_SAMURAI).stream()
                        .map(type -> renderers.get(type.get()).getClass().getSimpleName()).toList());

        CreativeModeTab tab = ModTabs.MIRARO_TAB.get();
        tab.m_269498_(new CreativeModeTab.ItemDisplayParameters(false));
        List<String> items = tab.m_261235_().stream()
                .map(stack -> ForgeRegistries.ITEMS.getKey(stack.m_41720_()).m_135815_()).toList();
        // 45 distinct names, the count LoadTest expects in the item registry.
        assertEquals(45, items.stream().distinct().count());
        assertEquals(List.of("yukimura", "palisade", "ashura"), items.subList(0, 3));
        // Indices 17 and 44 pin two more places in the display order.
        assertEquals(List.of("reinforced_tendons", "tactical_tablet"), List.of(items.get(17), items.get(44)));
    }
}
