/*
 * Forge event handlers for the engram classes. A player-tick handler refreshes each class's
 * passive effects every 20 ticks. Two Destroyer hooks act only while EngramData.isOverloadActive
 * is true: onHurt limits incoming damage and onKill turns a kill into an area burst. The overload
 * window itself is opened by Abilities.useEngramAbility.
 */
package com.miraro.engram;

import com.miraro.entity.DroneEntity;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** Reacts to passive engram effects and kill events. */
public class EngramEvents {

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Skips the start phase and any level whose f_46443_ flag is set, then continues only when
        // f_19797_ is a multiple of 20. Each passive effect lasts 40, twice that step, so it is
        // renewed before it runs out and lapses shortly after a class change.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_) return;
        if (event.player.f_19797_ % 20 != 0) return;
        Player player = event.player;
        switch (EngramData.get(player)) {
            case HACKER -> {
                // Passive hack: nearby monsters get marked
                for (Monster m : player.m_9236_().m_45976_(Monster.class,
                        player.m_20191_().m_82400_(24.0))) {
                    m.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 40, 0, true, false));
                }
            }
            case NINJA -> {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 40, 0, true, false));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 40, 1, true, false));
            }
            case DESTROYER -> {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 40, 0, true, false));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 40, 0, true, false));
            }
        }
    }

    /**
     * Only lowers the event amount. With 5 health and a hit of 10, 5 − 10 is below 2, so the
     * amount becomes 3 and health ends at 2. At 1.5 health, Math.max cuts any hit to 0.
     */
    @SubscribeEvent
    public void onHurt(LivingHurtEvent event) {
        // Destroyer Overload: health cannot drop below 2 while active
        if (event.getEntity() instanceof Player player
                && EngramData.isOverloadActive(player)
                && player.m_21223_() - event.getAmount() < 2.0f) {
            event.setAmount(Math.max(0, player.m_21223_() - 2.0f));
        }
    }

    @SubscribeEvent
    public void onKill(LivingDeathEvent event) {
        // Destroyer Overload: kills release a shock burst around the victim
        if (event.getSource().m_7639_() instanceof ServerPlayer player
                && EngramData.isOverloadActive(player)) {
            ServerLevel level = player.m_284548_();
            LivingEntity victim = event.getEntity();
            level.m_8767_(ParticleTypes.f_175830_, victim.m_20185_(), victim.m_20186_() + 1, victim.m_20189_(),
                    40, 2.0, 1.0, 2.0, 0.2);
            for (Mob m : level.m_6443_(Mob.class,
                    victim.m_20191_().m_82400_(8.0), e -> e.m_6084_() && e != victim)) {
                // Drones take 20 and every other mob 6. The victim is left out by the filter, and
                // each mob hit also gets an amplifier 2 effect lasting 60.
                float damage = m instanceof DroneEntity ? 20.0f : 6.0f;
                m.m_6469_(level.m_269111_().m_269548_(), damage);
                m.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 2));
            }
        }
    }
}
