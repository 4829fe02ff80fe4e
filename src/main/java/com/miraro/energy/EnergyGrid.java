/*
 * Tracks generator, relay, jammer and charge-pad positions in one LevelGrid per dimension and
 * answers power, jamming and nearest-pad queries against them. Power spreads from generators
 * through relays lying within 16 blocks of an already energized node with a clear ray between
 * them. The energized set is cached and rebuilt lazily inside isPowered when a generator or relay
 * changed or 20 game ticks have passed. Pads and jammers sit outside that graph, so changing them
 * leaves the cache alone.
 */
package com.miraro.energy;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Presence-based energy network, kept per dimension. Generators are sources,
 * relays extend reach, and a position is powered when an energized node is in
 * range and in line of sight. Jammers mark areas where patrol detection is
 * blanked.
 *
 * <p>Each link needs both range and an unobstructed line between the nodes.
 */
public final class EnergyGrid {

    private static final double LINK_RANGE = 16.0;
    /**
     * Static and shared by every caller; keys are the string form of each level's
     * m_46472_().m_135782_(), giving one independent grid per dimension.
     */
    private static final Map<String, LevelGrid> GRIDS = new HashMap<>();

    private EnergyGrid() {}

    private static LevelGrid grid(ServerLevel level) {
        return GRIDS.computeIfAbsent(level.m_46472_().m_135782_().toString(), k -> new LevelGrid());
    }

    // ---- Registration ------------------------------------------------------

    public static void addGenerator(ServerLevel level, BlockPos pos) {
        grid(level).generators.add(pos.m_7949_());
        grid(level).dirty = true;
    }

    public static void removeGenerator(ServerLevel level, BlockPos pos) {
        // Set removal matches BlockPos by coordinates, so the position passed in need not be the
        // object addGenerator stored.
        grid(level).generators.remove(pos);
        grid(level).dirty = true;
    }

    public static void addRelay(ServerLevel level, BlockPos pos) {
        grid(level).relays.add(pos.m_7949_());
        grid(level).dirty = true;
    }

    public static void removeRelay(ServerLevel level, BlockPos pos) {
        grid(level).relays.remove(pos);
        grid(level).dirty = true;
    }

    // ---- Charge pads -------------------------------------------------------

    public static void addPad(ServerLevel level, BlockPos pos) {
        grid(level).pads.add(pos.m_7949_());
    }

    public static void removePad(ServerLevel level, BlockPos pos) {
        grid(level).pads.remove(pos);
    }

    /**
     * The nearest registered charge pad within range, or null.
     */
    @Nullable
    public static BlockPos nearestPad(ServerLevel level, Vec3 from, double maxRange) {
        BlockPos best = null;
        // Distances are compared squared: with maxRange 8 the limit is 64, and the strict
        // comparison excludes a pad at exactly 64. With no pads close enough, null is returned.
        double bestDist = maxRange * maxRange;
        for (BlockPos pad : grid(level).pads) {
            double dist = pad.m_203198_(from.f_82479_, from.f_82480_, from.f_82481_);
            if (dist < bestDist) {
                bestDist = dist;
                best = pad;
            }
        }
        return best;
    }

    // ---- Jammers -----------------------------------------------------------

    public static void addJammer(ServerLevel level, BlockPos pos) {
        grid(level).jammers.add(pos.m_7949_());
    }

    public static void removeJammer(ServerLevel level, BlockPos pos) {
        grid(level).jammers.remove(pos);
    }

    public static boolean isJammed(ServerLevel level, Vec3 pos) {
        for (BlockPos jammer : grid(level).jammers) {
            // 256 is 16 squared, so any single jammer under that squared distance jams the point;
            // with no jammers the answer is false.
            if (jammer.m_203198_(pos.f_82479_, pos.f_82480_, pos.f_82481_) < 256.0) {
                return true;
            }
        }
        return false;
    }

    // ---- Queries -----------------------------------------------------------

    public static boolean isPowered(ServerLevel level, BlockPos pos) {
        LevelGrid grid = grid(level);
        long now = level.m_46467_();
        // lastCompute starts at -100, so the first query always rebuilds; afterwards the cached
        // set serves up to 19 ticks unless a generator or relay change set dirty.
        if (grid.dirty || now - grid.lastCompute >= 20) {
            recompute(level, grid);
            grid.lastCompute = now;
            grid.dirty = false;
        }
        // Generators are in the energized set too, so a pad within 16 blocks of a generator with a
        // clear ray is powered without any relay.
        for (BlockPos node : grid.energized) {
            if (node.m_123331_(pos) <= LINK_RANGE * LINK_RANGE && hasLineOfSight(level, node, pos)) {
                return true;
            }
        }
        return false;
    }

    // ---- Internals ---------------------------------------------------------

    private static void recompute(ServerLevel level, LevelGrid grid) {
        grid.energized.clear();
        // Breadth-first walk seeded with every generator; a relay is enqueued only when it joins
        // energized, so cycles cannot loop. Example: generator at x 0, relays at x 15 and x 30 on
        // a clear line give links with squared length 225, so both are energized, while a relay at
        // x 33 is 18 from x 15 and stays dark unless another node reaches it.
        ArrayDeque<BlockPos> queue = new ArrayDeque<>(grid.generators);
        grid.energized.addAll(grid.generators);
        while (!queue.isEmpty()) {
            BlockPos node = queue.poll();
            for (BlockPos relay : grid.relays) {
                if (grid.energized.contains(relay)) continue;
                if (relay.m_123331_(node) <= LINK_RANGE * LINK_RANGE && hasLineOfSight(level, node, relay)) {
                    grid.energized.add(relay);
                    queue.add(relay);
                }
            }
        }
    }

    private static boolean hasLineOfSight(ServerLevel level, BlockPos from, BlockPos to) {
        // Rays run between block centres raised 0.4, from where the ray leaves the source block. A
        // ray that stops on the target block itself still counts as clear, so neither a solid source
        // nor a solid target blocks its own link.
        Vec3 centre = Vec3.m_82512_(from).m_82520_(0.0, 0.4, 0.0);
        Vec3 end = Vec3.m_82512_(to).m_82520_(0.0, 0.4, 0.0);
        // If m_82371_ yields no point on the source box, the ray simply starts at the raised
        // centre.
        Vec3 start = new AABB(from).m_82371_(end, centre).orElse(centre);
        BlockHitResult hit = level.m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, null));
        // Only block collision shapes stop the ray; fluids are ignored.
        return hit.m_6662_() == HitResult.Type.MISS || hit.m_82425_().equals(to);
    }

    private static class LevelGrid {
        final Set<BlockPos> generators = new HashSet<>();
        final Set<BlockPos> relays = new HashSet<>();
        final Set<BlockPos> jammers = new HashSet<>();
        final Set<BlockPos> pads = new HashSet<>();
        /**
         * Cache of generators plus the relays reached from them, valid only after recompute fills
         * it.
         */
        final Set<BlockPos> energized = new HashSet<>();
        long lastCompute = -100;
        boolean dirty = true;
    }
}
