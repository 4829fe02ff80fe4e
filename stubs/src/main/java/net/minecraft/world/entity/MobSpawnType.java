// Stand-in for net.minecraft.world.entity.MobSpawnType (Minecraft 1.20.1 host).
package net.minecraft.world.entity;

public enum MobSpawnType {
    NATURAL, SPAWNER, COMMAND, MOB_SUMMONED, EVENT, SPAWN_EGG
}
