/*
 * A zombie-based squad captain whose behaviour comes from order methods and a state machine rather
 * than its own targeting goals. Each order method sets state plus the fields that state reads
 * (movePos, focusTargetId, mineFrom/mineTo). m_8107_ then acts on that state on the server, only
 * when f_19797_ is a multiple of 10, and may switch state itself: it enters RETREAT at low health
 * and falls back to STATIONARY when a move, fight, heal or mining job ends. resolveTarget chooses
 * targets for both combat modes, and fireAt fires under a cooldown. Owner, squad, state, stealth
 * and the move, anchor and mining positions persist through m_7380_/m_7378_; focus, cooldown and
 * the degraded flag do not.
 */
package com.miraro.squad;

import com.miraro.energy.EnergyGrid;
import com.miraro.entity.SmartBulletEntity;
import com.miraro.registry.ModEffects;

import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

/**
 * The squad captain: a {@link Zombie} that follows its owner's orders instead of
 * the zombie's own attack goals. Modes ({@link #state}):
 * <ul>
 *   <li>STATIONARY — idles, engaging hostiles that come near.</li>
 *   <li>TACTICAL_MOVE — walks to an ordered position.</li>
 *   <li>COMBAT_SUPPORT — keeps range to one target and fires smart bullets.</li>
 *   <li>RETREAT — entered below 20% health; heals at its anchor until above 60%.</li>
 *   <li>MINING — replaces ore in an ordered area with stone and drops the loot.</li>
 * </ul>
 *
 * <p>Flagged as degraded while its anchor is not powered by the energy grid.</p>
 */
public class CaptainEntity extends Zombie {

    public enum State { STATIONARY, TACTICAL_MOVE, COMBAT_SUPPORT, RETREAT, MINING }

    /**
     * Null until setOwner is called. While it is null, isOwnedBy is false for every player, and a
     * hacked captain has no one to turn on.
     */
    @Nullable private UUID ownerUUID;
    /**
     * Flipped between 0 and 1 by the owner's crouch-click; the chat message shows alpha for 0 and
     * beta for any other value.
     */
    private int squadId;
    private State state = State.STATIONARY;

    @Nullable private BlockPos movePos;
    @Nullable private BlockPos anchorPos;
    /**
     * Stores an entity id, not a reference, and -1 means no focus. It is not saved, so a reloaded
     * captain in COMBAT_SUPPORT picks its targets in free mode.
     */
    private int focusTargetId = -1;
    /**
     * Decremented on every m_8107_ call, including calls that the %10 gate cuts short; fireAt
     * explains the resulting fire rate.
     */
    private int fireCooldown;
    /**
     * Recomputed from the energy grid in m_8107_ and never saved, so it is false after load until
     * the first grid check.
     */
    private boolean degraded;
    private boolean stealth;
    /**
     * Set together by orderMine and cleared together when the area holds no more matching blocks.
     */
    @Nullable private BlockPos mineFrom;
    @Nullable private BlockPos mineTo;

    public CaptainEntity(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
        m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42383_));
        m_21530_();
    }

    public static AttributeSupplier.Builder m_34328_() {
        return Zombie.m_34328_()
                .m_22268_(Attributes.f_22276_, 50.0D)
                .m_22268_(Attributes.f_22279_, 0.32D)
                .m_22268_(Attributes.f_22284_, 10.0D)
                .m_22268_(Attributes.f_22277_, 64.0D)
                .m_22268_(Attributes.f_22281_, 5.0D);
    }

    @Override
    protected void m_8099_() {
        // These four goals cover idle movement only. Approach, backing off, retreat and mining
        // paths are all issued from m_8107_ through m_21573_().
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.8D));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        // No hurtByTarget / meleeAttack — the captain obeys orders, not instinct.
    }

    @Override
    protected void m_6878_() {
        // Explicitly empty — drops the zombie's own attack and targeting goals.
    }

    @Override
    protected boolean m_5884_() {
        return false;
    }

    @Override
    protected boolean m_7593_() {
        return false;
    }

    public void setOwner(Player player) {
        this.ownerUUID = player.m_20148_();
    }

    @Nullable
    public UUID getOwnerUUID() {
        return ownerUUID;
    }

    public boolean isOwnedBy(Player player) {
        // Comparing in this direction means a null ownerUUID gives false instead of throwing.
        return player.m_20148_().equals(ownerUUID);
    }

    public int getSquadId() {
        return squadId;
    }

    public State getState() {
        return state;
    }

    public int getFocusTargetId() {
        return focusTargetId;
    }

    /**
     * The anchor is what makes RETREAT possible. It is also the position checked against the grid
     * for degraded, and the drop point for mined loot.
     */
    public void setAnchor(BlockPos pos) {
        this.anchorPos = pos;
    }

    // --- Order API ----------------------------------------------------------

    public void orderMove(BlockPos pos) {
        // Clears the focus so that, once the move ends in STATIONARY, resolveTarget does not send
        // the captain back after the old target.
        this.movePos = pos;
        this.focusTargetId = -1;
        this.state = State.TACTICAL_MOVE;
    }

    /**
     * Only the entity id is kept. resolveTarget drops it once the entity fails m_6084_ or is 48 or
     * more away, then falls back to the nearest monster.
     */
    public void orderFocus(LivingEntity target) {
        this.focusTargetId = target.m_19879_();
        this.state = State.COMBAT_SUPPORT;
    }

    /**
     * Leaves mineFrom/mineTo and the anchor as they are. Only MINING reads the corners, so mining
     * stays off until another orderMine.
     */
    public void orderReset() {
        this.movePos = null;
        this.focusTargetId = -1;
        this.state = State.STATIONARY;
    }

    /** Order the captain to mine ore within a rectangular area given by two corner blocks. */
    public void orderMine(BlockPos from, BlockPos to) {
        // The corners may be given in any order, because tickMining takes the per-axis min and
        // max.
        this.mineFrom = from;
        this.mineTo = to;
        this.focusTargetId = -1;
        this.state = State.MINING;
    }

    public boolean isDegraded() {
        return degraded;
    }

    public boolean isStealth() {
        return stealth;
    }

    public void setStealth(boolean stealth) {
        this.stealth = stealth;
    }

    private boolean isHacked() {
        return this.m_21023_(ModEffects.HACKED.get());
    }

    @Nullable
    private LivingEntity resolveTarget() {
        // A hacked captain turns on its own owner when nearby.
        if (isHacked()) {
            // While hacked, focus and free mode are skipped entirely: the result is the owner
            // within 24, or nothing, even when monsters are close.
            Player owner = ownerUUID == null ? null : m_9236_().m_46003_(ownerUUID);
            return (owner != null && m_20270_(owner) < 24.0D) ? owner : null;
        }
        if (focusTargetId >= 0) {
            Entity focus = m_9236_().m_6815_(focusTargetId);
            if (focus instanceof LivingEntity living && living.m_6084_() && m_20270_(living) < 48.0D) {
                return living;
            }
            // An invalid focus is cleared here so later calls skip the lookup. This call then
            // falls through to free mode.
            focusTargetId = -1;
        }
        // Free mode: nearest hostile Monster within 20 blocks, excluding squad members.
        return m_9236_().m_6443_(Monster.class,
                        m_20191_().m_82400_(20.0D),
                        m -> m.m_6084_() && !(m instanceof CaptainEntity) && !(m instanceof SquadUnitEntity))
                .stream()
                .min(Comparator.comparingDouble(this::m_20280_))
                .orElse(null);
    }

    @Override
    public void m_8107_() {
        // super runs first. Everything after it runs only when the level's f_46443_ flag is false.
        super.m_8107_();
        if (m_9236_().f_46443_) {
            return;
        }
        // The cooldown and the m_20260_ stealth value update on every call, before the gate below.
        if (fireCooldown > 0) {
            fireCooldown--;
        }
        m_20260_(stealth);

        // Order handling acts only on multiples of 10. The grid check inside also needs a multiple
        // of 20, so it runs on every other pass.
        if (f_19797_ % 10 != 0) {
            return;
        }

        // Periodic grid check: degraded while the anchor is unpowered.
        // Re-checked about once a second.
        if (f_19797_ % 20 == 0 && anchorPos != null && m_9236_() instanceof ServerLevel serverLevel) {
            degraded = !EnergyGrid.isPowered(serverLevel, anchorPos);
        }

        // Retreat needs an anchor. The 0.2 entry and 0.6 exit fractions leave a gap so the captain
        // does not flip modes each pass: with m_21233_() at 50, it retreats below 10 and resumes
        // above 30. Because this runs before the switch, it overrides any order, including moves
        // and mining.
        if (m_21223_() < m_21233_() * 0.2F && anchorPos != null && state != State.RETREAT) {
            state = State.RETREAT;
        }

        switch (state) {
            case RETREAT -> {
                // tickMining compares m_123331_ with 24*24, so its value is a squared distance,
                // and 9.0 here means within 3 blocks. Farther than that, the captain paths home
                // with factor 1.4.
                if (anchorPos != null && m_20183_().m_123331_(anchorPos) >= 9.0D) {
                    this.m_21573_().m_26519_(anchorPos.m_123341_(), anchorPos.m_123342_(), anchorPos.m_123343_(), 1.4D);
                } else {
                    // At the anchor — heal.
                    m_5634_(1.0F);
                    // It gains 1 per pass, so starting at 9 of 50 it takes 22 passes to exceed 30.
                    if (m_21223_() > m_21233_() * 0.6F) {
                        state = State.STATIONARY;
                    }
                }
            }
            case TACTICAL_MOVE -> {
                // A missing movePos, or arrival within squared 6.0 (about 2.45 blocks), ends the
                // move.
                if (movePos == null || m_20183_().m_123331_(movePos) < 6.0D) {
                    movePos = null;
                    state = State.STATIONARY;
                } else {
                    this.m_21573_().m_26519_(movePos.m_123341_(), movePos.m_123342_(), movePos.m_123343_(), 1.2D);
                }
            }
            // MINING never calls resolveTarget, so a mining captain ignores monsters until the job
            // ends or it retreats.
            case MINING -> tickMining();
            case COMBAT_SUPPORT, STATIONARY -> {
                LivingEntity target = resolveTarget();
                if (target != null) {
                    // A STATIONARY captain that finds a target switches itself to COMBAT_SUPPORT.
                    state = State.COMBAT_SUPPORT;
                    double distance = m_20270_(target);
                    // The range bands work like this: beyond 18 it closes in, under 10 it backs
                    // off, and in between it stops. It calls fireAt in all three cases.
                    if (distance > 18.0D) {
                        this.m_21573_().m_5624_(target, 1.1D);
                    } else if (distance < 10.0D) {
                        // Too close — open the gap to keep range.
                        Vec3 away = m_20182_().m_82546_(target.m_20182_()).m_82541_().m_82490_(8.0).m_82549_(m_20182_());
                        this.m_21573_().m_26519_(away.f_82479_, away.f_82480_, away.f_82481_, 1.1D);
                    } else {
                        this.m_21573_().m_26573_();
                    }
                    fireAt(target);
                } else if (state == State.COMBAT_SUPPORT) {
                    // Once no target resolves, the state returns to STATIONARY, even if
                    // COMBAT_SUPPORT was entered through orderFocus.
                    state = State.STATIONARY;
                }
            }
        }
    }

    /** Drive one mining pass: find an ore in the ordered area, walk there if far, draw a
     * particle beam, replace the ore with stone and drop its loot at the squad anchor. */
    private void tickMining() {
        // A missing corner or a level that is not a ServerLevel ends the job at once, without
        // waiting for the 40-step gate.
        if (mineFrom == null || mineTo == null || !(m_9236_() instanceof ServerLevel serverLevel)) {
            state = State.STATIONARY;
            return;
        }
        // tickMining is only reached on multiples of 10, so this gate allows one mining action on
        // every fourth pass.
        if (f_19797_ % 40 != 0) {
            return; // one mining action every ~2s
        }
        // Normalising the corners is what lets orderMine accept them in any order.
        int minX = Math.min(mineFrom.m_123341_(), mineTo.m_123341_());
        int minY = Math.min(mineFrom.m_123342_(), mineTo.m_123342_());
        int minZ = Math.min(mineFrom.m_123343_(), mineTo.m_123343_());
        int maxX = Math.max(mineFrom.m_123341_(), mineTo.m_123341_());
        int maxY = Math.max(mineFrom.m_123342_(), mineTo.m_123342_());
        int maxZ = Math.max(mineFrom.m_123343_(), mineTo.m_123343_());
        BlockPos ore = null;
        // The first block with the forge:ores tag in iteration order is taken. Each action
        // replaces one block, so repeated passes work through the area until none match.
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(minX, minY, minZ), new BlockPos(maxX, maxY, maxZ))) {
            if (m_9236_().m_8055_(pos).m_204336_(BlockTags.create(new ResourceLocation("forge", "ores")))) {
                ore = pos.m_7949_();
                break;
            }
        }
        if (ore == null) {
            // Nothing left to mine in the area.
            mineFrom = null;
            mineTo = null;
            state = State.STATIONARY;
            return;
        }
        // Walk to the area's center first when farther than 24 blocks.
        BlockPos centerOfArea = new BlockPos((minX + maxX) / 2, (minY + maxY) / 2, (minZ + maxZ) / 2);
        // Integer division rounds toward zero, so corners at x=-3 and x=0 give a center x of -1.
        // Only the distance to the center is checked, not the distance to the ore.
        if (m_20183_().m_123331_(centerOfArea) > 24.0D * 24.0D) {
            this.m_21573_().m_26519_(centerOfArea.m_123341_(), centerOfArea.m_123342_(), centerOfArea.m_123343_(), 1.1D);
            return;
        }
        // The "particle beam": a trail of particles from the captain's eyes to the block.
        Vec3 from = m_146892_();
        Vec3 to = Vec3.m_82512_(ore);
        // The steps run 0, 0.08, … 0.96, which is thirteen points, because the next sum passes
        // 1.0. The last particle therefore lands just short of the target point.
        for (double step = 0; step <= 1.0; step += 0.08) {
            Vec3 p = from.m_165921_(to, step);
            serverLevel.m_8767_(ParticleTypes.f_123810_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0, 0, 0, 0);
        }
        // Replace the ore with stone and drop its loot at the squad anchor (or the captain's position).
        List<ItemStack> drops =
                Block.m_49869_(m_9236_().m_8055_(ore), serverLevel, ore, null);
        // The drops were computed from the block state before this replacement. Swapping the two
        // steps would compute them from stone instead.
        serverLevel.m_46597_(ore, Blocks.f_50069_.m_49966_());
        m_9236_().m_5594_(null, ore, SoundEvents.f_11739_, SoundSource.NEUTRAL, 0.5F, 1.8F);
        // Loot goes to the anchor-derived point when an anchor is set, and to the captain
        // otherwise, never to the mined block.
        Vec3 dropAt = (anchorPos != null) ? Vec3.m_82512_(anchorPos.m_7494_()) : m_20182_();
        for (ItemStack stack : drops) {
            ItemEntity item =
                    new ItemEntity(m_9236_(), dropAt.f_82479_, dropAt.f_82480_, dropAt.f_82481_, stack);
            m_9236_().m_7967_(item);
        }
    }

    private void fireAt(LivingEntity target) {
        // Combined with the %10 gate, a cooldown of 25 reads 15, then 5, then 0 on later passes,
        // so shots come at most once every 30 f_19797_ steps.
        if (fireCooldown > 0 || !m_142582_(target)) {
            return;
        }
        fireCooldown = 25;
        m_21563_().m_148051_(target);
        SmartBulletEntity bullet = new SmartBulletEntity(m_9236_(), this, 3.0D, true, 12.0D);
        Vec3 dir = target.m_146892_().m_82546_(m_146892_()).m_82541_();
        bullet.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, 2.5F, 2.0F);
        m_9236_().m_7967_(bullet);
        m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundEvents.f_11738_, SoundSource.NEUTRAL, 0.4F, 2.0F);
    }

    /**
     * Only the owner gets the toggle, crouching, with an empty hand, and only while f_46443_ is
     * false. Every other interaction falls through to super.
     */
    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // Empty-hand crouch-click by the owner toggles the captain's squad.
        if (!m_9236_().f_46443_ && isOwnedBy(player) && player.m_6144_()
                && player.m_21120_(hand).m_41619_()) {
            squadId = 1 - squadId;
            player.m_5661_(Component.m_237110_("message.miraro.squad_assigned",
                    Component.m_237115_("squad.miraro." + (squadId == 0 ? "alpha" : "beta")))
                    .m_130940_(ChatFormatting.AQUA), true);
            return InteractionResult.SUCCESS;
        }
        return super.m_6071_(player, hand);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (ownerUUID != null) {
            tag.m_128362_("Owner", ownerUUID);
        }
        tag.m_128405_("SquadId", squadId);
        tag.m_128359_("State", state.name());
        tag.m_128379_("Stealth", stealth);
        // The corners are written only as a pair, which m_7378_ relies on when it reads MineTo
        // whenever MineFrom exists.
        if (mineFrom != null && mineTo != null) {
            tag.m_128365_("MineFrom", NbtUtils.m_129224_(mineFrom));
            tag.m_128365_("MineTo", NbtUtils.m_129224_(mineTo));
        }
        if (movePos != null) {
            tag.m_128365_("MovePos", NbtUtils.m_129224_(movePos));
        }
        if (anchorPos != null) {
            tag.m_128365_("AnchorPos", NbtUtils.m_129224_(anchorPos));
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_("Owner")) {
            ownerUUID = tag.m_128342_("Owner");
        }
        squadId = tag.m_128451_("SquadId");
        // An unrecognised State name falls back to STATIONARY instead of failing the load.
        try {
            state = State.valueOf(tag.m_128461_("State"));
        } catch (IllegalArgumentException e) {
            state = State.STATIONARY;
        }
        // An absent key leaves the field as it was, so loading overwrites positions but never
        // clears them.
        if (tag.m_128441_("MovePos")) {
            movePos = NbtUtils.m_129239_(tag.m_128469_("MovePos"));
        }
        if (tag.m_128441_("AnchorPos")) {
            anchorPos = NbtUtils.m_129239_(tag.m_128469_("AnchorPos"));
        }
        stealth = tag.m_128471_("Stealth");
        if (tag.m_128441_("MineFrom")) {
            mineFrom = NbtUtils.m_129239_(tag.m_128469_("MineFrom"));
            mineTo = NbtUtils.m_129239_(tag.m_128469_("MineTo"));
        }
    }
}
