// Stand-in for net.minecraft.client.Minecraft (Minecraft 1.20.1 host).
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/** The client: its player, level, options, window, font and open screen. */
public class Minecraft {

    private static Minecraft instance;

    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    public Screen f_91080_;

    private final Window window = new Window();
    private final ForgeGui gui = new ForgeGui(this);
    private final Map<ResourceLocation, IGuiOverlay> overlays = new LinkedHashMap<>();
    private final Map<EntityType<?>, EntityRenderer<?>> entityRenderers = new LinkedHashMap<>();
    private final List<KeyMapping> keyMappings = new ArrayList<>();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public Minecraft() {
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public Window m_91268_() {
        return window;
    }

    public void m_91152_(Screen screen) {
        if (f_91080_ != null) {
            f_91080_.m_7861_();
        }
        f_91080_ = screen;
        // A null screen stays null here, where the host opens its title screen when no level is
        // loaded.
        if (screen != null) {
            screen.m_6575_(this, window.m_85445_(), window.m_85446_());
        }
    }

    /** Hands work to the client thread, which runs it at the start of its next tick. */
    public void execute(Runnable task) {
        // Always queued, even from the client thread, where the host's event loop can run the task
        // at once.
        tasks.add(task);
    }

    /** One client tick: queued work, the START event, the player following the server, then the END event. */
    public void tick() {
        while (!tasks.isEmpty()) {
            tasks.poll().run();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91074_ != null && f_91073_ != null) {
            net.minecraft.world.entity.player.Player server = f_91073_.m_46003_(f_91074_.m_20148_());
            if (server != null) {
                f_91074_.clientTick(server);
            }
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    public void pressKey(int glfwKey) {
        window.setKey(glfwKey, true);
        InputConstants.Key key = InputConstants.Type.KEYSYM.m_84895_(glfwKey);
        KeyMapping.m_90837_(key, true);
        KeyMapping.m_90835_(key);
    }

    public void releaseKey(int glfwKey) {
        window.setKey(glfwKey, false);
        KeyMapping.m_90837_(InputConstants.Type.KEYSYM.m_84895_(glfwKey), false);
    }

    /** One frame: the GUI overlays in order, then the open screen; returns what was drawn. */
    public GuiGraphics renderFrame(int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics();
        int width = window.m_85445_();
        int height = window.m_85446_();
        for (IGuiOverlay overlay : overlays.values()) {
            // The partial tick is always 0 here, unlike the host, which passes the frame's
            // fraction of a tick.
            overlay.render(gui, graphics, 0f, width, height);
        }
        if (f_91080_ != null) {
            f_91080_.m_88315_(graphics, mouseX, mouseY, 0f);
        }
        return graphics;
    }

    public Map<ResourceLocation, IGuiOverlay> getOverlays() {
        return overlays;
    }

    public List<KeyMapping> getKeyMappings() {
        return keyMappings;
    }

    public Map<EntityType<?>, EntityRenderer<?>> getEntityRenderers() {
        return entityRenderers;
    }
}
