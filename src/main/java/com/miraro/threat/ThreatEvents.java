/*
 * Turns player kills into wanted-level heat: each LivingDeathEvent whose source yields a
 * ServerPlayer is checked against six victim types, and a match calls ThreatManager.addHeat with
 * that type's amount.
 */
package com.miraro.threat;

import com.miraro.entity.DroneEntity;
import com.miraro.entity.EnforcerEntity;
import com.miraro.entity.MaxTacEntity;
import com.miraro.entity.NetrunnerEntity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.npc.Villager;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** Counts crimes — killing innocents and law-enforcement raises your wanted level. */
public class ThreatEvents {

    @SubscribeEvent
    public void onKill(LivingDeathEvent event) {
        // A death whose source does not yield a ServerPlayer adds no heat.
        if (!(event.getSource().m_7639_() instanceof ServerPlayer player)) return;
        var victim = event.getEntity();

        // ThreatManager counts one level per 10 heat, so one villager kill lifts level 0 to 1,
        // while one drone (8) does not and a second drone reaches 16, still level 1.
        if (victim instanceof Villager) {
            ThreatManager.addHeat(player, 10);                          // innocent down: +10
        } else if (victim instanceof IronGolem) {
            ThreatManager.addHeat(player, 15);                          // city guardian down: +15
        } else if (victim instanceof DroneEntity) {
            ThreatManager.addHeat(player, 8);                           // drone shot down: +8
        } else if (victim instanceof EnforcerEntity) {
            ThreatManager.addHeat(player, 10);                          // knocked an enforcer down
        } else if (victim instanceof NetrunnerEntity) {
            ThreatManager.addHeat(player, 12);
        } else if (victim instanceof MaxTacEntity) {
            // Victims of any other type fall through and add no heat.
            ThreatManager.addHeat(player, 15);
        }
    }
}
