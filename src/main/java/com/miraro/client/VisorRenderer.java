/*
 * Lets the local player toggle an outline on nearby entities of the eight types accepted by
 * isCyberUnit, entirely on the client. toggle flips a static flag and, when turning it off,
 * removes every outline this class set. While the flag is on, clientTick re-scans every tenth
 * tick. GLOWING is the state both share: clientTick compares it with each scan to switch off units
 * that left range, and clear uses it to switch off the rest.
 */
package com.miraro.client;

import com.miraro.entity.DroneEntity;
import com.miraro.entity.EnforcerEntity;
import com.miraro.entity.MaxTacEntity;
import com.miraro.entity.NetrunnerEntity;
import com.miraro.squad.CaptainEntity;
import com.miraro.squad.SquadUnitEntity;
import com.miraro.vehicle.SpiderMechEntity;
import com.miraro.warfare.CyberSamuraiEntity;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

/**
 * Cyber visor: client-side glowing outlines for nearby cyber units. The client keeps the set of
 * entity ids it made glow so it can switch the outline off again when they leave range.
 */
public final class VisorRenderer {

    private VisorRenderer() {}

    private static boolean active;
    /**
     * Ids of entities this class set glowing on the last scan, kept only to know which outlines to
     * remove later.
     */
    private static final Set<Integer> GLOWING = new HashSet<>();

    public static boolean isActive() {
        return active;
    }

    public static void toggle(LocalPlayer player) {
        active = !active;
        player.m_5661_(Component.m_237115_(active ? "message.miraro.visor_on" : "message.miraro.visor_off")
                .m_130940_(ChatFormatting.AQUA), true);
        // Outlines must be undone here, because clientTick returns early while inactive and would
        // never reset them.
        if (!active) {
            clear();
        }
    }

    /** Re-scan and glow nearby entities only every 10 ticks, not every frame. */
    public static void clientTick(Minecraft mc) {
        if (!active || mc.f_91073_ == null || mc.f_91074_ == null) {
            return;
        }
        // Scans only when f_19797_ is a multiple of 10; outlines set earlier stay on between
        // scans.
        if (mc.f_91074_.f_19797_ % 10 != 0) {
            return;
        }

        Set<Integer> current = new HashSet<>();
        for (Entity entity : mc.f_91073_.m_6443_(Entity.class, mc.f_91074_.m_20191_().m_82400_(48),
                VisorRenderer::isCyberUnit)) {
            entity.m_146915_(true);
            current.add(entity.m_19879_());
        }
        // Ids that glowed on the last scan but are missing from this one lose the outline; an id
        // that no longer resolves to an entity is simply dropped. Example: GLOWING {5,7} and scan
        // {7,9} → 5 switched off, GLOWING becomes {7,9}.
        for (int id : GLOWING) {
            if (!current.contains(id)) {
                Entity entity = mc.f_91073_.m_6815_(id);
                if (entity != null) {
                    entity.m_146915_(false);
                }
            }
        }
        GLOWING.clear();
        GLOWING.addAll(current);
    }

    private static void clear() {
        Minecraft mc = Minecraft.m_91087_();
        // Without a level the entities can't be looked up, but the set is still emptied so stale
        // ids are not kept.
        if (mc.f_91073_ != null) {
            for (int id : GLOWING) {
                Entity entity = mc.f_91073_.m_6815_(id);
                if (entity != null) {
                    entity.m_146915_(false);
                }
            }
        }
        GLOWING.clear();
    }

    private static boolean isCyberUnit(Entity entity) {
        return entity instanceof CaptainEntity
                || entity instanceof SquadUnitEntity
                || entity instanceof SpiderMechEntity
                || entity instanceof EnforcerEntity
                || entity instanceof NetrunnerEntity
                || entity instanceof MaxTacEntity
                || entity instanceof DroneEntity
                || entity instanceof CyberSamuraiEntity;
    }
}
