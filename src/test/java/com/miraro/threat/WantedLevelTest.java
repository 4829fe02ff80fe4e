/*
 * Checks the wanted-level system through kills, ticks and /cyber threat: crimes by the player add
 * heat, each rise to a higher level is announced in chat with a sound, a boss bar shows the level,
 * quiet time lowers it one step at a time, and timed waves and strikes scale with it. The kill
 * helper spawns a mob away from the player and deals 1000 damage from a source built on the
 * player, so each death counts as his crime. The mobs helper also asserts that every mob it finds
 * targets the player.
 */
package com.miraro.threat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.miraro.TestGame;
import com.miraro.entity.DroneEntity;
import com.miraro.entity.EnforcerEntity;
import com.miraro.entity.MaxTacEntity;
import com.miraro.entity.NetrunnerEntity;
import com.miraro.registry.ModEntities;

import java.util.List;

import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class WantedLevelTest {
    private final TestGame game = new TestGame();

    {
        // Runs in the instance initializer after the game field is built, so every test starts
        // with this flag set on the player.
        game.player.m_150110_().f_35934_ = true;
    }

    private void kill(EntityType<? extends LivingEntity> type) {
        game.spawn(type, 300.5, 64, 300.5).m_6469_(game.level.m_269111_().m_269075_(game.player), 1000f);
    }

    private <T extends Mob> List<T> mobs(Class<T> type) {
        List<T> found = game.level.m_6443_(type, game.player.m_20191_().m_82400_(40), e -> true);
        found.forEach(mob -> assertEquals(game.player, mob.m_5448_()));
        return found;
    }

    @Test
    void crimesAddHeatAndACrossingIsToldWithASound() {
        // This villager dies from a generic source with no player behind it, so it adds no heat
        // and the first reading below is still 0.
        game.spawn(EntityType.VILLAGER, 300.5, 64, 300.5).m_6469_(game.level.m_269111_().generic(), 1000f);
        kill(ModEntities.DRONE.get());          // 8: still level 0
        assertEquals(List.of("Wanted level: 0"), game.command("/cyber threat"));
        kill(EntityType.VILLAGER);              // 18
        kill(EntityType.IRON_GOLEM);            // 33
        kill(ModEntities.NETRUNNER.get());      // 45
        kill(ModEntities.ENFORCER.get());       // 50, the cap
        kill(ModEntities.MAXTAC.get());
        // The levels follow the running heat divided by ten and rounded down: 18 gives 1, 33 jumps
        // past 2 to 3 in a single message, 45 gives 4 and 50 gives 5, and the kill at the cap adds
        // nothing. The first chat line is skipped so that only these four are compared.
        assertEquals(List.of("Wanted level up: 1", "Wanted level up: 3", "Wanted level up: 4", "Wanted level up: 5"),
                game.player.chat.stream().skip(1).map(c -> c.getString()).toList());
        // One sound per level rise, each at height 64.5.
        assertEquals(List.of(64.5, 64.5, 64.5, 64.5), game.level.sounds.stream()
                .filter(s -> s.sound() == SoundEvents.f_11700_).map(Level.Sound::y).toList());
    }

    @Test
    void theBarShowsTheLevelAndALevelFallsAfterQuietTime() {
        game.command("/cyber threat 2");
        game.tick(600);
        ServerBossEvent bar = game.player.bossBars.iterator().next();
        // The bar's progress is the level over five, 2 / 5 = 0.4, and the title carries one
        // diamond per level.
        assertEquals(0.4f, bar.m_142717_());
        assertEquals("WANTED ◆◆ Level 2", bar.m_18861_().getString());
        kill(EntityType.VILLAGER);              // 30: level 3, the quiet time starts again
        // The kill restarted the quiet time: level 3 lasts 1199 ticks and drops to 2 on tick 1200.
        game.tick(1199);
        assertEquals(List.of("Wanted level: 3"), game.command("/cyber threat"));
        game.tick(1);
        assertEquals(List.of("Wanted level: 2"), game.command("/cyber threat"));
        game.command("/cyber threat 1");
        game.tick(1201);
        assertEquals(List.of("Wanted level: 0"), game.command("/cyber threat"));
        assertTrue(game.player.bossBars.isEmpty());
        assertTrue(bar.m_8324_().isEmpty());
    }

    @Test
    void wavesGrowWithTheLevelAndTargetThePlayer() {
        game.command("/cyber threat 3");
        game.tick(99);
        assertEquals(0, mobs(DroneEntity.class).size());
        game.tick(1);
        // The first wave arrives on tick 100, and its second drone stands at y 70, six above the
        // player.
        assertEquals(70.0, mobs(DroneEntity.class).get(1).m_20186_());
        assertEquals(2, mobs(EnforcerEntity.class).size());
        assertEquals(1, mobs(NetrunnerEntity.class).size());
        assertEquals(0, mobs(MaxTacEntity.class).size());
        game.command("/cyber threat 4");
        // At level 4 the next wave comes 800 ticks later, doubling the drones to 4 and adding two
        // MaxTac.
        game.tick(799);
        assertEquals(2, mobs(DroneEntity.class).size());
        game.tick(1);
        assertEquals(4, mobs(DroneEntity.class).size());
        assertEquals(2, mobs(MaxTacEntity.class).size());
        assertEquals("MaxTac dispatched. Run.", game.lastActionBar());
    }

    @Test
    void theTopLevelBringsAnOrbitalStrike() {
        game.command("/cyber threat 5");
        game.tick(299);
        assertEquals(0, game.level.explosions.size());
        game.tick(1);
        List<LightningBolt> bolts = game.level.m_6443_(LightningBolt.class, game.player.m_20191_().m_82400_(1), e -> true);
        assertTrue(bolts.size() == 1 && bolts.get(0).isVisualOnly());
        // Tick 300 at level 5 brings a visual-only bolt and one explosion of power 6 at the
        // player's spot; another 300 ticks bring the second explosion.
        assertEquals(List.of(new Explosion(null, 0.5, 64, 0.5, 6f, true, Level.ExplosionInteraction.TNT)), game.level.explosions);
        assertEquals("Orbital strike inbound!", game.lastActionBar());
        game.tick(300);
        assertEquals(2, game.level.explosions.size());
    }
}
