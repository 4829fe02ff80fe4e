/*
 * Takes one spider mech through mounting, gunnery, steering and a hack in a single long test. The
 * first rider is the driver, who steers but does not fire. A second player becomes the gunner,
 * whose bullets go at the enemy in front, and a third player is refused. A netrunner nearby then
 * hacks the mech, and while HACKED it throws its riders off, stays put and stops firing. The shots
 * helper counts the fire sounds logged by the level.
 */
package com.miraro.vehicle;

import static com.miraro.registry.ModEntities.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.InteractionResult.CONSUME;
import static net.minecraft.world.InteractionResult.PASS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.miraro.TestGame;
import com.miraro.entity.EnforcerEntity;
import com.miraro.entity.SmartBulletEntity;
import com.miraro.registry.ModEffects;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class SpiderMechTest {

    private static long shots(TestGame game) {
        return game.level.sounds.stream().filter(s -> s.sound() == SoundEvents.f_11738_).count();
    }

    @Test
    void mechSeatsTwoTheDriverSteersTheGunnerFiresAndAHackStopsIt() {
        TestGame game = new TestGame();
        SpiderMechEntity mech = game.spawn(SPIDER_MECH.get(), 0.5, 64, 3.5);
        ServerPlayer driver = game.player;
        driver.m_20260_(true);
        // While sneaking the interaction passes; only a player who is not sneaking mounts.
        assertEquals(PASS, driver.m_36157_(mech, MAIN_HAND));
        driver.m_20260_(false);
        assertEquals(CONSUME, driver.m_36157_(mech, MAIN_HAND));
        game.spawn(ENFORCER.get(), 0.5, 64, -1.5);
        EnforcerEntity ahead = game.spawn(ENFORCER.get(), 0.5, 64, 15.5);
        game.tick(1);
        assertEquals(0, shots(game)); // a lone driver never fires

        ServerPlayer gunner = game.server.login("MechGunner");
        assertEquals(CONSUME, gunner.m_36157_(mech, MAIN_HAND));
        assertEquals(PASS, game.server.login("MechThird").m_36157_(mech, MAIN_HAND));
        // Two seats: driver first, gunner second, in mounting order.
        assertEquals(List.of(driver, gunner), mech.m_20197_());
        ahead.m_217043_().m_188584_(1);
        game.tick(1);
        SmartBulletEntity bullet = game.level.m_45976_(SmartBulletEntity.class, null).get(0);
        assertEquals(gunner, bullet.m_19749_());
        assertTrue(bullet.m_20184_().f_82481_ > 2.9); // at the one he faces
        game.tick(10);
        assertEquals(1, shots(game));
        assertEquals(17.0F, ahead.m_21223_()); // 6 × speed 3
        game.tick(1);
        // The second shot sounds 11 ticks after the first.
        assertEquals(2, shots(game));

        driver.m_19915_(90.0F, 30.0F);
        driver.f_20902_ = 1.0F;
        // Motion is zeroed before each step, so the measured move comes from the driver's input
        // alone.
        mech.m_20256_(Vec3.f_82478_);
        game.tick(1);
        assertEquals(90.0F, mech.m_146908_());
        // The mech takes the driver's yaw of 90 but half his pitch, 30 / 2 = 15, and forward input
        // moves it 0.38 toward negative x.
        assertEquals(15.0F, mech.m_146909_());
        assertEquals(0.5 - 0.38, mech.m_20185_(), 1e-6);
        assertEquals(3.5, mech.m_20189_(), 1e-6);
        driver.m_19915_(0.0F, 0.0F);
        driver.f_20902_ = 0.0F;
        driver.f_20900_ = 1.0F;
        mech.m_20256_(Vec3.f_82478_);
        game.tick(1);
        // Strafe input alone moves it half as far, 0.19, back toward positive x.
        assertEquals(0.5 - 0.38 + 0.19, mech.m_20185_(), 1e-6);

        game.spawn(NETRUNNER.get(), 0.5, 64, -12.5);
        game.tick(10);
        assertTrue(mech.m_21023_(ModEffects.HACKED.get()));
        assertFalse(mech.m_20160_());
        game.spawn(ENFORCER.get(), 0.5, 64, 12.5);
        long fired = shots(game);
        // Mounting is still accepted while hacked; the next tick undoes it.
        assertEquals(CONSUME, driver.m_36157_(mech, MAIN_HAND));
        assertEquals(CONSUME, gunner.m_36157_(mech, MAIN_HAND));
        Vec3 at = mech.m_20182_();
        mech.m_20256_(Vec3.f_82478_);
        game.tick(1); // hacked: thrown off, not moved, no shot
        assertEquals(at, mech.m_20182_());
        assertFalse(driver.m_20159_());
        assertEquals(fired, shots(game));
    }
}
