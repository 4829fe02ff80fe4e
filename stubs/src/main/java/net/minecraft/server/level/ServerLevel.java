// Stand-in for net.minecraft.server.level.ServerLevel (Minecraft 1.20.1 host): the server's level, which ticks blocks and entities.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level implements ServerLevelAccessor {
    /** How far a player sees entities, as the host's tracking does. */
    private static final double TRACKING_RANGE = 128.0;

    private record ScheduledTick(BlockPos pos, Block block, long dueTime) {
    }

    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    private final Map<Entity, Set<ServerPlayer>> seenBy = new HashMap<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false, null);
        this.server = server;
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    @Override
    public List<ServerPlayer> m_6907_() {
        return m_45976_(ServerPlayer.class, null);
    }

    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double dx,
                                                   double dy, double dz, double speed) {
        // Spread and speed are ignored and 1 is always returned; Minecraft returns how many
        // players were sent the particles.
        particles.add(new Particles(type, x, y, z, count));
        return 1;
    }

    public void m_186460_(BlockPos pos, Block block, int delay) {
        // Repeat calls for the same position and block each add a tick; Minecraft keeps one.
        scheduledTicks.add(new ScheduledTick(pos.m_7949_(), block, m_46467_() + delay));
    }

    @Override
    public void removeEntity(Entity entity) {
        super.removeEntity(entity);
        Set<ServerPlayer> viewers = seenBy.remove(entity);
        if (viewers != null) viewers.forEach(entity::m_6452_);
    }

    /** One game tick: time, due block ticks, block entity tickers, then every entity and its riders. */
    public void tick() {
        world.gameTime++;
        List<ScheduledTick> due = new ArrayList<>();
        for (Iterator<ScheduledTick> it = scheduledTicks.iterator(); it.hasNext(); ) {
            ScheduledTick tick = it.next();
            if (tick.dueTime() <= m_46467_()) {
                due.add(tick);
                it.remove();
            }
        }
        for (ScheduledTick tick : due) {
            BlockState state = m_8055_(tick.pos());
            if (state.m_60713_(tick.block())) state.m_222963_(this, tick.pos(), f_46441_);
        }
        // Block entities tick here before entities; Minecraft ticks them after.
        new HashMap<>(world.tickers).forEach((pos, ticker) -> {
            BlockEntity blockEntity = m_7702_(pos);
            if (blockEntity != null) ticker.m_155252_(this, pos, m_8055_(pos), blockEntity);
        });
        for (Entity entity : allEntities()) {
            if (entity.m_213877_()) continue;
            entity.m_8119_();
            for (Entity passenger : entity.m_20197_()) entity.m_7332_(passenger);
        }
        updateTracking();
    }

    private void updateTracking() {
        List<ServerPlayer> players = m_6907_();
        for (Entity entity : allEntities()) {
            Set<ServerPlayer> viewers = seenBy.computeIfAbsent(entity, e -> new HashSet<>());
            for (ServerPlayer player : players) {
                boolean inRange = player != entity && player.m_20270_(entity) <= TRACKING_RANGE;
                if (inRange && viewers.add(player)) {
                    entity.m_6457_(player);
                } else if (!inRange && viewers.remove(player)) {
                    entity.m_6452_(player);
                }
            }
        }
    }
}
