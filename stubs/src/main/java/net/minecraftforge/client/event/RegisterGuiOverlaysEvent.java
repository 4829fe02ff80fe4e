// Stand-in for net.minecraftforge.client.event.RegisterGuiOverlaysEvent (Forge 47 host).
package net.minecraftforge.client.event;

import java.util.LinkedHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

/**
 * Collects a mod's overlays under its namespace, in registration order; the vanilla overlays are
 * not placed, so every overlay is appended whatever it is registered above or below.
 */
public class RegisterGuiOverlaysEvent extends Event {

    private final String activeNamespace;
    private final LinkedHashMap<ResourceLocation, IGuiOverlay> overlays = new LinkedHashMap<>();

    public RegisterGuiOverlaysEvent(String activeNamespace) {
        this.activeNamespace = activeNamespace;
    }

    public void registerAbove(ResourceLocation other, String id, IGuiOverlay overlay) {
        add(id, overlay);
    }

    private void add(String id, IGuiOverlay overlay) {
        ResourceLocation key = new ResourceLocation(activeNamespace, id);
        if (overlays.putIfAbsent(key, overlay) != null) {
            throw new IllegalStateException("Overlay already registered: " + key);
        }
    }

    public LinkedHashMap<ResourceLocation, IGuiOverlay> getOverlays() {
        return overlays;
    }
}
