package com.miraro.warfare;

import com.miraro.entity.DroneEntity;
import com.miraro.entity.EnforcerEntity;
import com.miraro.entity.MaxTacEntity;
import com.miraro.entity.NetrunnerEntity;
import com.miraro.squad.CaptainEntity;
import com.miraro.squad.SquadUnitEntity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Feeds the warfare manager: killing a corp unit raises the alert level of its chunk, and killing a
 * Cyber Samurai clears the chunk's alert entirely.
 */
public class WarfareEvents {

    @SubscribeEvent
    public void onLivingDeath(LivingDeathEvent event) {
        Entity dead = event.getEntity();
        // Client-side deaths are ignored.
        if (!(dead.m_9236_() instanceof ServerLevel level)) return;

        // Only kills by players, captains or squad units count.
        if (!(event.getSource().m_7639_() instanceof ServerPlayer)
                && !(event.getSource().m_7639_() instanceof CaptainEntity)
                && !(event.getSource().m_7639_() instanceof SquadUnitEntity)) return;

        // The kill must come through m_7639_ from a player, captain or squad unit. Each such kill
        // adds 1 in the chunk where the unit died, up to 5.
        if (dead instanceof DroneEntity || dead instanceof EnforcerEntity
                || dead instanceof NetrunnerEntity || dead instanceof MaxTacEntity) {
            CorporateWarfareManager.get(level).raiseAlert(dead.m_146902_(), 1);
        } else if (dead instanceof CyberSamuraiEntity) {
            // The corp stands down in this region.
            // Subtracting MAX_ALERT always clamps to 0, which removes the chunk's alert and boss
            // flag.
            CorporateWarfareManager.get(level).raiseAlert(dead.m_146902_(), -CorporateWarfareManager.MAX_ALERT);
        }
    }

    @SubscribeEvent
    public void onLevelTick(TickEvent.LevelTickEvent event) {
        // END phase only, so each ServerLevel's own manager ticks once per game tick.
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)) return;
        CorporateWarfareManager.get(level).tick(level);
    }
}
