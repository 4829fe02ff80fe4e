package com.miraro.warfare;

import com.miraro.entity.EnforcerEntity;
import com.miraro.registry.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Enforcer drop pod: spawns a trio of Enforcers (with Resistance) near the given position with a
 * particle plume, and clears breakable blocks at the impact point.
 */
public final class DropPod {

    private DropPod() {}

    public static void deploy(ServerLevel level, BlockPos near) {
        // Uses the same search as patrols, including its fixed-offset fallback.
        BlockPos core = CorporateWarfareManager.findSpawnPos(level, near);

        // Particle column rising from the impact site.
        for (int i = 0; i < 30; i++) {
            // One puff per block for 30 blocks upward from the core.
            level.m_8767_(ParticleTypes.f_123744_, core.m_123341_() + 0.5, core.m_123342_() + i,
                    core.m_123343_() + 0.5, 2, 0.2, 0.2, 0.2, 0.0);
        }
        level.m_8767_(ParticleTypes.f_123812_, core.m_123341_() + 0.5, core.m_123342_() + 0.5,
                core.m_123343_() + 0.5, 1, 0, 0, 0, 0.0);
        level.m_5594_(null, core, SoundEvents.f_11913_, SoundSource.HOSTILE, 2.0F, 0.6F);

        // Break breakable, non-conducting blocks in a 3x3x3 area at the drop site.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                for (int dy = 0; dy <= 2; dy++) {
                    BlockPos p = core.m_7918_(dx, dy, dz);
                    BlockState s = level.m_8055_(p);
                    // Skips air, anything with negative m_60800_, and anything where m_60804_ is
                    // true.
                    if (!s.m_60795_() && s.m_60800_(level, p) >= 0.0F && !s.m_60804_(level, p)) {
                        level.m_46961_(p, false);
                    }
                }
            }
        }
        // Place blocks on every other air spot around the impact's outer ring.
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                // Of the 16 ring cells, the parity test keeps 8: the four corners and the four
                // axis points at distance 2. Adding 100 keeps the sum non-negative.
                if ((Math.abs(dx) == 2 || Math.abs(dz) == 2) && (dx + dz + 100) % 2 == 0) {
                    BlockPos p = core.m_7918_(dx, 0, dz);
                    // Only at the core's own Y, and only into air.
                    if (level.m_8055_(p).m_60795_()) level.m_46597_(p, Blocks.f_50203_.m_49966_());
                }
            }
        }

        // Spawn the Enforcer trio.
        for (int i = 0; i < 3; i++) {
            EnforcerEntity e = ModEntities.ENFORCER.get().m_20615_(level);
            if (e == null) continue;
            // Spread 0.3 apart along x: +0.5, +0.8 and +1.1.
            e.m_7678_(core.m_123341_() + 0.5 + i * 0.3, core.m_123342_(), core.m_123343_() + 0.5, 0, 0);
            e.m_6518_(level, level.m_6436_(core), MobSpawnType.EVENT, null, null);
            // Health is reset to maximum after m_6518_.
            e.m_21153_(e.m_21233_());
            // 600 ticks, amplifier 1.
            e.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 600, 1)); // Resistance II
            level.m_7967_(e);
        }
    }
}
