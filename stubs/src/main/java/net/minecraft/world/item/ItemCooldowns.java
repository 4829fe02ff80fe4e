// Stand-in for net.minecraft.world.item.ItemCooldowns (Minecraft 1.20.1 host).
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, Integer> endTicks = new HashMap<>();
    private int tickCount;

    public void m_41524_(Item item, int ticks) {
        endTicks.put(item, tickCount + ticks);
    }

    public boolean m_41519_(Item item) {
        return endTicks.getOrDefault(item, 0) > tickCount;
    }

    /** Ticks left on the item's cooldown, 0 when none. */
    public int remaining(Item item) {
        // The host class gives no such count, only the fraction left.
        return Math.max(0, endTicks.getOrDefault(item, 0) - tickCount);
    }

    public void m_41518_() {
        tickCount++;
        endTicks.values().removeIf(end -> end <= tickCount);
    }
}
