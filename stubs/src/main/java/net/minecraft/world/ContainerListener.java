// Stand-in for net.minecraft.world.ContainerListener (Minecraft 1.20.1 host).
package net.minecraft.world;

@FunctionalInterface
public interface ContainerListener {
    void m_5757_(Container container);
}
