/*
 * Checks implants. Using an implant item installs it once, adds its humanity cost up to a limit of
 * 100 and records it in the persisted Implants compound. Humanity and a double-jump flag reach
 * ClientState a tick later. Installed implants keep working across death and respawn, and Optical
 * Camo has an action with its own cooldown beside the engram ability.
 */
package com.miraro.implant;

import static com.miraro.engram.EngramTest.amp;
import static com.miraro.engram.EngramTest.root;
import static com.miraro.engram.EngramTest.send;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.miraro.TestGame;
import com.miraro.client.ClientState;
import com.miraro.network.ActionPacket;
import com.miraro.registry.ModItems;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;

public class ImplantTest {

    /** Uses the implant item from the main hand and returns what is left in the hand. */
    public static ItemStack use(ServerPlayer player, RegistryObject<Item> item) {
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item.get()));
        // The stack left in the hand shows the outcome: empty when the implant was used up, count
        // 1 when the install was refused.
        player.useItem(InteractionHand.MAIN_HAND);
        return player.m_21205_();
    }

    @Test
    void installingImplantsCostsHumanity() {
        TestGame game = new TestGame();
        ServerPlayer p = game.player;
        assertEquals(List.of("Kiroshi Eyes", "Permanent night vision", "Humanity cost: 10", "Use to install"),
                new ItemStack(ModItems.KIROSHI_EYES.get()).m_41651_(p, TooltipFlag.f_256752_).stream()
                        .map(Component::getString).toList());

        assertTrue(use(p, ModItems.KIROSHI_EYES).m_41619_());
        assertEquals("Installed Kiroshi Eyes. Humanity: 10/100", game.lastChat());
        game.tick(1);
        assertEquals(10, ClientState.INSTANCE.humanity);
        assertFalse(ClientState.INSTANCE.doubleJump);

        // A second install of the same implant is refused and the stack stays in the hand.
        assertEquals(1, use(p, ModItems.KIROSHI_EYES).m_41613_());
        assertEquals("Implant already installed", game.lastActionBar());
        // 95 plus Smart Link's cost would pass 100, so the install is refused and humanity stays
        // at 95; it is then reset to 10 for what follows.
        root(p).m_128405_("Humanity", 95);
        assertEquals(1, use(p, ModItems.SMART_LINK).m_41613_());
        assertEquals("Install refused: it would exceed your humanity limit", game.lastActionBar());
        assertEquals(95, root(p).m_128451_("Humanity"));
        root(p).m_128405_("Humanity", 10);

        // With f_35937_ set, each install below goes through while the stack stays in the hand at
        // a count of 1.
        p.m_150110_().f_35937_ = true;
        for (RegistryObject<Item> item : List.of(ModItems.SECOND_HEART, ModItems.REINFORCED_TENDONS,
                ModItems.SAPSAN_STIMS, ModItems.OPTICAL_CAMO, ModItems.SMART_LINK)) {
            assertEquals(1, use(p, item).m_41613_());
        }
        assertEquals("Installed Smart Link. Humanity: 100/100", game.lastChat());
        // Kiroshi Eyes plus these five make six entries, and their costs take humanity from 10 to
        // exactly 100.
        assertEquals(6, root(p).m_128469_("Implants").m_128431_().size());
        game.tick(1);
        assertEquals(100, ClientState.INSTANCE.humanity);
        assertTrue(ClientState.INSTANCE.doubleJump);
    }

    @Test
    void implantEffectsSurviveDeath() {
        TestGame game = new TestGame();
        ServerPlayer p = game.player;
        // The -1 is a marker: reading 0 after a tick shows the server sent the value, rather than
        // the field keeping an old one.
        ClientState.INSTANCE.humanity = -1;
        game.tick(1);
        assertEquals(0, ClientState.INSTANCE.humanity);

        p.m_150110_().f_35937_ = true;
        for (RegistryObject<Item> item : List.of(ModItems.KIROSHI_EYES, ModItems.SAPSAN_STIMS,
                ModItems.REINFORCED_TENDONS, ModItems.SECOND_HEART)) {
            use(p, item);
        }
        p.m_150110_().f_35937_ = false;
        send(game, ActionPacket.SWITCH_ENGRAM);
        // The earlier tick, the one in send and these 18 reach tick 20, when the passives are
        // applied; the f_19596_ amplifier of 1 is one above what the engram 1 passive gives on its
        // own in EngramTest.
        game.tick(18);
        assertEquals(0, amp(p, MobEffects.f_19611_));
        assertEquals(1, amp(p, MobEffects.f_19596_));

        // A fall of 23 costs only 4 health.
        p.m_142535_(23, 1f, p.m_269291_().fall());
        assertEquals(16.0f, p.m_21223_());

        Villager near = game.spawn(EntityType.VILLAGER, 4.5, 64, 0.5);
        Villager far = game.spawn(EntityType.VILLAGER, 10.5, 64, 0.5);
        // Lethal damage with Second Heart ready leaves 10 health and removes the f_19611_ effect;
        // it knocks back the villager 4 away (1.5 along x, 0.6 up, 4 damage), while the one at 10
        // is unhurt.
        p.m_6469_(p.m_269291_().generic(), 100);
        assertEquals(10.0f, p.m_21223_());
        assertEquals("Second Heart kicked in. Back from the flatline.", game.lastChat());
        assertEquals(4, amp(p, MobEffects.f_19606_));
        assertEquals(-1, amp(p, MobEffects.f_19611_));
        assertEquals(16.0f, near.m_21223_());
        assertEquals(1.5, near.m_20184_().f_82479_, 1e-9);
        assertEquals(0.6, near.m_20184_().f_82480_, 1e-9);
        assertEquals(20.0f, far.m_21223_());
        // No tick has passed since the damage, so the ready time is the current time plus 12000,
        // without the -1 used after send.
        assertEquals(game.level.m_46467_() + 12000, root(p).m_128454_("SecondHeartReadyAt"));

        game.tick(10);
        // Ten ticks later Second Heart is still cooling down, so the same damage kills.
        p.m_6469_(p.m_269291_().generic(), 100);
        assertTrue(p.m_21224_());
        // The marker shows the respawned player is synced: humanity 75 from the four implants and
        // engram 1 both carry over.
        ClientState.INSTANCE.humanity = -1;
        ServerPlayer fresh = game.server.m_6846_().m_11236_(p, false);
        game.tick(1);
        assertEquals(75, root(fresh).m_128451_("Humanity"));
        assertEquals(1, root(fresh).m_128451_("Engram"));
        assertEquals(75, ClientState.INSTANCE.humanity);
        assertEquals(1, ClientState.INSTANCE.engram);

        // After 12000 more ticks, Second Heart saves the new player too.
        game.tick(12000);
        fresh.m_6469_(fresh.m_269291_().generic(), 100);
        assertEquals(10.0f, fresh.m_21223_());
    }

    @Test
    void opticalCamo() {
        TestGame game = new TestGame();
        ServerPlayer p = game.player;
        Villager near = game.spawn(EntityType.VILLAGER, 20, 64, 0.5);
        Villager far = game.spawn(EntityType.VILLAGER, 40, 64, 0.5);
        near.m_6710_(p);
        far.m_6710_(p);
        send(game, ActionPacket.OPTICAL_CAMO);
        // Without the implant the action is refused and the villager keeps its target.
        assertEquals("No Optical Camo implant installed", game.lastActionBar());
        assertEquals(p, near.m_5448_());

        use(p, ModItems.OPTICAL_CAMO);
        send(game, ActionPacket.OPTICAL_CAMO);
        assertEquals("Optical camo active. You're a ghost.", game.lastActionBar());
        // After the tick in send the effect has 299 ticks left; only the villager 20 away drops
        // its target, while the one 40 away keeps it.
        assertEquals(299, p.m_21124_(MobEffects.f_19609_).m_19557_());
        assertNull(near.m_5448_());
        assertEquals(p, far.m_5448_());
        send(game, ActionPacket.OPTICAL_CAMO);
        assertEquals("Ability on cooldown", game.lastActionBar());
        // The engram ability runs on a separate cooldown, so it still fires; it reaches only the
        // villager 20 away.
        send(game, ActionPacket.USE_ABILITY);
        assertEquals("Network Glitch: 1 targets crippled", game.lastActionBar());

        // With the camo handled on tick A, the press after these 1196 ticks runs on A+1199 and is
        // refused, and the next runs on A+1200 and succeeds, which fits a 1200-tick cooldown.
        game.tick(1196);
        send(game, ActionPacket.OPTICAL_CAMO);
        assertEquals("Ability on cooldown", game.lastActionBar());
        send(game, ActionPacket.OPTICAL_CAMO);
        assertEquals("Optical camo active. You're a ghost.", game.lastActionBar());
    }
}
