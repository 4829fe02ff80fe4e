/*
 * Checks the per-chunk corporate alert: which kills raise it and by how much, the units it deploys
 * at each level, how it falls with time, and that it lasts through a save and unload. Kills are
 * staged at x values 1000 apart, so each group lands in its own chunk. alertAt hands x to m_6021_
 * on the player and then reads the first reply of /cyber alert. The near helper lists living
 * entities of a type within 20 blocks of the player.
 */
package com.miraro.warfare;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.miraro.TestGame;
import com.miraro.entity.EnforcerEntity;
import com.miraro.registry.ModEntities;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

class CorporateWarfareTest {
    private final TestGame game = new TestGame();

    private void kill(EntityType<? extends LivingEntity> type, double x, DamageSource source) {
        game.spawn(type, x, 64, 0.5).m_6469_(source, 1000f);
    }

    private String alertAt(double x) {
        game.player.m_6021_(x, 64, 0.5);
        return game.command("/cyber alert").get(0);
    }

    private <T extends LivingEntity> List<T> near(Class<T> type) {
        return game.level.m_6443_(type, game.player.m_20191_().m_82400_(20), e -> true);
    }

    @Test
    void corpKillsByThePlayerOrHisSquadRaiseTheAlertUpToFive() {
        var sources = game.level.m_269111_();
        for (var type : List.of(ModEntities.DRONE, ModEntities.ENFORCER, ModEntities.NETRUNNER, ModEntities.MAXTAC,
                ModEntities.DRONE, ModEntities.DRONE)) {
            kill(type.get(), 1000.5, sources.m_269075_(game.player));
        }
        // A villager is not corporate, so the alert at x 2000.5 stays 0.
        kill(EntityType.VILLAGER, 2000.5, sources.m_269075_(game.player));
        // Kills credited to a CAPTAIN or a SQUAD_UNIT count as the player's side and take this
        // chunk to 2; the same drone kill credited to a villager at x 4000.5 adds nothing.
        kill(ModEntities.DRONE.get(), 3000.5, sources.m_269333_(game.spawn(ModEntities.CAPTAIN.get(), 3000.5, 64, 9.5)));
        kill(ModEntities.ENFORCER.get(), 3000.5, sources.m_269333_(game.spawn(ModEntities.SQUAD_UNIT.get(), 3000.5, 64, 9.5)));
        kill(ModEntities.DRONE.get(), 4000.5, sources.m_269333_(game.spawn(EntityType.VILLAGER, 4000.5, 64, 9.5)));
        assertEquals("Corporate alert level here: 5", alertAt(1000.5));
        assertEquals("Corporate alert level here: 0", alertAt(2000.5));
        assertEquals("Corporate alert level here: 2", alertAt(3000.5));
        assertEquals("Corporate alert level here: 0", alertAt(4000.5));
    }

    @Test
    void lowAlertsDrawAPatrolAndAllFallOverTime() {
        game.command("/cyber alert 2");
        game.tick(299);
        assertEquals(0, near(EnforcerEntity.class).size());
        game.tick(1);
        List<EnforcerEntity> patrol = near(EnforcerEntity.class);
        // At alert 2 a patrol of two enforcers arrives on tick 300, and the one at index 1 has no
        // target.
        assertTrue(patrol.size() == 2 && patrol.get(1).m_5448_() == null);
        game.tick(899);
        assertEquals("Corporate alert level here: 2", alertAt(0.5));
        game.tick(1);
        // The alert falls one level per 1200 ticks: 2 holds through tick 1199 and reads 1 on tick
        // 1200, then 0 after another 1200.
        assertEquals("Corporate alert level here: 1", alertAt(0.5));
        game.tick(1200);
        assertEquals("Corporate alert level here: 0", alertAt(0.5));
    }

    @Test
    void aDropPodClearsItsImpactRingsItAndLandsThreeEnforcers() {
        // A plain block laid across y 65 around the landing area, so the pod has something to
        // clear.
        BlockState grass = new Block(BlockBehaviour.Properties.m_284310_().m_60910_()).m_49966_();
        for (int x = -14; x <= 14; x++) {
            for (int z = -14; z <= 14; z++) {
                game.level.m_46597_(new BlockPos(x, 65, z), grass);
            }
        }
        game.command("/cyber alert 3");
        game.tick(300);
        List<EnforcerEntity> trio = near(EnforcerEntity.class);
        assertEquals(3, trio.size());
        BlockPos core = trio.get(0).m_20183_();
        assertEquals(64, core.m_123342_());
        // The third enforcer lands 1.1 along x from the pod's core block, and the second gets
        // amplifier 1 of the effect and full health.
        assertEquals(core.m_123341_() + 1.1, trio.get(2).m_20185_(), 1e-9);
        assertEquals(1, trio.get(1).m_21124_(MobEffects.f_19606_).m_19564_());
        assertEquals(trio.get(1).m_21233_(), trio.get(1).m_21223_());
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                boolean inner = Math.abs(dx) <= 1 && Math.abs(dz) <= 1;
                // Only the 3 by 3 above the core is cleared; the laid blocks around it stay.
                assertEquals(inner, game.level.m_8055_(core.m_7918_(dx, 1, dz)).m_60795_());
                // The outer ring of the 5 by 5 gets a ring block only where dx + dz is even: dx 2,
                // dz 0 gives 2 % 2 = 0, a block; dx 2, dz 1 gives 1, none; dx -2, dz 1 gives -1 in
                // Java, none.
                boolean ring = !inner && (dx + dz) % 2 == 0;
                assertEquals(ring, game.level.m_8055_(core.m_7918_(dx, 0, dz)).m_60713_(Blocks.f_50203_));
            }
        }
    }

    @Test
    void fullAlertDeploysOneSamuraiWhoseDeathClearsTheChunk() {
        game.command("/cyber alert 5");
        game.tick(600);
        List<CyberSamuraiEntity> samurai = near(CyberSamuraiEntity.class);
        assertEquals(1, samurai.size());
        // The samurai dies at 8.5, 8.5, still inside the chunk at the origin, and that chunk's
        // alert drops to 0.
        samurai.get(0).m_6021_(8.5, 64, 8.5);
        samurai.get(0).m_6469_(game.level.m_269111_().m_269075_(game.player), 1000f);
        assertEquals("Corporate alert level here: 0", alertAt(0.5));
        game.command("/cyber alert 5");
        game.tick(300);
        // Setting 5 again deploys a fresh samurai after 300 ticks.
        assertEquals(1, near(CyberSamuraiEntity.class).size());
    }

    @Test
    void alertsSurviveASaveAndALoad() {
        game.command("/cyber alert 4");
        game.player.m_6021_(-100.5, 64, 0.5);
        game.command("/cyber alert 2");
        // Both chunk levels come back after m_78151_ and unloadAll on m_8895_.
        game.level.m_8895_().m_78151_();
        game.level.m_8895_().unloadAll();
        assertEquals("Corporate alert level here: 2", alertAt(-100.5));
        assertEquals("Corporate alert level here: 4", alertAt(0.5));

        // the boss deployed at alert 5 stays the chunk's one boss over saves and a load
        game.command("/cyber alert 5");
        game.level.m_8895_().m_78151_();
        game.tick(300);
        game.level.m_8895_().m_78151_();
        game.level.m_8895_().unloadAll();
        game.tick(300);
        // The samurai deployed between the saves is still the only one after the load, so no
        // second one is deployed beside it.
        assertEquals(1, near(CyberSamuraiEntity.class).size());
    }
}
