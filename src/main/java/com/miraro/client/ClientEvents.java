/*
 * Client-side input and HUD handling for the mod. Eight key mappings and a HUD overlay drawn above
 * the hotbar are registered on the mod bus. At the END of each client tick, queued key clicks are
 * drained: they send ActionPacket or CommandPacket to the server through NetworkHandler.CHANNEL,
 * toggle the visor, or cycle the squad selection. The radial menu and double jump are handled
 * after that. The static squadSelection is shared by the command packet, the HUD line and the
 * radial screen's callback. ClientState.INSTANCE supplies the engram, humanity and double-jump
 * flag these methods read.
 */
package com.miraro.client;

import com.miraro.MiraRo;
import com.miraro.engram.Engram;
import com.miraro.network.ActionPacket;
import com.miraro.network.CommandPacket;
import com.miraro.network.NetworkHandler;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

/** Keybinds, squad commanding, radial menu trigger, HUD overlay and double-jump. */
public class ClientEvents {

    /**
     * All eight mappings share one category key and only work once onRegisterKeys has registered
     * them.
     */
    public static final KeyMapping ABILITY_KEY = new KeyMapping(
            "key.miraro.ability", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_G, "key.categories.miraro");
    public static final KeyMapping SWITCH_ENGRAM_KEY = new KeyMapping(
            "key.miraro.switch_engram", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_H, "key.categories.miraro");
    public static final KeyMapping CAMO_KEY = new KeyMapping(
            "key.miraro.camo", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_N, "key.categories.miraro");
    public static final KeyMapping COMMAND_KEY = new KeyMapping(
            "key.miraro.command", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_J, "key.categories.miraro");
    public static final KeyMapping SELECT_SQUAD_KEY = new KeyMapping(
            "key.miraro.select_squad", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_K, "key.categories.miraro");
    public static final KeyMapping RADIAL_KEY = new KeyMapping(
            "key.miraro.radial", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_GRAVE_ACCENT, "key.categories.miraro");
    public static final KeyMapping VISOR_KEY = new KeyMapping(
            "key.miraro.visor", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_V, "key.categories.miraro");
    public static final KeyMapping STEALTH_KEY = new KeyMapping(
            "key.miraro.stealth", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_Z, "key.categories.miraro");

    /** 0=all, 1=alpha, 2=beta. */
    private static byte squadSelection = CommandPacket.SELECT_ALL;
    /**
     * Jump key state from the previous handled tick, used to react only to a fresh press.
     */
    private static boolean jumpWasDown;
    /**
     * Set once the air jump fires and cleared when m_20096_ reports true, so there is one extra
     * jump per airborne stretch.
     */
    private static boolean doubleJumpUsed;

    @Mod.EventBusSubscriber(modid = MiraRo.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ModBusEvents {

        @SubscribeEvent
        public static void onRegisterKeys(RegisterKeyMappingsEvent event) {
            event.register(ABILITY_KEY);
            event.register(SWITCH_ENGRAM_KEY);
            event.register(CAMO_KEY);
            event.register(COMMAND_KEY);
            event.register(SELECT_SQUAD_KEY);
            event.register(RADIAL_KEY);
            event.register(VISOR_KEY);
            event.register(STEALTH_KEY);
        }

        @SubscribeEvent
        public static void onRegisterOverlays(RegisterGuiOverlaysEvent event) {
            // renderHud is drawn above the vanilla hotbar layer under the id "cyber_hud".
            event.registerAbove(VanillaGuiOverlay.HOTBAR.id(), "cyber_hud", ClientEvents::renderHud);
        }
    }

    @Mod.EventBusSubscriber(modid = MiraRo.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
    public static class ForgeBusEvents {

        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            if (event.phase != TickEvent.Phase.END) return;
            Minecraft mc = Minecraft.m_91087_();
            LocalPlayer player = mc.f_91074_;
            if (player == null) return;

            // Each loop sends one packet per iteration; the ActionPacket code tells the server which
            // key was pressed.
            while (ABILITY_KEY.m_90859_()) {
                NetworkHandler.CHANNEL.sendToServer(new ActionPacket(ActionPacket.USE_ABILITY));
            }
            while (SWITCH_ENGRAM_KEY.m_90859_()) {
                NetworkHandler.CHANNEL.sendToServer(new ActionPacket(ActionPacket.SWITCH_ENGRAM));
            }
            while (CAMO_KEY.m_90859_()) {
                NetworkHandler.CHANNEL.sendToServer(new ActionPacket(ActionPacket.OPTICAL_CAMO));
            }
            while (COMMAND_KEY.m_90859_()) {
                // The command key is drained before the select key, so a select press in the same
                // tick changes the selection only after this packet has gone out with the old
                // value.
                NetworkHandler.CHANNEL.sendToServer(new CommandPacket(squadSelection));
            }
            while (VISOR_KEY.m_90859_()) {
                // With m_6144_ true the visor key sends EMP_PING; otherwise it toggles the visor
                // locally and sends nothing.
                if (player.m_6144_()) {
                    NetworkHandler.CHANNEL.sendToServer(new ActionPacket(ActionPacket.EMP_PING));
                } else {
                    VisorRenderer.toggle(player);
                }
            }
            while (STEALTH_KEY.m_90859_()) {
                NetworkHandler.CHANNEL.sendToServer(new ActionPacket(ActionPacket.STEALTH_TOGGLE));
            }
            // Runs every handled tick, after this tick's visor toggles have been applied.
            VisorRenderer.clientTick(mc);
            while (SELECT_SQUAD_KEY.m_90859_()) {
                // Cycles 0 → 1 → 2 → 0. For example, from 2: (2 + 1) % 3 = 0, which selects all.
                squadSelection = (byte) ((squadSelection + 1) % 3);
                player.m_5661_(Component.m_237110_("squad.miraro.selected", selectionName())
                        .m_130940_(ChatFormatting.AQUA), true);
            }

            handleRadialMenu(mc, player);
            handleDoubleJump(mc, player);
        }

        /** Double jump: immediate velocity boost while airborne. */
        private static void handleDoubleJump(Minecraft mc, LocalPlayer player) {
            // Either the doubleJump flag from ClientState or the NINJA engram enables the air
            // jump.
            boolean canDoubleJump = ClientState.INSTANCE.doubleJump
                    || ClientState.INSTANCE.engram == Engram.NINJA.ordinal();
            // This early return also skips the jumpWasDown update, so the stored state can be
            // stale when the ability comes back.
            if (!canDoubleJump) return;

            boolean jumpDown = mc.f_91066_.f_92089_.m_90857_();
            if (player.m_20096_()) {
                doubleJumpUsed = false;
            } else if (jumpDown && !jumpWasDown && !doubleJumpUsed
                    && !player.m_150110_().f_35935_ && !player.m_20069_()) {
                Vec3 velocity = player.m_20184_();
                // Horizontal speed is scaled by 1.2 and vertical speed is replaced outright. For
                // example, (0.2, -0.3, 0.1) becomes (0.24, 0.55, 0.12).
                player.m_20334_(velocity.f_82479_ * 1.2D, 0.55D, velocity.f_82481_ * 1.2D);
                player.f_19789_ = 0;
                doubleJumpUsed = true;
            }
            jumpWasDown = jumpDown;
        }
    }

    private static void renderHud(ForgeGui gui, GuiGraphics graphics, float partialTick, int width, int height) {
        Minecraft mc = Minecraft.m_91087_();
        // Nothing is drawn when there is no player or when f_92062_ is set.
        if (mc.f_91074_ == null || mc.f_91066_.f_92062_) return;
        Engram engram = Engram.byOrdinal(ClientState.INSTANCE.engram);
        // The switch has no default, so adding a constant to Engram will not compile until a case
        // is added here.
        ChatFormatting color = switch (engram) {
            case HACKER -> ChatFormatting.AQUA;
            case DESTROYER -> ChatFormatting.RED;
            case NINJA -> ChatFormatting.GREEN;
        };
        Component line = Component.m_237113_("◈ ")
                .m_7220_(Component.m_237115_("engram.miraro." + engram.getSerializedName()))
                .m_130940_(color);
        // The three HUD lines sit at x = 6 and y = 6, 17 and 28, 11 pixels apart.
        graphics.m_280614_(mc.f_91062_, line, 6, 6, 0xFFFFFF, true);
        graphics.m_280614_(mc.f_91062_,
                Component.m_237110_("hud.miraro.humanity", ClientState.INSTANCE.humanity)
                        .m_130940_(ChatFormatting.LIGHT_PURPLE),
                6, 17, 0xFFFFFF, true);
        graphics.m_280614_(mc.f_91062_,
                Component.m_237110_("hud.miraro.squad", selectionName()).m_130940_(ChatFormatting.GOLD),
                6, 28, 0xFFFFFF, true);
    }

    private static void handleRadialMenu(Minecraft mc, LocalPlayer player) {
        // Reads the raw GLFW key state rather than the click queue. A held key therefore keeps
        // down true on every tick, even while the radial screen is open.
        boolean down = !RADIAL_KEY.m_90862_()
                && InputConstants.m_84830_(mc.m_91268_().m_85439_(), RADIAL_KEY.getKey().m_84873_());
        // The screen opens only when no other screen is showing. Holding the key with a different
        // screen open does nothing.
        if (down && mc.f_91080_ == null) {
            // The callback stores the chosen selection and echoes it to the action bar, the same
            // way the select key does.
            mc.m_91152_(new RadialCommandScreen(squadSelection, selection -> {
                squadSelection = selection;
                player.m_5661_(Component.m_237110_("squad.miraro.selected", selectionName())
                        .m_130940_(ChatFormatting.AQUA), true);
            }));
        } else if (!down && mc.f_91080_ instanceof RadialCommandScreen radial) {
            // Releasing the key while the radial screen is open confirms it.
            radial.confirm();
        }
    }

    private static Component selectionName() {
        // Any value other than alpha or beta is shown as all.
        return switch (squadSelection) {
            case CommandPacket.SELECT_ALPHA -> Component.m_237115_("squad.miraro.alpha");
            case CommandPacket.SELECT_BETA -> Component.m_237115_("squad.miraro.beta");
            default -> Component.m_237115_("squad.miraro.all");
        };
    }
}
