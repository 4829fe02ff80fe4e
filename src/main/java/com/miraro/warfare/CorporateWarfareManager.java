/*
 * Keeps a per-chunk alert level from 1 to MAX_ALERT, plus a boss flag for each chunk, in per-level
 * saved data. raiseAlert applies clamped changes, and tick counts its calls to drive two cycles.
 * Every 1200 calls, each alert drops by one and chunks that reach zero are forgotten. Every 300
 * calls, each player's current chunk is escalated by its alert: 1-2 spawns two Enforcers, 3-4 a
 * drop pod, and 5 one Cyber Samurai until the flag clears. findSpawnPos is also used by DropPod.
 */
package com.miraro.warfare;

import com.miraro.entity.EnforcerEntity;
import com.miraro.registry.ModEntities;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Per-level corporate warfare state, tracking an alert level per chunk. Periodically the corp
 * "responds" around each player: alert 1-2 spawns an Enforcer patrol, 3-4 triggers an Enforcer drop
 * pod, and 5 deploys a single Cyber Samurai boss for that chunk. Alert decays slowly over time.
 */
public class CorporateWarfareManager extends SavedData {

    private static final String DATA_NAME = "miraro_warfare";
    /**
     * Upper clamp for raiseAlert, and also the level at which respond deploys a boss.
     */
    public static final int MAX_ALERT = 5;

    private static final int DECAY_INTERVAL = 1200; // 1 min: -1 alert per region
    private static final int RESPONSE_INTERVAL = 300; // 15s: corp reaction cadence

    private final Map<Long, Integer> chunkAlert = new HashMap<>(); // ChunkPos.m_45588_() -> alert
    /**
     * Holds only true values, and each entry is dropped once its chunk's alert reaches zero, so a
     * chunk can get a new boss only after its alert fully drains and climbs back to 5.
     */
    private final Map<Long, Boolean> bossDeployed = new HashMap<>();
    /**
     * Neither timer is written by m_7176_, so after a load both count from zero.
     */
    private int decayTimer;
    private int responseTimer;

    /**
     * Loads the data stored under DATA_NAME in this level's storage or creates it there, so each
     * level keeps its own alerts.
     */
    public static CorporateWarfareManager get(ServerLevel level) {
        return level.m_8895_().m_164861_(CorporateWarfareManager::load, CorporateWarfareManager::new, DATA_NAME);
    }

    public static CorporateWarfareManager load(CompoundTag tag) {
        CorporateWarfareManager m = new CorporateWarfareManager();
        // Type 10 selects compound entries; a missing key gives an empty list, so the manager
        // starts with no alerts.
        ListTag list = tag.m_128437_("Alerts", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag e = list.m_128728_(i);
            m.chunkAlert.put(e.m_128454_("Chunk"), e.m_128451_("Alert"));
            if (e.m_128471_("Boss")) m.bossDeployed.put(e.m_128454_("Chunk"), true);
        }
        return m;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        chunkAlert.forEach((chunk, alert) -> {
            CompoundTag e = new CompoundTag();
            e.m_128356_("Chunk", chunk);
            e.m_128405_("Alert", alert);
            e.m_128379_("Boss", bossDeployed.getOrDefault(chunk, false));
            list.add(e);
        });
        tag.m_128365_("Alerts", list);
        return tag;
    }

    public int getAlert(ChunkPos pos) {
        return chunkAlert.getOrDefault(pos.m_45588_(), 0);
    }

    public void raiseAlert(ChunkPos pos, int amount) {
        long key = pos.m_45588_();
        // Clamped to 0..5: alert 4 plus 3 gives 5, and alert 2 minus 5 gives 0, which removes the
        // chunk and its boss flag.
        int updated = Math.max(0, Math.min(MAX_ALERT, chunkAlert.getOrDefault(key, 0) + amount));
        if (updated == 0) {
            chunkAlert.remove(key);
            bossDeployed.remove(key);
        } else {
            chunkAlert.put(key, updated);
        }
        m_77762_();
    }

    public void tick(ServerLevel level) {
        if (++decayTimer >= DECAY_INTERVAL) {
            decayTimer = 0;
            Iterator<Map.Entry<Long, Integer>> it = chunkAlert.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Long, Integer> e = it.next();
                // Alert 3 becomes 2, and alert 1 is removed with its boss flag, so an untouched
                // chunk at 5 clears after 5 intervals, or 6000 ticks.
                if (e.getValue() <= 1) {
                    bossDeployed.remove(e.getKey());
                    it.remove();
                } else {
                    e.setValue(e.getValue() - 1);
                }
            }
            m_77762_();
        }

        if (++responseTimer >= RESPONSE_INTERVAL) {
            responseTimer = 0;
            // Each player is handled separately, so two players in one alerted chunk each trigger
            // a response.
            for (ServerPlayer player : level.m_6907_()) {
                respond(level, player);
            }
        }
    }

    private void respond(ServerLevel level, ServerPlayer player) {
        ChunkPos center = player.m_146902_();
        int alert = getAlert(center);
        if (alert <= 0) return;

        if (alert <= 2) {
            spawnPatrol(level, player);
        } else if (alert <= 4) {
            DropPod.deploy(level, player.m_20183_());
        } else if (!bossDeployed.getOrDefault(center.m_45588_(), false)) {
            // The flag is set before the spawn attempt, so a null from m_20615_ still counts as
            // the chunk's boss until its alert reaches zero.
            bossDeployed.put(center.m_45588_(), true);
            m_77762_();
            CyberSamuraiEntity boss = ModEntities.CYBER_SAMURAI.get().m_20615_(level);
            if (boss != null) {
                BlockPos spawn = findSpawnPos(level, player.m_20183_());
                boss.m_7678_(spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5, 0, 0);
                boss.m_6518_(level, level.m_6436_(spawn), MobSpawnType.EVENT, null, null);
                level.m_7967_(boss);
            }
        }
    }

    private void spawnPatrol(ServerLevel level, ServerPlayer player) {
        for (int i = 0; i < 2; i++) {
            EnforcerEntity e = ModEntities.ENFORCER.get().m_20615_(level);
            if (e == null) continue;
            BlockPos pos = findSpawnPos(level, player.m_20183_());
            e.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, 0, 0);
            e.m_6518_(level, level.m_6436_(pos), MobSpawnType.EVENT, null, null);
            level.m_7967_(e);
        }
    }

    /**
     * Tries up to 8 random columns with offsets from -12 to 11 on each axis and takes the top of
     * the MOTION_BLOCKING heightmap. A column counts only within 15 blocks of near's height; with
     * near at y 64 and the surface at 90, it is rejected. The fallback, near+(8,0,8), skips the
     * height check.
     */
    static BlockPos findSpawnPos(ServerLevel level, BlockPos near) {
        RandomSource rnd = level.m_213780_();
        for (int i = 0; i < 8; i++) {
            int x = near.m_123341_() + rnd.m_188503_(24) - 12;
            int z = near.m_123343_() + rnd.m_188503_(24) - 12;
            int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, x, z);
            if (Math.abs(y - near.m_123342_()) < 16) return new BlockPos(x, y, z);
        }
        return near.m_7918_(8, 0, 8);
    }
}
