/*
 * Charge-and-release rail weapon: use either reloads while sneaking, refuses on an empty magazine,
 * or starts a held bow-style use. Releasing on the server turns held time into a 0 to 1 charge,
 * derives damage from it and the fitted attachments, spends one round and traces a beam through
 * fireRail, which counts solid blocks and distinct entities and stops at either limit. Its
 * entity-hit count decides whether the Mirmidon chip is fed.
 */
package com.miraro.weapon;

import com.miraro.registry.ModItems;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * The linear-rifle / tech family. It has a hold-to-charge shot: damage scales with charge, and
 * only a full charge lets the beam pass through more than one solid block. EM Capacitors halve
 * the charge time.
 */
public class TechGunItem extends Item {

    /**
     * Damage at zero charge; chargedDamage is reached at full charge and is what the tooltip
     * shows.
     */
    private final float baseDamage;
    private final float chargedDamage;
    /**
     * Ticks of holding for full charge, halved by integer division when an EM Capacitor is fitted.
     */
    private final int fullChargeTicks;
    /**
     * Blocks a fully charged beam may pass; lower charges use 1. entityPierce is how many distinct
     * entities stop the beam.
     */
    private final int blockPierce;
    private final int entityPierce;
    private final int magSize;

    public TechGunItem(Properties props, float baseDamage, float chargedDamage,
                       int fullChargeTicks, int blockPierce, int entityPierce, int magSize) {
        super(props.m_41487_(1));
        this.baseDamage = baseDamage;
        this.chargedDamage = chargedDamage;
        this.fullChargeTicks = fullChargeTicks;
        this.blockPierce = blockPierce;
        this.entityPierce = entityPierce;
        this.magSize = magSize;
    }

    public int getMagSize() {
        return magSize;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        // A very long use duration keeps the use running until release; releaseUsing recovers the
        // held time as this value minus timeLeft.
        return 72000;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack gun = player.m_21120_(hand);
        // Sneaking always reloads here, with no silenced-shot exception as the smart gun has.
        if (player.m_6144_()) {
            if (!level.f_46443_) {
                WeaponUtil.reload(level, player, gun, magSize, ModItems.ENERGY_CELL.get());
            }
            return InteractionResultHolder.m_19096_(gun);
        }
        if (GunAttachments.getAmmo(gun) <= 0) {
            if (!level.f_46443_) {
                player.m_5661_(Component.m_237115_("message.miraro.no_charge"), true);
            }
            return InteractionResultHolder.m_19100_(gun);
        }
        // Nothing is spent yet: the round is taken and the shot fired only on release.
        player.m_6672_(hand); // begin charging
        return InteractionResultHolder.m_19096_(gun);
    }

    @Override
    public void m_5551_(ItemStack gun, Level level, LivingEntity entity, int timeLeft) {
        if (!(entity instanceof Player player) || level.f_46443_) {
            return;
        }
        // A release with an empty magazine fires nothing and sets no cooldown.
        if (GunAttachments.getAmmo(gun) <= 0) {
            return;
        }

        int needed = GunAttachments.has(gun, AttachmentItem.Effect.EM_CAPACITOR)
                ? fullChargeTicks / 2 : fullChargeTicks;
        int held = m_8105_(gun) - timeLeft;
        // Example: fullChargeTicks 40 with a capacitor gives needed 20; releasing after 10 ticks
        // gives charge 0.5, so base 6 and charged 20 yield 13 damage. Longer holds are clamped at
        // 1.
        float charge = Math.min(1.0f, (float) held / needed);

        float damage = baseDamage + (chargedDamage - baseDamage) * charge;
        // Crouching with a silencer multiplies by 2.5 and a 10% roll with the Skippy chip doubles
        // again; both stack on the charge-scaled value.
        if (GunAttachments.has(gun, AttachmentItem.Effect.QUANTUM_SILENCER) && player.m_6047_()) {
            damage *= 2.5f;
        }
        if (GunAttachments.has(gun, AttachmentItem.Effect.SKIPPY_AI) && player.m_217043_().m_188501_() < 0.1f) {
            damage *= 2.0f;
            player.m_5661_(Component.m_237115_("message.miraro.skippy_crit"), false);
        }
        // The round is spent before the beam is traced, whether or not it hits.
        GunAttachments.setAmmo(gun, GunAttachments.getAmmo(gun) - 1);

        // The accelerator doubles range; only a full charge pierces more than one block.
        double range = GunAttachments.has(gun, AttachmentItem.Effect.MAGNETIC_ACCELERATOR) ? 100.0 : 50.0;
        // With limit 1 the beam passes one solid block and stops on the second distinct one.
        int pierce = charge >= 1.0f ? blockPierce : 1;
        int hits = fireRail(level, player, damage, pierce, range);

        if (!GunAttachments.has(gun, AttachmentItem.Effect.QUANTUM_SILENCER)) {
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12089_, SoundSource.PLAYERS, 0.6f, 2.0f);
        }
        // Only a beam that hits an entity feeds the Mirmidon chip.
        if (hits > 0) WeaponUtil.applyMirmidon(player, gun, damage);
        player.m_36335_().m_41524_(this, 15);
    }

    /** Marches a beam forward, passing through blocks and entities up to the limits; returns the entities hit. */
    private int fireRail(Level level, Player player, float damage, int maxBlockPierce, double range) {
        Vec3 start = player.m_146892_();
        Vec3 dir = player.m_20154_();
        // Consecutive 0.5 steps often fall in the same block cell, so a set keeps each block
        // counted once.
        Set<BlockPos> pierced = new HashSet<>();
        // Entity ids are remembered because the 0.75-radius boxes of neighbouring steps overlap;
        // without this one target would be damaged on several steps.
        Set<Integer> hitEntities = new HashSet<>();
        int entitiesHit = 0;

        for (double step = 0.5; step <= range; step += 0.5) {
            Vec3 point = start.m_82549_(dir.m_82490_(step));
            BlockPos cell = BlockPos.m_274446_(point);
            BlockState state = level.m_8055_(cell);
            if (!state.m_60795_() && state.m_60804_(level, cell)) {
                if (state.m_60713_(Blocks.f_50752_) || state.m_60713_(Blocks.f_50080_)) {
                    break; // these blocks stop the beam outright
                }
                // Blocks are only counted, never broken; the beam stops past the limit.
                pierced.add(cell);
                // The step that exceeds the block limit ends before its entity check, so nothing
                // at or behind that block is hit.
                if (pierced.size() > maxBlockPierce) break;
            }
            for (LivingEntity target : level.m_6443_(LivingEntity.class,
                    new AABB(point, point).m_82400_(0.75), e -> e != player && e.m_6084_())) {
                if (hitEntities.add(target.m_19879_())) {
                    target.m_6469_(level.m_269111_().m_269075_(player), damage);
                    target.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 60));
                    entitiesHit++;
                }
            }
            // The limit is checked after the whole step, so every new target in that step's box is
            // hit even if that overshoots entityPierce.
            if (entitiesHit >= entityPierce) break;

            // A light particle trail every other step keeps the beam readable without flooding.
            if (level instanceof ServerLevel server && ((int) (step * 2)) % 2 == 0) {
                // (int)(step * 2) is odd at 0.5, 1.5 and so on and even at whole distances, so
                // particles land at 1, 2, 3 blocks out.
                server.m_8767_(ParticleTypes.f_123810_, point.f_82479_, point.f_82480_, point.f_82481_, 1, 0, 0, 0, 0);
            }
        }
        return entitiesHit;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.miraro.tech_weapon").m_130940_(ChatFormatting.GOLD));
        tooltip.add(Component.m_237110_("tooltip.miraro.tech_pierce", blockPierce).m_130940_(ChatFormatting.GRAY));
        WeaponUtil.appendWeaponTooltip(stack, tooltip, chargedDamage, magSize);
    }
}
