/*
 * Holds static helpers that act around a ServerPlayer. One applies a 200-tick effect to nearby
 * entities of five listed types and reports how many it hit. The other flips stealth together on
 * the player's captains within range.
 */
package com.miraro.squad;

import com.miraro.entity.DroneEntity;
import com.miraro.entity.EnforcerEntity;
import com.miraro.entity.MaxTacEntity;
import com.miraro.entity.NetrunnerEntity;
import com.miraro.warfare.CyberSamuraiEntity;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

/**
 * Server-side bodies of the player's tactical abilities.
 */
public final class TacticalActions {

    private TacticalActions() {}

    /** EMP ping: applies an effect for 10 s to every hostile cyber unit within 48 blocks. */
    public static void empPing(ServerPlayer player) {
        // The search box is the player's bounding box grown by 48 each way, a cube rather than a
        // sphere, and matching is by type alone, with no ownership check.
        List<LivingEntity> hit = player.m_284548_().m_6443_(
                LivingEntity.class, player.m_20191_().m_82400_(48),
                e -> e instanceof NetrunnerEntity || e instanceof EnforcerEntity
                        || e instanceof MaxTacEntity || e instanceof DroneEntity
                        || e instanceof CyberSamuraiEntity);
        for (LivingEntity e : hit) {
            // 200 ticks is the 10 s named above, at 20 ticks per second.
            e.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 200));
        }
        player.m_284548_().m_5594_(null, player.m_20183_(), SoundEvents.f_215771_,
                SoundSource.PLAYERS, 0.4F, 2.0F);
        // The count is reported even when it is zero.
        player.m_5661_(Component.m_237110_("message.miraro.ping", hit.size())
                .m_130940_(ChatFormatting.AQUA), true);
    }

    /** Toggles stealth on all of the player's captains within 64 blocks. */
    public static void toggleStealth(ServerPlayer player) {
        List<CaptainEntity> squad = player.m_284548_().m_6443_(CaptainEntity.class,
                player.m_20191_().m_82400_(64), c -> c.isOwnedBy(player));
        if (squad.isEmpty()) {
            player.m_5661_(Component.m_237115_("message.miraro.no_captains"), true);
            return;
        }
        // The first captain's state decides the direction for all, so a mixed squad ends up
        // uniform: if the first is stealthed, every captain is turned off.
        boolean enable = !squad.get(0).isStealth();
        for (CaptainEntity c : squad) c.setStealth(enable);
        player.m_5661_(Component.m_237115_(
                enable ? "message.miraro.stealth_on" : "message.miraro.stealth_off")
                .m_130940_(ChatFormatting.AQUA), true);
    }
}
