// Stand-in for net.minecraft.world.entity.Entity (Minecraft 1.20.1 host): position, motion, passengers, save data.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid;
    private Vec3 position = Vec3.f_82478_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot;
    private float xRot;
    public float f_19859_;
    public int f_19797_;
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    public float f_19789_;
    protected boolean onGround;
    /** Set by the stand-in's tests and fluids-free world to mark an entity standing in water. */
    public boolean f_19798_;
    private boolean removed;
    private boolean glowingTag;
    private boolean shiftKeyDown;
    /** The crouching pose, which the player's tick takes from the shift key. */
    protected boolean crouching;
    private boolean noGravity;
    private float maxUpStep = 0.6F;
    private int remainingFireTicks;
    private CompoundTag persistentData;
    private final List<Entity> passengers = new ArrayList<>();
    @Nullable private Entity vehicle;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.uuid = UUID.nameUUIDFromBytes(("entity" + id + ":" + f_19796_.m_188502_()).getBytes());
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public int m_19879_() {
        return id;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public void m_20084_(UUID uuid) {
        this.uuid = uuid;
    }

    // ---- position and rotation ----

    public double m_20185_() {
        return position.f_82479_;
    }

    public double m_20186_() {
        return position.f_82480_;
    }

    public double m_20189_() {
        return position.f_82481_;
    }

    public Vec3 m_20182_() {
        return position;
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274446_(position);
    }

    public int m_146903_() {
        return m_20183_().m_123341_();
    }

    public int m_146907_() {
        return m_20183_().m_123343_();
    }

    public ChunkPos m_146902_() {
        return new ChunkPos(m_20183_());
    }

    public void m_6034_(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        m_19915_(yRot, xRot);
        this.f_19859_ = yRot;
    }

    public void m_6027_(double x, double y, double z) {
        m_7678_(x, y, z, yRot, xRot);
    }

    public void m_6021_(double x, double y, double z) {
        m_7678_(x, y, z, yRot, xRot);
    }

    /** Moves to the point, dropped onto the first solid block below it; false when there is none. */
    public boolean m_20984_(double x, double y, double z, boolean broadcast) {
        // The broadcast flag is ignored. Unlike the game, the spot is not checked for collisions
        // or liquid; only air below is skipped.
        BlockPos.MutableBlockPos pos = BlockPos.m_274561_(x, y, z).m_122032_();
        while (pos.m_123342_() > Level.MIN_Y && level.m_8055_(pos.m_7495_()).m_60795_()) {
            pos.m_122173_(net.minecraft.core.Direction.DOWN);
        }
        if (pos.m_123342_() <= Level.MIN_Y) return false;
        m_6021_(x, pos.m_123342_(), z);
        return true;
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    public void m_19915_(float yRot, float xRot) {
        this.yRot = yRot % 360.0F;
        this.xRot = xRot % 360.0F;
    }

    public AABB m_20191_() {
        float w = type.getWidth() / 2.0F;
        return new AABB(position.f_82479_ - w, position.f_82480_, position.f_82481_ - w,
                position.f_82479_ + w, position.f_82480_ + type.getHeight(), position.f_82481_ + w);
    }

    public float m_20206_() {
        return type.getHeight();
    }

    public float m_20192_() {
        return type.getHeight() * 0.85F;
    }

    public double m_20188_() {
        return position.f_82480_ + m_20192_();
    }

    public Vec3 m_146892_() {
        return new Vec3(position.f_82479_, m_20188_(), position.f_82481_);
    }

    /** The unit vector the entity looks along, from its pitch and yaw in degrees. */
    public Vec3 m_20252_(float partialTick) {
        // The partial tick is ignored and the current rotation is used, where the game blends from
        // the last tick's rotation. Example: yaw 90, pitch 0 gives about (-1, 0, 0).
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Vec3 m_20154_() {
        return m_20252_(1.0F);
    }

    // ---- motion ----

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20256_(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void m_20334_(double x, double y, double z) {
        m_20256_(new Vec3(x, y, z));
    }

    public boolean m_20096_() {
        return onGround;
    }

    public void m_6853_(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean m_20068_() {
        return noGravity;
    }

    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public float m_274421_() {
        return maxUpStep;
    }

    public void m_274367_(float maxUpStep) {
        this.maxUpStep = maxUpStep;
    }

    public boolean m_20069_() {
        return f_19798_;
    }

    /**
     * Moves by the motion; a solid block met on the way down stops the fall on its top face.
     * Returns the distance fallen this step when it landed, else -1.
     */
    protected float moveAndLand() {
        Vec3 from = position;
        Vec3 to = from.m_82549_(deltaMovement);
        // Unlike the game's collision, only the end point's column is tested and only while
        // falling, so walls, ceilings and rising motion pass through. Example: from y 5.0 with
        // motion -1.5, rows 4 then 3 are tested, and with row 4 empty, a solid block at 3 lands
        // the entity at 4 with 1.0 fallen.
        if (deltaMovement.f_82480_ <= 0) {
            int top = (int) Math.floor(from.f_82480_ - 1.0E-6);
            int bottom = (int) Math.floor(to.f_82480_ - 1.0E-6);
            for (int y = top; y >= bottom; y--) {
                if (!level.m_8055_(BlockPos.m_274561_(to.f_82479_, y, to.f_82481_)).m_60795_()) {
                    position = new Vec3(to.f_82479_, y + 1, to.f_82481_);
                    float fallen = (float) (from.f_82480_ - position.f_82480_);
                    deltaMovement = new Vec3(deltaMovement.f_82479_, 0, deltaMovement.f_82481_);
                    onGround = true;
                    return fallen;
                }
            }
        }
        position = to;
        onGround = false;
        return -1;
    }

    // ---- flags ----

    public boolean m_6084_() {
        return !removed;
    }

    public boolean m_213877_() {
        return removed;
    }

    public void m_146870_() {
        removed = true;
        m_20153_();
        if (vehicle != null) m_8127_();
        level.removeEntity(this);
    }

    public void m_146915_(boolean glowing) {
        this.glowingTag = glowing;
    }

    public boolean hasGlowingTag() {
        return glowingTag;
    }

    public boolean m_142038_() {
        return glowingTag;
    }

    public void m_20260_(boolean down) {
        this.shiftKeyDown = down;
    }

    public boolean m_6144_() {
        return shiftKeyDown;
    }

    public boolean m_6047_() {
        return crouching;
    }

    public void m_20254_(int seconds) {
        remainingFireTicks = Math.max(remainingFireTicks, seconds * 20);
    }

    public int m_20094_() {
        return remainingFireTicks;
    }

    public boolean m_6072_() {
        return true;
    }

    // ---- distances ----

    public float m_20270_(Entity other) {
        return (float) Math.sqrt(m_20280_(other));
    }

    public double m_20280_(Entity other) {
        return position.m_82557_(other.position);
    }

    public double m_20275_(double x, double y, double z) {
        return position.m_82557_(new Vec3(x, y, z));
    }

    // ---- world helpers ----

    public RandomSource m_217043_() {
        return f_19796_;
    }

    public DamageSources m_269291_() {
        return level.m_269111_();
    }

    @Nullable
    public ItemEntity m_19983_(ItemStack stack) {
        if (stack.m_41619_() || level.f_46443_) return null;
        ItemEntity item = new ItemEntity(level, m_20185_(), m_20186_(), m_20189_(), stack);
        level.m_7967_(item);
        return item;
    }

    public Component m_5446_() {
        return type.m_20676_();
    }

    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public void m_6457_(ServerPlayer player) {
    }

    public void m_6452_(ServerPlayer player) {
    }

    // ---- passengers ----

    public List<Entity> m_20197_() {
        return List.copyOf(passengers);
    }

    @Nullable
    public Entity m_146895_() {
        return passengers.isEmpty() ? null : passengers.get(0);
    }

    public boolean m_20160_() {
        return !passengers.isEmpty();
    }

    public boolean m_20363_(Entity passenger) {
        return passengers.contains(passenger);
    }

    public boolean m_20159_() {
        return vehicle != null;
    }

    protected boolean m_7310_(Entity passenger) {
        return passengers.isEmpty();
    }

    public boolean m_20329_(Entity newVehicle) {
        // Already riding makes this fail, where the game dismounts first. Unlike the game,
        // mounting an entity that rides this one is not refused.
        if (newVehicle == this || vehicle != null || !newVehicle.m_7310_(this)) return false;
        vehicle = newVehicle;
        newVehicle.passengers.add(this);
        newVehicle.m_7332_(this);
        return true;
    }

    public void m_8127_() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    public void m_20153_() {
        for (Entity passenger : m_20197_()) passenger.m_8127_();
    }

    public void m_7332_(Entity passenger) {
        m_19956_(passenger, Entity::m_6034_);
    }

    protected void m_19956_(Entity passenger, MoveFunction moveFunction) {
        if (m_20363_(passenger)) {
            moveFunction.m_20372_(passenger, m_20185_(), m_20186_() + m_6048_() + passenger.m_6049_(), m_20189_());
        }
    }

    public double m_6048_() {
        return m_20206_() * 0.75;
    }

    public double m_6049_() {
        return 0.0;
    }

    @Nullable
    public LivingEntity m_6688_() {
        return null;
    }

    @FunctionalInterface
    public interface MoveFunction {
        void m_20372_(Entity entity, double x, double y, double z);
    }

    // ---- ticking ----

    public void m_8119_() {
        f_19797_++;
        // Burning only counts down here; the game also hurts the entity every 20 ticks and puts
        // the fire out in water.
        if (remainingFireTicks > 0) remainingFireTicks--;
    }

    // ---- saving ----

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    public CompoundTag m_20240_(CompoundTag tag) {
        tag.m_128365_("Pos", doubles(position.f_82479_, position.f_82480_, position.f_82481_));
        tag.m_128365_("Motion", doubles(deltaMovement.f_82479_, deltaMovement.f_82480_, deltaMovement.f_82481_));
        // The game keeps yaw and pitch together in a Rotation list, so rotation saved by the game
        // is not read here. Fire, air and fall distance are not saved at all.
        tag.m_128350_("Yaw", yRot);
        tag.m_128350_("Pitch", xRot);
        tag.m_128362_("UUID", uuid);
        tag.m_128379_("Glowing", glowingTag);
        tag.m_128379_("NoGravity", noGravity);
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        m_7380_(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag) {
        ListTag pos = tag.m_128437_("Pos", 6);
        ListTag motion = tag.m_128437_("Motion", 6);
        m_6034_(pos.m_128772_(0), pos.m_128772_(1), pos.m_128772_(2));
        m_20334_(motion.m_128772_(0), motion.m_128772_(1), motion.m_128772_(2));
        m_19915_(tag.m_128457_("Yaw"), tag.m_128457_("Pitch"));
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        glowingTag = tag.m_128471_("Glowing");
        noGravity = tag.m_128471_("NoGravity");
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData").m_6426_();
        m_7378_(tag);
    }

    private static ListTag doubles(double... values) {
        ListTag list = new ListTag();
        for (double value : values) list.add(DoubleTag.m_128500_(value));
        return list;
    }

    protected void m_7380_(CompoundTag tag) {
    }

    protected void m_7378_(CompoundTag tag) {
    }
}
