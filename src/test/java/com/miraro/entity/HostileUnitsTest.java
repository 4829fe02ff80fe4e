/*
 * Covers the hostile mobs: how each attacks, what gates the attack, how long it waits between
 * uses, and what it drops. Each random roll is pinned by seeding the entity's random source right
 * before it, so outcomes and drop tables repeat from run to run. kill() seeds the source, kills
 * with overwhelming damage and counts the item entities inside the mob's box.
 */
package com.miraro.entity;

import static com.miraro.registry.ModEntities.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.miraro.TestGame;
import com.miraro.registry.ModEffects;
import com.miraro.squad.CaptainEntity;
import com.miraro.squad.SquadUnitEntity;
import com.miraro.warfare.CyberSamuraiEntity;

import java.util.Map;
import java.util.TreeMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LootingLevelEvent;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class HostileUnitsTest {

    /** Kills the unit with its random seeded; what it dropped, by item path. */
    static Map<String, Integer> kill(TestGame game, LivingEntity unit, long seed) {
        // Seeding right before the lethal hit makes the loot rolls repeat, so the exact drop maps
        // in the tests hold.
        unit.m_217043_().m_188584_(seed);
        unit.m_6469_(game.level.m_269111_().generic(), 1000);
        assertTrue(unit.m_213877_());
        // merge sums several stacks of one item into one count, and Map equality compares entries
        // only, so the order of drops doesn't matter.
        Map<String, Integer> drops = new TreeMap<>();
        for (ItemEntity item : game.level.m_45976_(ItemEntity.class, unit.m_20191_())) {
            ItemStack stack = item.m_32055_();
            drops.merge(ForgeRegistries.ITEMS.getKey(stack.m_41720_()).m_135815_(), stack.m_41613_(), Integer::sum);
        }
        return drops;
    }

    @Test
    void droneMarksWhatItHitsLivesTenMinutesAndDropsCells() {
        TestGame game = new TestGame();
        ServerPlayer player = game.player;
        DroneEntity drone = game.spawn(DRONE.get(), 3.5, 66, 0.5);
        player.m_150110_().f_35934_ = true; // a hit that doesn't land marks nothing
        assertFalse(drone.m_7327_(player));
        player.m_150110_().f_35934_ = false;
        assertTrue(drone.m_7327_(player));
        assertEquals(19.0F, player.m_21223_());
        assertEquals(100, player.m_21124_(MobEffects.f_19619_).m_19557_());
        assertEquals(1, player.m_21124_(MobEffects.f_19597_).m_19564_());

        // The drone loses its first point of health exactly at 12000 ticks: 12 through tick 11999,
        // 11 on tick 12000.
        game.tick(11999);
        assertEquals(12.0F, drone.m_21223_());
        game.tick(1);
        assertEquals(11.0F, drone.m_21223_());
        // The two seeds roll different drops: three cells and a data drive, against five cells and
        // no drive.
        assertEquals(Map.of("energy_cell", 3, "data_drive", 1), kill(game, drone, 1000003));
        assertEquals(Map.of("energy_cell", 5), kill(game, game.spawn(DRONE.get(), 40.5, 66, 0.5), 2000006));
    }

    @Test
    void enforcerDashesOncePer80TicksAndDropsMoreCreditsWithLooting() {
        TestGame game = new TestGame();
        EnforcerEntity enforcer = game.spawn(ENFORCER.get(), 0.5, 64, 5.5);
        assertEquals(Items.f_42383_, enforcer.m_6844_(EquipmentSlot.MAINHAND).m_41720_());
        assertEquals(Items.f_42740_, enforcer.m_6844_(EquipmentSlot.OFFHAND).m_41720_());
        enforcer.m_6710_(game.player);
        // The enforcer dashes on the fourth tick and dashes are 80 ticks apart, so none of the
        // first three ticks dashed: not at 5, not at 16, and not at 14 behind the wall.
        game.tick(1); // 5 away
        enforcer.m_6021_(0.5, 64, 16.5);
        game.tick(1); // 16 away
        game.level.m_46597_(new BlockPos(0, 65, 8), Blocks.f_50069_.m_49966_());
        enforcer.m_6021_(0.5, 64, 14.5);
        game.tick(1); // 14 away behind a wall
        assertEquals(Vec3.f_82478_, enforcer.m_20184_());
        game.level.m_7471_(new BlockPos(0, 65, 8), false);
        game.tick(1);
        assertEquals(new Vec3(0, 0.3, -1.2), enforcer.m_20184_());
        // Position and motion are reset each tick, so every tick is a fresh in-range check; only
        // the 80th tick after the last dash moves it.
        for (int tick = 1; tick <= 80; tick++) { // in range all along: the next dash 80 ticks on
            enforcer.m_6021_(0.5, 64, 14.5);
            enforcer.m_20256_(Vec3.f_82478_);
            game.tick(1);
            assertEquals(tick == 80 ? new Vec3(0, 0.3, -1.2) : Vec3.f_82478_, enforcer.m_20184_());
        }

        assertEquals(Map.of("eurocredit", 6, "energy_cell", 1), kill(game, enforcer, 4000012));
        EnforcerEntity looted = game.spawn(ENFORCER.get(), 40.5, 64, 0.5);
        // The listener matches only this enforcer, so looting 3 applies to its death alone; with
        // the same seed, credits rise from 6 to 14 and the cell count stays the same.
        MinecraftForge.EVENT_BUS.addListener((LootingLevelEvent event) -> {
            if (event.getEntity() == looted) event.setLootingLevel(3);
        });
        assertEquals(Map.of("eurocredit", 14, "energy_cell", 1), kill(game, looted, 4000012));
    }

    @Test
    void netrunnerHacksUnitsInTurnThenBurnsOrDisarmsItsTarget() {
        TestGame game = new TestGame();
        ServerPlayer player = game.player;
        NetrunnerEntity netrunner = game.spawn(NETRUNNER.get(), 0.5, 64, 30.5);
        CaptainEntity captain = game.spawn(CAPTAIN.get(), 22.5, 64, 30.5);
        SquadUnitEntity unit = game.spawn(SQUAD_UNIT.get(), -19.5, 64, 30.5);
        netrunner.m_6710_(player);
        // The captain 22 away is hacked first even though the unit 20 away is nearer; the beam's
        // 11 particles end at the captain's x of 22.5.
        game.tick(1);
        assertEquals(199, captain.m_21124_(ModEffects.HACKED.get()).m_19557_());
        var beam = game.level.particles.stream().filter(p -> p.type() == ParticleTypes.f_175830_).toList();
        assertEquals(11, beam.size());
        assertEquals(22.5, beam.get(10).x(), 1e-9);
        // The next hack lands 101 ticks after the first and moves on to the unit; the player is
        // still at 20 health.
        game.tick(100);
        assertFalse(unit.m_21023_(ModEffects.HACKED.get()));
        game.tick(1);
        assertEquals(199, unit.m_21124_(ModEffects.HACKED.get()).m_19557_());
        assertEquals(20.0F, player.m_21223_());
        assertEquals(Map.of("data_drive", 1, "eurocredit", 10), kill(game, netrunner, 1000003));

        NetrunnerEntity other = game.spawn(NETRUNNER.get(), 0.5, 64, -40.5);
        other.m_6710_(player);
        other.m_217043_().m_188584_(2000006);
        // At 41 away nothing happens, while 40 away is in range; this seed makes the hack a burn,
        // with m_20094_ at 80 and 3 damage taken.
        game.tick(1); // 41 away
        assertNull(game.lastActionBar());
        other.m_6021_(0.5, 64, -39.5);
        game.tick(1);
        assertEquals("Netrunner hack: your chrome overheats!", game.lastActionBar());
        assertEquals(80, player.m_20094_());
        assertEquals(17.0F, player.m_21223_());
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42383_));
        // Another seed and another 101-tick wait make the hack a disarm: the main hand empties and
        // the held item drops at the player.
        other.m_217043_().m_188584_(1000003);
        game.tick(101);
        assertEquals("Netrunner hack: short circuit! Weapon dropped.", game.lastActionBar());
        assertTrue(player.m_21205_().m_41619_());
        assertEquals(Items.f_42383_, game.level.m_45976_(ItemEntity.class, player.m_20191_()).get(0).m_32055_().m_41720_());
    }

    @Test
    void maxTacDodgesMostProjectilesAndDropsBlades() {
        TestGame game = new TestGame();
        MaxTacEntity maxtac = game.spawn(MAXTAC.get(), 0.5, 64, 10.5);
        assertEquals(Items.f_42393_, maxtac.m_6844_(EquipmentSlot.MAINHAND).m_41720_());
        assertEquals(Items.f_42480_, maxtac.m_6844_(EquipmentSlot.HEAD).m_41720_());
        assertEquals(Items.f_42481_, maxtac.m_6844_(EquipmentSlot.CHEST).m_41720_());
        assertFalse(maxtac.m_6785_(500.0));
        SmartBulletEntity bullet = game.spawn(SMART_BULLET.get(), 0.5, 64.8, 9.5);
        DamageSource shot = game.level.m_269111_().arrow(bullet, game.player);
        maxtac.m_217043_().m_188584_(1000003); // rolls under 0.8
        assertFalse(maxtac.m_6469_(shot, 8));
        assertEquals(80.0F, maxtac.m_21223_());
        // A dodge moves the MaxTac on the level, never up or down, by a nonzero distance of at
        // most 3 along x or z.
        Vec3 moved = maxtac.m_20182_().m_82546_(new Vec3(0.5, 64, 10.5));
        assertTrue(moved.f_82480_ == 0 && moved.m_82553_() > 0 && Math.max(Math.abs(moved.f_82479_), Math.abs(moved.f_82481_)) <= 3);
        maxtac.m_217043_().m_188584_(2000006); // rolls over 0.8
        assertTrue(maxtac.m_6469_(shot, 8));
        assertTrue(maxtac.m_6469_(game.level.m_269111_().generic(), 5));
        // 80 minus the 8 of the landed shot and the 5 of the generic hit leaves 67.
        assertEquals(67.0F, maxtac.m_21223_());
        assertEquals(Map.of("data_drive", 1, "eurocredit", 21, "mantis_blades", 1), kill(game, maxtac, 3000009));
    }

    @Test
    void cyberSamuraiShowsItsBarAndBlinksBehindCaptainsOrItsTarget() {
        TestGame game = new TestGame();
        ServerPlayer player = game.player;
        CyberSamuraiEntity samurai = game.spawn(CYBER_SAMURAI.get(), 0.5, 64, 30.5);
        assertTrue(player.bossBars.isEmpty());
        samurai.m_6710_(player);
        game.tick(1); // target 30 away: no blink
        assertEquals(30.5, samurai.m_20189_());
        assertEquals("Cyber Samurai", player.bossBars.get(0).m_18861_().getString());
        assertEquals(1.0F, player.bossBars.get(0).m_142717_());
        samurai.m_6469_(game.level.m_269111_().generic(), 50);
        // 23.5 from the player is close enough to blink; the blink puts it behind the player, and
        // its strike takes the player from 20 down to 8.
        samurai.m_6021_(0.5, 64, 24.0);
        game.tick(1);
        // A fraction of 0.75 after 50 damage fits a maximum health of 200.
        assertEquals(0.75F, player.bossBars.get(0).m_142717_());
        assertEquals(new Vec3(0.5, 64, -1.0), samurai.m_20182_()); // 1.5 behind the player, who looks along +z
        assertEquals(8.0F, player.m_21223_());
        game.tick(100);
        // After a 100-tick wait it switches to the captain and blinks to 1.5 behind it, on the +x
        // side because the captain faces -x, and hits it down to 38.
        CaptainEntity captain = game.spawn(CAPTAIN.get(), 20.5, 64, 0.5);
        captain.m_146922_(90.0F); // looks along -x
        game.tick(1);
        assertEquals(0, samurai.m_20182_().m_82554_(new Vec3(22.0, 64, 0.5)), 1e-9);
        assertEquals(captain, samurai.m_5448_());
        assertEquals(38.0F, captain.m_21223_());
        // Once the samurai is this far off, the bar is taken away from the player.
        samurai.m_6021_(0.5, 64, 200.5); // out of the player's sight
        game.tick(1);
        assertTrue(player.bossBars.isEmpty());
    }
}
