/*
 * Drives the engram system with ActionPacket messages sent from the client. Switching cycles
 * through three engrams. Each ability applies effects, shows a message and stores a cooldown in
 * the player's persisted data, and each engram's passive refreshes as the game ticks. The static
 * helpers send one action and tick once, read an effect's amplifier, and fetch the mod's persisted
 * compound; ImplantTest reuses all three.
 */
package com.miraro.engram;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.miraro.TestGame;
import com.miraro.client.ClientState;
import com.miraro.entity.DroneEntity;
import com.miraro.entity.EnforcerEntity;
import com.miraro.network.ActionPacket;
import com.miraro.network.NetworkHandler;
import com.miraro.registry.ModEntities;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.Villager;
import org.junit.jupiter.api.Test;

public class EngramTest {

    /**
     * Advances one tick after sending, so by the time it returns the server has acted and the
     * action bar and data can be read; game times stamped while handling the packet are therefore
     * one less than the time read afterwards.
     */
    public static void send(TestGame game, byte action) {
        NetworkHandler.CHANNEL.sendToServer(new ActionPacket(action));
        game.tick(1);
    }

    /** The effect's amplifier, -1 when absent. */
    public static int amp(LivingEntity entity, MobEffect effect) {
        MobEffectInstance instance = entity.m_21124_(effect);
        return instance == null ? -1 : instance.m_19564_();
    }

    public static CompoundTag root(ServerPlayer player) {
        // This nested compound is where the tests read AbilityReadyAt, OverloadUntil, Engram,
        // Humanity and Implants.
        return player.getPersistentData().m_128469_("PlayerPersisted").m_128469_("MiraRo");
    }

    @Test
    void abilitiesOfTheThreeEngramsAndTheirCooldown() {
        TestGame game = new TestGame();
        ServerPlayer p = game.player;
        DroneEntity drone = game.spawn(ModEntities.DRONE.get(), 5, 70, 0.5);
        Villager near = game.spawn(EntityType.VILLAGER, 15, 64, 0.5);
        Villager far = game.spawn(EntityType.VILLAGER, 25, 64, 0.5);

        // Engram 0's ability is Network Glitch: the villager 15 away gets the effects and the one
        // 25 away does not, and the drone is the other target, as its asserts below show.
        send(game, ActionPacket.USE_ABILITY);
        assertEquals("Network Glitch: 2 targets crippled", game.lastActionBar());
        assertEquals(10, amp(near, MobEffects.f_19597_));
        assertEquals(4, amp(near, MobEffects.f_19613_));
        assertEquals(0, amp(near, MobEffects.f_19619_));
        assertEquals(-1, amp(far, MobEffects.f_19597_));
        assertFalse(drone.m_20068_());
        assertTrue(drone.m_20186_() < 70 && drone.m_20184_().f_82480_ < -0.5);
        // The packet was handled on the tick before the time read here, so the cooldown ends 600
        // ticks after use.
        assertEquals(game.level.m_46467_() - 1 + 600, root(p).m_128454_("AbilityReadyAt"));

        // These 500 ticks plus the one in send fall short of the 600-tick cooldown, and by then
        // the Glitch effects on the near villager have already worn off.
        game.tick(500);
        send(game, ActionPacket.USE_ABILITY);
        assertEquals("Ability on cooldown", game.lastActionBar());
        assertEquals(-1, amp(near, MobEffects.f_19597_));

        // 100 more ticks clear the cooldown; one switch reaches engram 1, whose Sandevistan
        // reaches even the villager 25 away and the drone, and gives the player two effects at
        // amplifier 2.
        game.tick(100);
        send(game, ActionPacket.SWITCH_ENGRAM);
        send(game, ActionPacket.USE_ABILITY);
        assertEquals("Sandevistan engaged. The world slows down.", game.lastActionBar());
        assertEquals(6, amp(far, MobEffects.f_19597_));
        assertEquals(6, amp(drone, MobEffects.f_19597_));
        assertEquals(2, amp(p, MobEffects.f_19596_));
        assertEquals(2, amp(p, MobEffects.f_19598_));
        assertEquals(game.level.m_46467_() - 1 + 900, root(p).m_128454_("AbilityReadyAt"));

        // 900 ticks cover Sandevistan's cooldown; the next switch reaches engram 2 and its
        // Overload, which stores an end 240 ticks ahead beside a 1200-tick cooldown.
        game.tick(900);
        send(game, ActionPacket.SWITCH_ENGRAM);
        send(game, ActionPacket.USE_ABILITY);
        assertEquals("Overload engaged. Nothing puts you down.", game.lastActionBar());
        assertEquals(2, amp(p, MobEffects.f_19606_));
        assertEquals(1, amp(p, MobEffects.f_19600_));
        long now = game.level.m_46467_() - 1;
        assertEquals(now + 240, root(p).m_128454_("OverloadUntil"));
        assertEquals(now + 1200, root(p).m_128454_("AbilityReadyAt"));
    }

    @Test
    void switchingCyclesTheEngramsAndSyncsTheClient() {
        TestGame game = new TestGame();
        // Starting from engram 0, the i-th switch loads index (i + 1) % 3, so Ninja is 1,
        // Destroyer is 2 and Hacker wraps back to 0.
        String[] names = {"Ninja", "Destroyer", "Hacker"};
        for (int i = 0; i < 3; i++) {
            send(game, ActionPacket.SWITCH_ENGRAM);
            assertEquals("Engram loaded: " + names[i], game.lastActionBar());
            assertEquals((i + 1) % 3, root(game.player).m_128451_("Engram"));
            // The server value is set by the time send returns, but ClientState only shows the
            // change after one more tick.
            game.tick(1);
            assertEquals((i + 1) % 3, ClientState.INSTANCE.engram);
        }
    }

    @Test
    void passivesAndOverloadInFight() {
        TestGame game = new TestGame();
        ServerPlayer p = game.player;
        EnforcerEntity near = game.spawn(ModEntities.ENFORCER.get(), 20, 64, 0.5);
        EnforcerEntity far = game.spawn(ModEntities.ENFORCER.get(), 30, 64, 0.5);
        Villager villager = game.spawn(EntityType.VILLAGER, 5, 64, 0.5);
        // The engram 0 passive lands on the 20th tick, and only on the enforcer 20 away, not on
        // the one 30 away or the villager 5 away.
        game.tick(19);
        assertEquals(-1, amp(near, MobEffects.f_19619_));
        game.tick(1);
        assertEquals(0, amp(near, MobEffects.f_19619_));
        assertEquals(-1, amp(far, MobEffects.f_19619_));
        assertEquals(-1, amp(villager, MobEffects.f_19619_));

        // The tick in send plus 19 more reach the next 20-tick step, where the engram 1 passive is
        // applied to the player.
        send(game, ActionPacket.SWITCH_ENGRAM);
        game.tick(19);
        assertEquals(0, amp(p, MobEffects.f_19596_));
        assertEquals(1, amp(p, MobEffects.f_19603_));

        send(game, ActionPacket.SWITCH_ENGRAM);
        game.tick(19);
        assertEquals(0, amp(p, MobEffects.f_19607_));
        assertEquals(0, amp(p, MobEffects.f_19600_));

        // With Overload active, 50 damage and then 5 more ten ticks later both leave the player at
        // 2 health.
        send(game, ActionPacket.USE_ABILITY);
        p.m_6469_(p.m_269291_().generic(), 50);
        assertEquals(2.0f, p.m_21223_());
        game.tick(10);
        p.m_6469_(p.m_269291_().generic(), 5);
        assertEquals(2.0f, p.m_21223_());

        DroneEntity drone = game.spawn(ModEntities.DRONE.get(), 8, 64, 0.5);
        Villager bystander = game.spawn(EntityType.VILLAGER, 5, 64, 6.5);
        Villager out = game.spawn(EntityType.VILLAGER, 5, 64, 14.5);
        // The kill during Overload is expected to hit what stands around the villager: the drone 3
        // away dies, the bystander 6 away loses 6 of its 20 health and gets amplifier 2, and the
        // villager 14 away is untouched.
        villager.m_6469_(p.m_269291_().m_269075_(p), 100);
        assertFalse(villager.m_6084_());
        assertFalse(drone.m_6084_());
        assertEquals(14.0f, bystander.m_21223_());
        assertEquals(2, amp(bystander, MobEffects.f_19597_));
        assertEquals(20.0f, out.m_21223_());
    }
}
