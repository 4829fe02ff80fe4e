// Stand-in for net.minecraft.sounds.SoundEvent (Minecraft 1.20.1 host).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public record SoundEvent(ResourceLocation location) {
}
