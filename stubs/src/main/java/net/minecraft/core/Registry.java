// Stand-in for net.minecraft.core.Registry (Minecraft 1.20.1 host).
package net.minecraft.core;

public interface Registry<T> extends Iterable<T> {
}
