package com.miraro.threat;

import com.miraro.registry.ModEntities;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Threat system. Heat builds from crimes (kills); the level rises with heat and
 * decays back toward zero only after a stretch with no new crimes. Higher levels
 * trigger escalating police responses and an orbital strike at the maximum.
 */
public class ThreatManager {

    public static final int MAX_LEVEL = 5;
    /** Heat points per wanted level — level = heat / HEAT_PER_LEVEL, capped at MAX_LEVEL. */
    private static final int HEAT_PER_LEVEL = 10;
    /**
     * Ticks at 20 per second. The counter restarts after each step, so dropping from level 5 to 0
     * takes 5 × 1200 = 6000 ticks with no crimes.
     */
    private static final int DECAY_INTERVAL = 1200;  // one level's worth of heat lost per 60s without new crimes
    private static final int WAVE_INTERVAL = 800;    // a response wave every 40s at level >= 1
    private static final int ORBITAL_INTERVAL = 300; // orbital strike every 15s at the maximum level

    private static class State {
        int heat;            // 0–50 -> wanted level 0–5
        int ticksSinceHeat;  // ticks since the last crime; decay only starts after a cooldown
        /**
         * 100 ticks, so 5 seconds of grace after first becoming tracked.
         */
        int waveTimer = 100; // first wave follows a short grace period
        int orbitalTimer = ORBITAL_INTERVAL;
        final ServerBossEvent bar = new ServerBossEvent(Component.m_237119_(), BossEvent.BossBarColor.PURPLE, BossEvent.BossBarOverlay.NOTCHED_10);
    }

    private static final Map<UUID, State> STATES = new HashMap<>();

    public static int getLevel(ServerPlayer player) {
        State s = STATES.get(player.m_20148_());
        // Reading does not create a state, so untracked players stay out of tick().
        return s == null ? 0 : Math.min(MAX_LEVEL, s.heat / HEAT_PER_LEVEL);
    }

    /** Records a crime: adds heat (which raises the level) and resets the decay cooldown. */
    public static void addHeat(ServerPlayer player, int amount) {
        State s = STATES.computeIfAbsent(player.m_20148_(), u -> new State());
        // Levels before and after are compared so only a crossing is announced. Heat 15 + 10 = 25
        // moves level 1 to 2; at the 50 cap, more heat stays silent.
        int before = Math.min(MAX_LEVEL, s.heat / HEAT_PER_LEVEL);
        // Capped at 50, so heat beyond the maximum does not lengthen decay.
        s.heat = Math.min(s.heat + amount, MAX_LEVEL * HEAT_PER_LEVEL);
        s.ticksSinceHeat = 0;
        int after = Math.min(MAX_LEVEL, s.heat / HEAT_PER_LEVEL);
        if (after > before) {
            player.m_5661_(Component.m_237110_("threat.miraro.raised", after).m_130944_(ChatFormatting.DARK_PURPLE, ChatFormatting.BOLD), false);
            player.m_284548_().m_5594_(null, player.m_20183_(), SoundEvents.f_11700_, SoundSource.HOSTILE, 1.5F, 0.6F);
        }
    }

    /** Admin override — sets the wanted level directly. */
    public static void setLevel(ServerPlayer player, int level) {
        State s = STATES.computeIfAbsent(player.m_20148_(), u -> new State());
        // Heat lands on a level boundary, for example level 3 gives 30. Timers are not reset and
        // no announcement is made.
        s.heat = Math.max(0, Math.min(MAX_LEVEL, level)) * HEAT_PER_LEVEL;
        s.ticksSinceHeat = 0;
    }

    public static void tick(MinecraftServer server) {
        // Only online players are processed; offline players' states neither decay nor spawn.
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            State s = STATES.get(player.m_20148_());
            if (s == null) continue;

            int level = Math.min(MAX_LEVEL, s.heat / HEAT_PER_LEVEL);
            // Runs before the level check so the bar is removed once the level reaches 0.
            updateBar(player, s, level);
            // At level 0 the wave and orbital timers freeze and resume from where they stopped.
            if (level <= 0) continue;

            // Decay only runs after a cooldown with no new crimes; each step drops
            // a full wanted level's worth of heat.
            s.ticksSinceHeat++;
            // A decay tick skips waves and orbital strikes for that tick.
            if (s.ticksSinceHeat >= DECAY_INTERVAL) {
                s.ticksSinceHeat = 0;
                s.heat = Math.max(0, s.heat - HEAT_PER_LEVEL);
                continue;
            }

            if (--s.waveTimer <= 0) {
                s.waveTimer = WAVE_INTERVAL;
                spawnResponse(player, level);
            }
            // Short-circuit: the orbital timer only counts down at the maximum level.
            if (level >= MAX_LEVEL && --s.orbitalTimer <= 0) {
                s.orbitalTimer = ORBITAL_INTERVAL;
                orbitalStrike(player);
            }
        }
    }

    private static void updateBar(ServerPlayer player, State s, int level) {
        if (level <= 0) {
            s.bar.m_6539_(player);
            return;
        }
        s.bar.m_6543_(player);
        // Progress is level / 5, so level 3 fills 0.6 of the bar.
        s.bar.m_142711_(level / (float) MAX_LEVEL);
        s.bar.m_6456_(Component.m_237110_("threat.miraro.bar", "◆".repeat(level), level).m_130940_(ChatFormatting.LIGHT_PURPLE));
    }

    private static void spawnResponse(ServerPlayer player, int level) {
        ServerLevel world = player.m_284548_();
        // Tiers stack. Level 4 and above spawns 2 drones, 2 enforcers, 1 netrunner and 2 MaxTac,
        // seven mobs per wave.
        if (level >= 1) spawn(world, player, ModEntities.DRONE.get(), 2, true);
        if (level >= 2) spawn(world, player, ModEntities.ENFORCER.get(), 2, false);
        if (level >= 3) spawn(world, player, ModEntities.NETRUNNER.get(), 1, false);
        if (level >= 4) {
            spawn(world, player, ModEntities.MAXTAC.get(), 2, false);
            player.m_5661_(Component.m_237115_("threat.miraro.maxtac").m_130940_(ChatFormatting.DARK_RED), true);
        }
    }

    /** Spawns a squad at scattered points around the player; aerial units arrive high. */
    private static <T extends Mob> void spawn(ServerLevel world, ServerPlayer player, EntityType<T> type, int count, boolean airborne) {
        for (int i = 0; i < count; i++) {
            double angle = world.f_46441_.m_188500_() * Math.PI * 2;
            // Spawns at least 15 blocks out, at a random angle around the player.
            int dist = 15 + world.f_46441_.m_188503_(15);
            // The int cast truncates toward zero before block coordinates are formed.
            int x = player.m_146903_() + (int) (Math.cos(angle) * dist);
            int z = player.m_146907_() + (int) (Math.sin(angle) * dist);
            // The height comes from the heightmap at that column, so units spawn on the surface;
            // airborne units are placed 6 blocks higher.
            int y = world.m_6924_(Heightmap.Types.MOTION_BLOCKING, x, z);
            T mob = type.m_20615_(world);
            // A failed creation is skipped, so a squad can come up short.
            if (mob == null) continue;
            mob.m_7678_(x + 0.5, y + (airborne ? 6 : 0), z + 0.5, world.f_46441_.m_188501_() * 360F, 0);
            mob.m_6518_(world, world.m_6436_(new BlockPos(x, y, z)), MobSpawnType.EVENT, null, null);
            mob.m_6710_(player);
            mob.m_21530_();
            world.m_7967_(mob);
        }
    }

    /** Level 5 — a visual-only lightning bolt, with particles and an explosion. */
    private static void orbitalStrike(ServerPlayer player) {
        ServerLevel world = player.m_284548_();
        // The position is captured once so the bolt, particles and explosion share one point.
        double x = player.m_20185_(), y = player.m_20186_(), z = player.m_20189_();

        LightningBolt bolt = EntityType.f_20465_.m_20615_(world);
        if (bolt != null) {
            bolt.m_6027_(x, y, z);
            bolt.m_20874_(true);
            world.m_7967_(bolt);
        }
        world.m_8767_(ParticleTypes.f_235902_, x, y + 1, z, 5, 1.0, 1.0, 1.0, 0.0);
        world.m_255391_(null, x, y, z, 6F, true, Level.ExplosionInteraction.TNT);
        player.m_5661_(Component.m_237115_("threat.miraro.orbital").m_130944_(ChatFormatting.RED, ChatFormatting.BOLD), true);
    }
}
