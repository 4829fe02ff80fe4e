// Stand-in for net.minecraft.world.level.Level (Minecraft 1.20.1 host): a flat world of blocks and entities, with sounds, particles and explosions recorded.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level implements BlockGetter {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.DIMENSION,
            new ResourceLocation("overworld"));
    /** The default floor: stone from MIN_Y up to FLOOR_Y, air above. */
    public static final int MIN_Y = -64;
    public static final int FLOOR_Y = 63;

    public enum ExplosionInteraction { TNT}

    public record Sound(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                        float volume, float pitch) {
    }

    public record Particles(ParticleOptions type, double x, double y, double z, int count) {
    }

    /** What the world holds; a client level views the same world as its integrated server. */
    public static class World {
        public final Map<BlockPos, BlockState> blocks = new HashMap<>();
        public final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
        public final Map<BlockPos, BlockEntityTicker<BlockEntity>> tickers = new LinkedHashMap<>();
        public final Map<Integer, Entity> entities = new LinkedHashMap<>();
        public long gameTime;
    }

    protected final World world;
    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    private final ResourceKey<Level> dimension;
    private final DamageSources damageSources = new DamageSources();
    public final List<Sound> sounds = new ArrayList<>();
    public final List<Particles> particles = new ArrayList<>();
    public final List<Explosion> explosions = new ArrayList<>();

    protected Level(ResourceKey<Level> dimension, boolean clientSide, @Nullable Level sharedWith) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
        this.world = sharedWith == null ? new World() : sharedWith.world;
    }

    public boolean m_5776_() {
        return f_46443_;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public long m_46467_() {
        return world.gameTime;
    }

    public RandomSource m_213780_() {
        return f_46441_;
    }

    public DamageSources m_269111_() {
        return damageSources;
    }

    public DifficultyInstance m_6436_(BlockPos pos) {
        // Fixed for every position and time, where the host derives it from the world difficulty,
        // the time and the chunk.
        return new DifficultyInstance(2.0F);
    }

    // ---- blocks ----

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = world.blocks.get(pos);
        if (state != null) return state;
        int y = pos.m_123342_();
        return (y >= MIN_Y && y <= FLOOR_Y ? Blocks.f_50069_ : Blocks.f_50016_).m_49966_();
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    /** Replaces the block: the old one's removal, a new block entity, then the new one's placement. */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        // Flags are ignored, so no neighbour updates or change notices go out as the host sends
        // for flag 3.
        BlockPos key = pos.m_7949_();
        BlockState old = m_8055_(key);
        if (old == state) return false;
        world.blocks.put(key, state);
        if (!f_46443_) old.m_60753_(this, key, state, false);
        if (state.m_60734_() instanceof EntityBlock entityBlock && !world.blockEntities.containsKey(key)) {
            BlockEntity blockEntity = entityBlock.m_142194_(key, state);
            if (blockEntity != null) m_151523_(blockEntity);
        }
        if (!f_46443_) state.m_60696_(this, key, old, false);
        return true;
    }

    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        // Always air here; the host leaves the spot's fluid in place.
        return m_46597_(pos, Blocks.f_50016_.m_49966_());
    }

    public boolean m_46961_(BlockPos pos, boolean dropBlock) {
        // No break sound or particles are recorded, and the spot becomes air even where the host
        // would leave fluid.
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        if (dropBlock && this instanceof net.minecraft.server.level.ServerLevel server) {
            for (ItemStack drop : Block.m_49869_(state, server, pos, m_7702_(pos))) {
                m_7967_(new ItemEntity(this, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, drop));
            }
        }
        return m_46597_(pos, Blocks.f_50016_.m_49966_());
    }

    @Nullable
    public BlockEntity m_7702_(BlockPos pos) {
        return world.blockEntities.get(pos);
    }

    @SuppressWarnings("unchecked")
    public void m_151523_(BlockEntity blockEntity) {
        BlockPos pos = blockEntity.m_58899_();
        blockEntity.m_142339_(this);
        world.blockEntities.put(pos, blockEntity);
        BlockState state = m_8055_(pos);
        if (state.m_60734_() instanceof EntityBlock entityBlock) {
            BlockEntityTicker<BlockEntity> ticker = entityBlock.m_142354_(this, state,
                    (net.minecraft.world.level.block.entity.BlockEntityType<BlockEntity>) blockEntity.m_58903_());
            if (ticker != null) world.tickers.put(pos, ticker);
        }
    }

    public void m_46747_(BlockPos pos) {
        BlockEntity removed = world.blockEntities.remove(pos);
        world.tickers.remove(pos);
        if (removed != null) removed.m_7651_();
    }

    /** The height just above the top block of the column that blocks motion (blocks without collision don't). */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        // The heightmap type is ignored and every type counts blocks with collision, where the
        // host keeps its own rule per type.
        int top = FLOOR_Y + 1;
        for (BlockPos pos : world.blocks.keySet()) {
            if (pos.m_123341_() == x && pos.m_123343_() == z) top = Math.max(top, pos.m_123342_() + 1);
        }
        for (int y = top; y >= MIN_Y; y--) {
            BlockState state = m_8055_(new BlockPos(x, y, z));
            if (state.hasCollision()) return y + 1;
        }
        return MIN_Y;
    }

    /** The first block box the segment enters or starts in, walking the cells it crosses in order. */
    public BlockHitResult m_45547_(ClipContext context) {
        // Every colliding block counts as a full cube and the block and fluid modes play no part;
        // the host traces each block's own shape.
        Vec3 from = context.m_45702_();
        Vec3 to = context.m_45693_();
        Vec3 delta = to.m_82546_(from);
        int x = (int) Math.floor(from.f_82479_), y = (int) Math.floor(from.f_82480_), z = (int) Math.floor(from.f_82481_);
        int stepX = (int) Math.signum(delta.f_82479_), stepY = (int) Math.signum(delta.f_82480_), stepZ = (int) Math.signum(delta.f_82481_);
        double tDeltaX = stepX == 0 ? Double.MAX_VALUE : 1.0 / Math.abs(delta.f_82479_);
        double tDeltaY = stepY == 0 ? Double.MAX_VALUE : 1.0 / Math.abs(delta.f_82480_);
        double tDeltaZ = stepZ == 0 ? Double.MAX_VALUE : 1.0 / Math.abs(delta.f_82481_);
        double tMaxX = stepX == 0 ? Double.MAX_VALUE : tDeltaX * (stepX > 0 ? x + 1 - from.f_82479_ : from.f_82479_ - x);
        double tMaxY = stepY == 0 ? Double.MAX_VALUE : tDeltaY * (stepY > 0 ? y + 1 - from.f_82480_ : from.f_82480_ - y);
        double tMaxZ = stepZ == 0 ? Double.MAX_VALUE : tDeltaZ * (stepZ > 0 ? z + 1 - from.f_82481_ : from.f_82481_ - z);
        // As the host's, a ray that starts inside a solid block hits that block at once.
        Vec3 near = from.m_82549_(delta.m_82490_(0.001));
        BlockPos start = BlockPos.m_274446_(near);
        while (true) {
            BlockPos pos = new BlockPos(x, y, z);
            if (m_8055_(pos).hasCollision()) {
                AABB box = new AABB(pos);
                if (pos.equals(start)) return new BlockHitResult(near, Direction.UP, pos, true);
                var hit = box.m_82371_(from, to);
                if (hit.isPresent()) return new BlockHitResult(hit.get(), face(box, hit.get(), delta), pos, false);
            }
            if (tMaxX > 1.0 && tMaxY > 1.0 && tMaxZ > 1.0) break;
            if (tMaxX <= tMaxY && tMaxX <= tMaxZ) {
                x += stepX;
                tMaxX += tDeltaX;
            } else if (tMaxY <= tMaxZ) {
                y += stepY;
                tMaxY += tDeltaY;
            } else {
                z += stepZ;
                tMaxZ += tDeltaZ;
            }
        }
        // A miss always faces UP here; the host picks the direction nearest the vector from the
        // end back to the start.
        return BlockHitResult.m_82426_(to, Direction.UP, BlockPos.m_274446_(to));
    }

    private static Direction face(AABB box, Vec3 hit, Vec3 delta) {
        double eps = 1.0E-7;
        if (delta.f_82479_ > 0 && Math.abs(hit.f_82479_ - box.f_82288_) < eps) return Direction.WEST;
        if (delta.f_82479_ < 0 && Math.abs(hit.f_82479_ - box.f_82291_) < eps) return Direction.EAST;
        if (delta.f_82480_ > 0 && Math.abs(hit.f_82480_ - box.f_82289_) < eps) return Direction.DOWN;
        if (delta.f_82480_ < 0 && Math.abs(hit.f_82480_ - box.f_82292_) < eps) return Direction.UP;
        if (delta.f_82481_ > 0 && Math.abs(hit.f_82481_ - box.f_82290_) < eps) return Direction.NORTH;
        return Direction.SOUTH;
    }

    // ---- entities ----

    public boolean m_7967_(Entity entity) {
        // Always true, replacing any entity with the same id; the host refuses an entity whose
        // UUID is already present and fires a join event.
        entity.setLevel(this);
        world.entities.put(entity.m_19879_(), entity);
        return true;
    }

    /** Takes a discarded entity out of the world. */
    public void removeEntity(Entity entity) {
        world.entities.remove(entity.m_19879_());
    }

    public List<Entity> allEntities() {
        return new ArrayList<>(world.entities.values());
    }

    @Nullable
    public Entity m_6815_(int id) {
        return world.entities.get(id);
    }

    @Nullable
    public Player m_46003_(UUID uuid) {
        for (Player player : m_6907_()) {
            if (player.m_20148_().equals(uuid)) return player;
        }
        return null;
    }

    public List<? extends Player> m_6907_() {
        return m_45976_(Player.class, null);
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, @Nullable AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : world.entities.values()) {
            if (type.isInstance(entity) && !entity.m_213877_()
                    && (box == null || entity.m_20191_().m_82381_(box)) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, @Nullable AABB box) {
        return m_6443_(type, box, e -> true);
    }

    public List<Entity> m_6249_(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) {
        return m_6443_(Entity.class, box, e -> e != except && filter.test(e));
    }

    // ---- effects kept as records ----

    public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume,
                        float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    public void m_6263_(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                        float volume, float pitch) {
        sounds.add(new Sound(except, x, y, z, sound, source, volume, pitch));
    }

    public void m_7106_(ParticleOptions type, double x, double y, double z, double dx, double dy, double dz) {
        // Kept on either side with its speeds dropped; on the host a server level does nothing
        // here and only a client level spawns the particle.
        particles.add(new Particles(type, x, y, z, 1));
    }

    public Explosion m_255391_(@Nullable Entity source, double x, double y, double z, float radius, boolean fire,
                               ExplosionInteraction interaction) {
        Explosion explosion = new Explosion(source, x, y, z, radius, fire, interaction);
        explosions.add(explosion);
        return explosion;
    }
}
