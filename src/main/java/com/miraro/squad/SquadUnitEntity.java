/*
 * Runs a Zombie subclass whose behaviour comes from its own update override rather than from
 * inherited goals. Each update, when f_46443_ is false, it counts down the fire cooldown, pushes
 * off nearby units, captains and players, and refreshes its captain link. It then either heads for
 * an energy pad, engages a target, or walks to its formation slot. The captain is tracked by a
 * saved UUID plus a cached reference, and the area search for it runs at most once every 40 counts
 * of f_19797_. The installed chip, read through activeChip, sets the engagement range, movement
 * style and shot values in resolveTarget, engage and fireAt. Chip, captain UUID and energy are
 * written to and read back from the entity tag.
 */
package com.miraro.squad;

import com.miraro.energy.EnergyGrid;
import com.miraro.entity.SmartBulletEntity;
import com.miraro.registry.ModEffects;
import com.miraro.registry.ModItems;

import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Squad Units: Zombie-model soldiers that stay in formation around their captain. They engage
 * the captain's focus target or the nearest monster, fire energy-powered bullets, and push
 * apart from nearby units so they never stack in a block.
 *
 * <p>Each unit carries one chip slot that changes its range and fire pattern.</p>
 */
public class SquadUnitEntity extends Zombie {

    /** Formation slots relative to the captain: sideways offset and offset along its facing (negative is behind). */
    private static final double[][] FORMATION = {
            {-2, -2}, {2, -2}, {-4, -4}, {4, -4}, {0, -3.5}, {-6, -6}, {6, -6}, {0, -6}
    };

    /**
     * Chip ids are saved under "Chip" and form the translation key "item.miraro.<id>", so
     * renaming one breaks saved units and chat text.
     */
    public static final String CHIP_NONE = "none";
    public static final String CHIP_SNIPER = "sniper_core";
    public static final String CHIP_BERSERK = "berserk_protocol";

    /**
     * Survives save and reload, while captainCache is only a shortcut that captain() drops
     * whenever the cached entity fails its checks.
     */
    @Nullable private UUID captainUUID;
    @Nullable private CaptainEntity captainCache;
    private String chip = CHIP_NONE;
    /**
     * Counts down by one per update in m_8107_; fireAt refuses to shoot until it reaches zero and
     * then resets it from the chip's cooldown.
     */
    private int fireCooldown;

    private static final int MAX_ENERGY = 100;
    /**
     * Spent one per shot in fireAt and refilled through chargeEnergy, and neither lets it leave
     * 0..MAX_ENERGY; a value loaded from the tag is taken as is.
     */
    private int energy = MAX_ENERGY;

    public SquadUnitEntity(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
        this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42387_));
        this.m_21530_();
    }

    public static AttributeSupplier.Builder m_34328_() {
        return Zombie.m_34328_()
                .m_22268_(Attributes.f_22276_, 24.0)
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22268_(Attributes.f_22284_, 5.0)
                .m_22268_(Attributes.f_22277_, 48.0)
                .m_22268_(Attributes.f_22281_, 3.0);
    }

    /**
     * Registers only three goals, at priorities 0, 6 and 7, so no goal competes with the
     * navigation orders issued from m_8107_.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 6.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
    }

    @Override
    protected void m_6878_() {
        // No-op: no zombie behaviour goals; combat and movement run in the AI step.
    }

    @Override
    protected boolean m_5884_() {
        return false;
    }

    @Override
    protected boolean m_7593_() {
        return false;
    }

    /**
     * Stores the UUID so the link survives reload, and a direct reference so captain() can skip
     * its periodic area search.
     */
    public void setCaptain(CaptainEntity captain) {
        this.captainUUID = captain.m_20148_();
        this.captainCache = captain;
    }

    /**
     * Returns the cached captain while it passes both checks. Otherwise it clears the cache and
     * searches only when f_19797_ is a multiple of 40, so it returns null between searches. The
     * search looks 32 blocks around the bounding box for the remembered UUID, or for any captain
     * if none is remembered. If the remembered captain is absent, it accepts any captain and
     * adopts the nearest one's UUID, so a unit whose captain is gone joins another.
     */
    @Nullable
    private CaptainEntity captain() {
        if (captainCache != null && captainCache.m_6084_() && !captainCache.m_213877_()) return captainCache;
        captainCache = null;
        if (this.f_19797_ % 40 == 0) {
            List<CaptainEntity> found = this.m_9236_().m_6443_(CaptainEntity.class,
                    this.m_20191_().m_82400_(32),
                    c -> c.m_6084_() && (captainUUID == null || c.m_20148_().equals(captainUUID)));
            if (found.isEmpty() && captainUUID != null) {
                // Remembered captain not found; fall back to any captain nearby.
                found = this.m_9236_().m_6443_(CaptainEntity.class, this.m_20191_().m_82400_(32),
                        LivingEntity::m_6084_);
            }
            // With several captains in range, the nearest by m_20280_ wins each search.
            captainCache = found.stream().min(Comparator.comparingDouble(this::m_20280_)).orElse(null);
            if (captainCache != null) captainUUID = captainCache.m_20148_();
        }
        return captainCache;
    }

    private boolean isHacked() {
        return this.m_21023_(ModEffects.HACKED.get());
    }

    /**
     * Returns false only when already full, so a caller can tell whether charge was taken;
     * otherwise it caps the sum, e.g. 95 plus 20 stores 100 and returns true.
     */
    public boolean chargeEnergy(int amount) {
        if (energy >= MAX_ENERGY) return false;
        energy = Math.min(MAX_ENERGY, energy + amount);
        return true;
    }

    /**
     * Below 15 the unit looks for a pad in m_8107_, although fireAt keeps shooting down to an
     * energy of 1.
     */
    private boolean lowEnergy() {
        return energy < 15;
    }

    /** Chip effects are off while the captain is degraded. */
    private String activeChip() {
        // Reads only the cache and not captain(), so it never triggers a search; with no cached
        // captain, the installed chip stays active.
        CaptainEntity c = captainCache;
        return c != null && c.isDegraded() ? CHIP_NONE : chip;
    }

    /**
     * Chooses in three tiers. A hacked unit turns on the captain's owner within 24 blocks, or else
     * on the captain. Otherwise it takes the living entity named by the captain's focus id.
     * Otherwise it takes the nearest Monster within 16 blocks, or 35 with an active sniper chip.
     */
    @Nullable
    private LivingEntity resolveTarget(@Nullable CaptainEntity captain) {
        if (isHacked()) {
            // Hacked: turn on the captain's owner if close, otherwise on the captain itself.
            if (captain != null && captain.getOwnerUUID() != null) {
                Player owner = this.m_9236_().m_46003_(captain.getOwnerUUID());
                if (owner != null && m_20270_(owner) < 24) return owner;
            }
            // With no captain this is null, so a hacked unit without a captain neither fights nor
            // follows formation.
            return captain;
        }
        // Shoot what the captain is focusing first.
        if (captain != null && captain.getFocusTargetId() >= 0
                && this.m_9236_().m_6815_(captain.getFocusTargetId()) instanceof LivingEntity focus
                && focus.m_6084_()) {
            return focus;
        }
        // Engagement radius: Sniper Core units hang back and pick off the long shots.
        double range = CHIP_SNIPER.equals(activeChip()) ? 35 : 16;
        // Squad units are Monsters through Zombie, so the filter drops them and captains to keep
        // allies out; the nearest remaining monster by m_20280_ wins.
        return this.m_9236_().m_6443_(Monster.class, this.m_20191_().m_82400_(range),
                        m -> m.m_6084_() && !(m instanceof CaptainEntity) && !(m instanceof SquadUnitEntity))
                .stream().min(Comparator.comparingDouble(this::m_20280_)).orElse(null);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // The rest runs only while f_46443_ is false, so cooldown, energy and movement orders
        // change only there.
        if (m_9236_().f_46443_) return;
        if (fireCooldown > 0) fireCooldown--;

        // Local separation: shove apart from nearby units/captain/player so stacks dissolve.
        applySeparation();

        CaptainEntity captain = captain();
        // Mirrors the captain's stealth flag every update, and clears it whenever captain()
        // returns null, including between searches.
        this.m_20260_(captain != null && captain.isStealth());

        // Checked only on every tenth count of f_19797_. On those updates, a pad within 32 blocks
        // sends the unit toward the block above the pad's centre, and the return skips targeting;
        // on other updates, or with no pad in range, a low unit still fights.
        if (lowEnergy() && f_19797_ % 10 == 0 && m_9236_() instanceof ServerLevel serverLevel) {
            BlockPos pad = EnergyGrid.nearestPad(serverLevel, this.m_20182_(), 32);
            if (pad != null) {
                this.m_21573_().m_26519_(pad.m_123341_() + 0.5, pad.m_123342_() + 1, pad.m_123343_() + 0.5, 1.2);
                return; // recharging; ignore threats
            }
        }

        // A target always wins over formation, and formation moves are re-issued only every tenth
        // count.
        LivingEntity target = resolveTarget(captain);
        if (target != null) {
            engage(target);
        } else if (captain != null && f_19797_ % 10 == 0) {
            followFormation(captain);
        }
    }

    /**
     * Every fifth count, adds a horizontal push of 0.08 away from each unit, captain or player
     * inside this box grown by 1.2, and pushes from several neighbours add up. Near-coincident
     * positions, at a squared length of 1e-4 or less, are skipped because the direction cannot be
     * normalised.
     */
    private void applySeparation() {
        if (f_19797_ % 5 != 0) return;
        for (LivingEntity other : m_9236_().m_6443_(LivingEntity.class, m_20191_().m_82400_(1.2),
                e -> e != this && (e instanceof SquadUnitEntity || e instanceof CaptainEntity
                        || e instanceof Player))) {
            Vec3 away = this.m_20182_().m_82546_(other.m_20182_());
            if (away.m_82556_() > 1.0E-4) {
                away = away.m_82541_().m_82490_(0.08);
                this.m_20256_(this.m_20184_().m_82520_(away.f_82479_, 0, away.f_82481_));
            }
        }
    }

    /**
     * Picks a slot by entity id modulo eight, with floorMod keeping negative ids in range, so a
     * unit keeps its slot and ids eight apart share one. The slot is rotated by the captain's yaw
     * and scaled by 0.4 when the captain is degraded: slot {2, -2} at yaw 0 lands at x+2, z-2, and
     * at yaw 90 at x+2, z+2. The unit moves only when m_20275_ to the slot exceeds 4, and faster
     * during RETREAT.
     */
    private void followFormation(CaptainEntity captain) {
        double scale = captain.isDegraded() ? 0.4 : 1.0; // degraded: tighter cluster
        double[] off = FORMATION[Math.floorMod(this.m_19879_(), FORMATION.length)];
        double rad = Math.toRadians(captain.m_146908_());
        // Rotate the slot offset into the captain's facing.
        double sin = Math.sin(rad);
        double cos = Math.cos(rad);
        double tx = captain.m_20185_() + (off[0] * cos - off[1] * sin) * scale;
        double tz = captain.m_20189_() + (off[0] * sin + off[1] * cos) * scale;
        if (m_20275_(tx, captain.m_20186_(), tz) > 4.0) {
            double speed = captain.getState() == CaptainEntity.State.RETREAT ? 1.4 : 1.15;
            this.m_21573_().m_26519_(tx, captain.m_20186_(), tz, speed);
        }
    }

    /**
     * Berserk units chase at 1.3 at any distance. Others close in at 1.1 beyond 14 blocks, or 35
     * with sniper, and otherwise strafe 3 blocks perpendicular to the target. Movement is
     * re-issued every tenth count, but fireAt is tried on every call.
     */
    private void engage(LivingEntity target) {
        this.m_21563_().m_148051_(target);
        double dist = m_20270_(target);

        if (CHIP_BERSERK.equals(activeChip())) {
            if (f_19797_ % 10 == 0) this.m_21573_().m_5624_(target, 1.3);
        } else if (f_19797_ % 10 == 0) {
            if (dist > (CHIP_SNIPER.equals(activeChip()) ? 35 : 14)) {
                this.m_21573_().m_5624_(target, 1.1); // close in to rifle range
            } else {
                // Strafe sideways; each unit picks its side by entity id.
                Vec3 toT = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
                // (-z, 0, x) is the horizontal direction turned a quarter: toward +x, an even id
                // gets side (0, 0, 3), and an odd or negative odd id gets (0, 0, -3).
                Vec3 side = new Vec3(-toT.f_82481_, 0, toT.f_82479_).m_82490_((this.m_19879_() % 2 == 0) ? 3 : -3);
                this.m_21573_().m_26519_(this.m_20185_() + side.f_82479_, this.m_20186_(),
                        this.m_20189_() + side.f_82481_, 1.0);
            }
        }

        fireAt(target);
    }

    /**
     * Refuses while cooling down, without m_142582_ to the target, or at zero energy. The sniper
     * cooldown is ten times the berserk one but its shots hit harder and spread less. The
     * direction runs from this unit's m_146892_ point to the target's and is normalised, so only
     * speed and spread set the flight.
     */
    private void fireAt(LivingEntity target) {
        if (fireCooldown > 0 || !m_142582_(target) || energy <= 0) return;
        energy--; // one energy per shot
        int cd;
        double damage;
        float speed;
        float spread;
        switch (activeChip()) {
            case CHIP_SNIPER -> { cd = 60; damage = 9; speed = 4.0F; spread = 0.5F; }
            case CHIP_BERSERK -> { cd = 6; damage = 2; speed = 2.5F; spread = 8.0F; }
            default -> { cd = 30; damage = 3; speed = 2.5F; spread = 2.0F; }
        }
        fireCooldown = cd;
        SmartBulletEntity bullet = new SmartBulletEntity(this.m_9236_(), this, damage, false, 0);
        Vec3 dir = target.m_146892_().m_82546_(this.m_146892_()).m_82541_();
        bullet.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, speed, spread);
        this.m_9236_().m_7967_(bullet);
        this.m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundEvents.f_11738_,
                SoundSource.NEUTRAL, 0.3F, 2.0F);
    }

    /**
     * Holding either chip item installs it, replacing any current chip without giving it back, and
     * takes one item unless m_150110_().f_35937_ is set. State, sound and message change only
     * while f_46443_ is false, but both sides return the chip result, so the inherited interaction
     * never runs for a chip item.
     */
    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack held = player.m_21120_(hand);
        String installed = null;
        if (held.m_150930_(ModItems.SNIPER_CORE.get())) installed = CHIP_SNIPER;
        else if (held.m_150930_(ModItems.BERSERK_PROTOCOL.get())) installed = CHIP_BERSERK;
        if (installed != null) {
            if (!m_9236_().f_46443_) {
                chip = installed;
                if (!player.m_150110_().f_35937_) held.m_41774_(1);
                m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundEvents.f_11671_,
                        SoundSource.NEUTRAL, 0.5F, 1.8F);
                player.m_5661_(Component.m_237110_("message.miraro.chip_installed",
                        Component.m_237115_("item.miraro." + installed))
                        .m_130940_(ChatFormatting.AQUA), true);
            }
            return InteractionResult.m_19078_(m_9236_().f_46443_);
        }
        return super.m_6071_(player, hand);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Written only when known, so loading keeps a null UUID when the key is absent.
        if (captainUUID != null) tag.m_128362_("Captain", captainUUID);
        tag.m_128359_("Chip", chip);
        tag.m_128405_("Energy", energy);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_("Captain")) captainUUID = tag.m_128342_("Captain");
        // An empty or missing Chip falls back to CHIP_NONE; an unknown string is kept, and it acts
        // like no chip in every equality check and in the switch default.
        chip = tag.m_128461_("Chip").isEmpty() ? CHIP_NONE : tag.m_128461_("Chip");
        // A tag without Energy loads as full.
        energy = tag.m_128441_("Energy") ? tag.m_128451_("Energy") : MAX_ENERGY;
    }
}
