// Stand-in for net.minecraft.world.item.UseAnim (Minecraft 1.20.1 host).
package net.minecraft.world.item;

public enum UseAnim {
    NONE, BOW}
