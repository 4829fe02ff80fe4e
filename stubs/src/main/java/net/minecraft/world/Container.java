// Stand-in for net.minecraft.world.Container (Minecraft 1.20.1 host).
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

/**
 * Lacks the host's isEmpty and stillValid methods.
 */
public interface Container {
    int m_6643_();

    ItemStack m_8020_(int index);

    void m_6836_(int index, ItemStack stack);

    ItemStack m_7407_(int index, int count);

    void m_6596_();

    default int m_6893_() {
        return 64;
    }
}
