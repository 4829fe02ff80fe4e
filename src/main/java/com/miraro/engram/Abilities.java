/*
 * Runs the three active powers a player can trigger: the current engram's ability, switching to
 * the next engram, and the optical camo implant. Each one reads and writes the per-player class
 * and timers kept by EngramData. It then applies effects, particles and a sound around the player
 * and reports back through a translation-key message. The engram ability and the camo use separate
 * ready-at timers, so using one never delays the other.
 */
package com.miraro.engram;

import com.miraro.entity.DroneEntity;
import com.miraro.implant.Implants;
import com.miraro.network.NetworkHandler;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/** Executes engram and implant active abilities. */
public class Abilities {

    /**
     * When the shared timer has not run out, the player only gets the cooldown message, and a
     * refused press does not restart the wait. Each case sets its cooldown as its last step: 600,
     * 900 or 1200 for Hacker, Ninja and Destroyer. With the time at 1000, a Hacker use is ready
     * again at 1600.
     */
    public static void useEngramAbility(ServerPlayer player) {
        if (!EngramData.isAbilityReady(player)) {
            player.m_5661_(Component.m_237115_("message.miraro.ability_cooldown"), true);
            return;
        }
        ServerLevel level = player.m_284548_();
        Engram engram = EngramData.get(player);
        switch (engram) {
            case HACKER -> {
                // Network Glitch: cripple every living mob in a 20-block radius
                int affected = 0;
                // Only mobs passing the m_6084_ filter are touched, and each gets three effects of
                // duration 160. The count becomes the message argument, so a use with nothing
                // nearby still costs the full 600 and reports 0.
                for (Mob mob : level.m_6443_(Mob.class,
                        player.m_20191_().m_82400_(20.0), LivingEntity::m_6084_)) {
                    mob.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 160, 10));
                    mob.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 160, 4));
                    mob.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 160));
                    // drones lose their flight and are pushed down
                    if (mob instanceof DroneEntity drone) {
                        drone.m_20242_(false);
                        drone.m_20334_(0, -0.5, 0);
                    }
                    affected++;
                }
                level.m_5594_(null, player.m_20183_(), SoundEvents.f_11823_,
                        SoundSource.PLAYERS, 1.0f, 0.6f);
                player.m_5661_(Component.m_237110_(
                        "message.miraro.network_glitch", affected).m_130940_(ChatFormatting.AQUA), true);
                EngramData.setAbilityCooldown(player, 600);
            }
            case NINJA -> {
                // Sandevistan: slow nearby entities and boost yourself
                for (LivingEntity le : level.m_6443_(LivingEntity.class,
                        player.m_20191_().m_82400_(30.0), e -> e != player && e.m_6084_())) {
                    le.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 6));
                }
                player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 100, 2));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19598_, 100, 2));
                level.m_8767_(ParticleTypes.f_123810_, player.m_20185_(), player.m_20186_() + 1, player.m_20189_(),
                        30, 1.0, 1.0, 1.0, 0.1);
                level.m_5594_(null, player.m_20183_(), SoundEvents.f_11736_,
                        SoundSource.PLAYERS, 1.0f, 2.0f);
                player.m_5661_(Component.m_237115_("message.miraro.sandevistan")
                        .m_130940_(ChatFormatting.GREEN), true);
                EngramData.setAbilityCooldown(player, 900);
            }
            case DESTROYER -> {
                // Overload: health is kept above 2 and kills trigger a shock burst (see EngramEvents)
                EngramData.setOverload(player, 240);
                player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 240, 2));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 240, 1));
                level.m_8767_(ParticleTypes.f_175830_, player.m_20185_(), player.m_20186_() + 1, player.m_20189_(),
                        60, 1.5, 1.0, 1.5, 0.3);
                level.m_5594_(null, player.m_20183_(), SoundEvents.f_215769_,
                        SoundSource.PLAYERS, 0.8f, 1.5f);
                player.m_5661_(Component.m_237115_("message.miraro.overload")
                        .m_130940_(ChatFormatting.DARK_RED), true);
                EngramData.setAbilityCooldown(player, 1200);
            }
        }
    }

    /**
     * Cycles in declaration order, Hacker to Ninja to Destroyer and back to Hacker, with no
     * cooldown check. The name key is built from the serialized name, for example
     * engram.miraro.destroyer. The sync comes after EngramData.set, so it sees the new class.
     */
    public static void switchEngram(ServerPlayer player) {
        Engram next = EngramData.get(player).next();
        EngramData.set(player, next);
        player.m_284548_().m_8767_(ParticleTypes.f_123760_, player.m_20185_(), player.m_20186_() + 1,
                player.m_20189_(), 40, 0.5, 1.0, 0.5, 0.5);
        player.m_284548_().m_5594_(null, player.m_20183_(), SoundEvents.f_11852_,
                SoundSource.PLAYERS, 0.7f, 1.6f);
        player.m_5661_(Component.m_237110_(
                "message.miraro.engram_switch",
                Component.m_237115_("engram.miraro." + next.getSerializedName()))
                .m_130940_(ChatFormatting.LIGHT_PURPLE), true);
        NetworkHandler.syncToClient(player);
    }

    /** Optical Camo: invisibility + mobs lose the player. */
    public static void useOpticalCamo(ServerPlayer player) {
        // The implant check comes first, so a player without the implant sees no_camo even while
        // the camo timer is running.
        if (!Implants.has(player, Implants.OPTICAL_CAMO)) {
            player.m_5661_(Component.m_237115_("message.miraro.no_camo"), true);
            return;
        }
        if (!EngramData.isCamoReady(player)) {
            player.m_5661_(Component.m_237115_("message.miraro.ability_cooldown"), true);
            return;
        }
        player.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 300, 0, false, false));
        // Only mobs whose m_5448_() is this player get m_6710_(null); mobs aimed at anything else
        // keep their state.
        for (Mob mob : player.m_284548_().m_6443_(Mob.class,
                player.m_20191_().m_82400_(32.0), m -> m.m_5448_() == player)) {
            mob.m_6710_(null);
        }
        player.m_284548_().m_5594_(null, player.m_20183_(), SoundEvents.f_12052_,
                SoundSource.PLAYERS, 0.8f, 1.4f);
        player.m_5661_(Component.m_237115_("message.miraro.camo_active"), true);
        EngramData.setCamoCooldown(player, 1200);
    }
}
