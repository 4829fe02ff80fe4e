/*
 * Checks each weapon kind through held items: smart-gun charge, reload and bullets, attachments
 * that change a shot, charged tech guns that pierce blocks, blades and the monowire, homing,
 * turret bullets that knock a block loose, bullet lifetime and tooltips. hold writes the
 * attachment stacks and the charge onto a new stack with GunAttachments before equipping it, so
 * each use reads those values. bullets lists SmartBulletEntity within 4 blocks of the player's
 * block, and lines joins a held stack's tooltip lines with a pipe so they compare as one string.
 */
package com.miraro.weapon;

import static com.miraro.registry.ModItems.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import com.miraro.TestGame;
import com.miraro.entity.SmartBulletEntity;
import com.miraro.registry.ModEntities;

import java.util.Arrays;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;

class WeaponTest {
    final TestGame game = new TestGame();
    final ServerPlayer player = game.player;

    @SafeVarargs
    final ItemStack hold(RegistryObject<Item> item, int ammo, RegistryObject<Item>... attachments) {
        ItemStack stack = new ItemStack(item.get());
        GunAttachments.set(stack, Arrays.stream(attachments).map(a -> new ItemStack(a.get())).toList());
        GunAttachments.setAmmo(stack, ammo);
        player.m_8061_(EquipmentSlot.MAINHAND, stack);
        return stack;
    }

    List<SmartBulletEntity> bullets() {
        return game.level.m_6443_(SmartBulletEntity.class, new AABB(player.m_20183_()).m_82400_(4), e -> true);
    }

    LivingEntity villager(double x, double z) {
        return game.spawn(EntityType.VILLAGER, x, 64, z);
    }

    @Test
    void smartGunFiresAndReloadsFromCells() {
        ItemStack gun = hold(YUKIMURA, 0);
        player.useItem(MAIN_HAND);
        assertEquals("No charge — sneak-use to reload", game.lastActionBar());
        // Reload is a sneak-use: with no cells it fails, then a 64-cell stack fills all 40 charges
        // at one cell each, leaving 24 in slot 1.
        player.m_20260_(true);
        player.useItem(MAIN_HAND);
        assertEquals("No energy cells to reload", game.lastActionBar());
        player.m_150109_().m_36054_(new ItemStack(ENERGY_CELL.get(), 64));
        player.useItem(MAIN_HAND);
        assertEquals("Reloaded: 40/40", game.lastActionBar());
        assertEquals(24, player.m_150109_().m_8020_(1).m_41613_());

        player.m_20260_(false);
        LivingEntity target = villager(0.5, 8.5);
        player.useItem(MAIN_HAND);
        // One shot spends one charge, starts a cooldown on the item and plays the fire sound.
        assertEquals(39, GunAttachments.getAmmo(gun));
        assertTrue(player.m_36335_().m_41519_(gun.m_41720_()));
        assertEquals(SoundEvents.f_11738_, game.level.sounds.get(game.level.sounds.size() - 1).sound());
        SmartBulletEntity bullet = bullets().get(0);
        // The bullet carries a base damage of 1.5 and cannot be picked up.
        assertEquals(List.of(1.5, AbstractArrow.Pickup.DISALLOWED), List.of(bullet.m_36789_(), bullet.f_36705_));
        game.tick(5);
        assertEquals(16.0F, target.m_21223_()); // speed 2.5 x 1.5, rounded up
        assertTrue(bullet.m_213877_());
    }

    @Test
    void attachmentsTuneTheSmartShot() {
        player.m_150110_().f_35937_ = true;
        ItemStack gun = hold(PALISADE, 0, QUANTUM_SILENCER, MIRMIDON_CHIP, SKIPPY_AI);
        player.m_20260_(true);
        player.useItem(MAIN_HAND);
        assertEquals("Reloaded: 8/8", game.lastActionBar());
        game.tick(1); // crouched from this tick, and fires while sneaking
        player.m_217043_().m_188584_(12000L); // Skippy rolls 0.046
        int sounds = game.level.sounds.size();
        player.useItem(MAIN_HAND);
        assertEquals(7, GunAttachments.getAmmo(gun));
        // The shotgun spends one charge for twelve pellets, the silencer keeps the shot from
        // adding a sound, and Skippy's low roll makes a critical hit.
        assertEquals(12, bullets().size());
        assertEquals(2.5, bullets().get(0).m_36789_(), 1e-6); // 1 x 2.5 x 2, halved
        assertEquals("Skippy: Critical hit! Double damage.", game.lastChat());
        assertEquals(sounds, game.level.sounds.size());
        // With the Mirmidon chip fitted, m_6103_ reads 6 after the shot.
        assertEquals(6.0F, player.m_6103_(), 1e-4F);

        player.m_20260_(false);
        game.tick(20);
        player.m_217043_().m_188584_(0L); // rolls 0.73
        player.m_7911_(9.5F);
        player.useItem(MAIN_HAND);
        // Standing, with Skippy's roll high, the damage drops to 0.5, and m_6103_ goes from 9.5 to
        // 10.
        assertEquals(0.5, bullets().get(0).m_36789_(), 1e-6);
        assertEquals(10.0F, player.m_6103_());
    }

    @Test
    void techGunChargesPiercesAndMarks() {
        ItemStack gun = hold(ASHURA, 0);
        player.useItem(MAIN_HAND);
        // With no charge the use is refused and m_6117_ stays false.
        assertFalse(player.m_6117_());
        assertEquals("No charge — sneak-use to reload", game.lastActionBar());
        LivingEntity golem = game.spawn(EntityType.IRON_GOLEM, 0.5, 64, 7.5);
        BlockPos wall = new BlockPos(0, 65, 3);
        game.level.m_46597_(wall, Blocks.f_50069_.m_49966_());
        game.level.m_46597_(new BlockPos(0, 65, 5), Blocks.f_50069_.m_49966_());
        float[] health = new float[3];
        // Each pass loads one charge, holds 15 ticks the first time and 30 after, then releases
        // with m_21253_; the 15-tick cooldown follows the release.
        for (int shot = 0; shot < 3; shot++) {
            // The last shot meets a different block at the first wall's spot, so the third reading
            // tests what stops a full charge.
            if (shot == 2) game.level.m_46597_(wall, Blocks.f_50080_.m_49966_());
            GunAttachments.setAmmo(gun, 1);
            player.useItem(MAIN_HAND);
            game.tick(shot == 0 ? 15 : 30);
            player.m_21253_();
            health[shot] = golem.m_21223_();
            assertEquals(0, GunAttachments.getAmmo(gun));
            assertEquals(15, player.m_36335_().remaining(gun.m_41720_()));
            game.tick(15);
        }
        // half charge stops at the second block, full charge passes it, obsidian stops it
        assertArrayEquals(new float[] {100.0F, 64.0F, 64.0F}, health);

        // EM capacitor: 5 of 10 ticks is half, 8 + 6 x 0.5, to the first three in line
        player.m_6034_(10.5, 64, 0.5);
        ItemStack rifle = hold(OVERLORD, 6, EM_CAPACITOR);
        List<LivingEntity> line = List.of(villager(10.5, 3.5), villager(10.5, 5.5), villager(10.5, 7.5), villager(10.5, 9.5));
        player.useItem(MAIN_HAND);
        game.tick(5);
        player.m_21253_();
        // Eleven damage takes each of the first three villagers from 20 to 9, and they get the
        // effect; the fourth is past the limit of three and stays at 20 without it.
        assertEquals(List.of(9.0F, 9.0F, 9.0F, 20.0F), line.stream().map(LivingEntity::m_21223_).toList());
        assertEquals(List.of(true, true, true, false), line.stream().map(e -> e.m_21023_(MobEffects.f_19619_)).toList());
        assertEquals(5, GunAttachments.getAmmo(rifle));

        // the Mirmidon chip gives absorption only for a beam that hits
        hold(OVERLORD, 6, MIRMIDON_CHIP);
        // Yaw 180 faces away from the villagers lined up toward positive z and misses; yaw 0 hits,
        // and only then does m_6103_ rise above 0.
        for (float yaw : new float[] {180.0F, 0.0F}) {
            game.tick(15);
            player.m_19915_(yaw, 0.0F);
            player.useItem(MAIN_HAND);
            game.tick(5);
            player.m_21253_();
            assertEquals(yaw == 0.0F, player.m_6103_() > 0.0F);
        }
    }

    @Test
    void bladesStrikeAndTheMonowireLashes() {
        hold(RAIDEN_KATANA, 0);
        // The two villagers stand at the same spot and differ only in f_19798_ set on the first,
        // and their expected healths differ by 3.
        LivingEntity wet = villager(0.5, 1.5), dry = villager(0.5, 1.5);
        wet.f_19798_ = true;
        player.m_5706_(wet);
        player.m_5706_(dry);
        // netherite 4 + 4 + the player's 1, and 3 more in water; five seconds of fire
        assertEquals(List.of(8.0F, 11.0F, 100, 100), List.of(wet.m_21223_(), dry.m_21223_(), wet.m_20094_(), dry.m_20094_()));
        hold(MANTIS_BLADES, 0);
        LivingEntity struck = villager(0.5, 1.5);
        player.m_5706_(struck);
        // The mantis blades set no fire.
        assertEquals(List.of(11.0F, 0), List.of(struck.m_21223_(), struck.m_20094_())); // diamond 3 + 5 + 1

        player.m_6034_(10.5, 64, 0.5);
        hold(MONOWIRE, 0);
        List<LivingEntity> targets = List.of(villager(10.1, 3.5), villager(10.9, 3.5), villager(10.5, 6.5));
        player.useItem(MAIN_HAND);
        // The villagers at x 10.1 and 10.9 take 8 each while the one at z 6.5 is untouched; the
        // lashed ones get 60 ticks of slowness at amplifier 3, and the wire cools down for 20
        // ticks.
        assertEquals(List.of(12.0F, 12.0F, 20.0F), targets.stream().map(LivingEntity::m_21223_).toList());
        MobEffectInstance slow = targets.get(1).m_21124_(MobEffects.f_19597_);
        assertEquals(List.of(60, 3), List.of(slow.m_19557_(), slow.m_19564_()));
        assertEquals(20, player.m_36335_().remaining(MONOWIRE.get()));
    }

    @Test
    void homingBulletsTurnToTheNearestHostile() {
        hold(SMART_LINK, 0);
        // Using SMART_LINK first is what lets the smart gun's bullets home, as the gun's tooltip
        // says.
        player.useItem(MAIN_HAND);
        ItemStack gun = hold(YUKIMURA, 5, SMART_PROJECTOR);
        // nearer and ahead, never targets (nor does a peaceful villager); out of the captain's own 20-block reach
        List<LivingEntity> spared = List.of(game.spawn(ModEntities.CAPTAIN.get(), -8.0, 64, 6.5),
                game.spawn(ModEntities.SPIDER_MECH.get(), 13.5, 64, 10.5), villager(8.0, 6.5));
        // 13 across: inside the projector's 17, outside the plain 12
        LivingEntity enforcer = game.spawn(ModEntities.ENFORCER.get(), 13.5, 64, 18.5);
        player.useItem(MAIN_HAND);
        game.tick(15);
        // Only the enforcer is hit; the captain, the mech and the villager stay at full health.
        assertEquals(31.0F, enforcer.m_21223_());
        spared.forEach(e -> assertEquals(e.m_21233_(), e.m_21223_()));
        GunAttachments.set(gun, List.of());
        player.useItem(MAIN_HAND);
        game.tick(15);
        // After GunAttachments.set with an empty list the next shot misses, so the health stays at
        // 31.
        assertEquals(31.0F, enforcer.m_21223_());
    }

    @Test
    void heavyTurretBulletBringsDownASoftBlock() {
        LivingEntity mech = game.spawn(ModEntities.SPIDER_MECH.get(), 0.5, 64, 0.5);
        // A villager takes the first seat and the player the second, so the mech's turret fires
        // for the player at the enforcer.
        villager(0.5, 0.5).m_20329_(mech);
        player.m_20329_(mech);
        LivingEntity enforcer = game.spawn(ModEntities.ENFORCER.get(), 0.5, 64, 10.5);
        game.tick(1);
        SmartBulletEntity bullet = bullets().get(0);
        enforcer.m_146870_();
        BlockPos hit = new BlockPos(0, 65, 3);
        // The enforcer is removed after the shot and a block is set in the bullet's line, so the
        // bullet meets the block instead.
        game.level.m_46597_(hit, Blocks.f_50069_.m_49966_());
        game.tick(1);
        assertTrue(bullet.m_213877_());
        assertTrue(game.level.m_8055_(hit).m_60795_());
        FallingBlockEntity falling = game.level.m_6443_(FallingBlockEntity.class, new AABB(hit), e -> true).get(0);
        // The bullet is gone, m_60795_ holds at the block's spot, and a falling block entity of
        // the same block takes its place.
        assertEquals(Blocks.f_50069_, falling.m_31980_().m_60734_());
    }

    @Test
    void acceleratedBulletLivesSixtyTicks() {
        // Pitch -90 aims straight up, so the bullet meets nothing and only its lifetime ends it.
        player.m_146926_(-90.0F);
        hold(YUKIMURA, 5, MAGNETIC_ACCELERATOR);
        player.useItem(MAIN_HAND);
        SmartBulletEntity bullet = bullets().get(0);
        assertEquals(5.0, bullet.m_20184_().m_82553_(), 0.4); // 2.5 without the accelerator
        game.tick(60);
        assertFalse(bullet.m_213877_());
        game.tick(1);
        // The bullet is alive after 60 ticks and gone on the 61st.
        assertTrue(bullet.m_213877_());
    }

    @SafeVarargs
    final String lines(RegistryObject<Item> item, int ammo, RegistryObject<Item>... attachments) {
        return String.join("|", hold(item, ammo, attachments).m_41651_(player, TooltipFlag.f_256752_).stream()
                .map(Component::getString).toList());
    }

    @Test
    void weaponsAndAttachmentsShowTheirLines() {
        // Lines read name, kind, charge as ammo out of capacity, damage, then modules indented by
        // two spaces, then usage.
        assertEquals("Palisade Smart Shotgun|Smart weapon: bullets home in with a Smart Link|Charge: 5/8|Damage: 12.0"
                + "|Modules:|  Smart Projector|  Skippy AI|Use to fire, sneak-use to reload from energy cells",
                lines(PALISADE, 5, SMART_PROJECTOR, SKIPPY_AI));
        assertTrue(lines(ASHURA, 0).startsWith("Ashura Tech Sniper|Tech weapon: hold to charge, release to fire"
                + "|Full charge pierces 4 blocks|Charge: 0/1|Damage: 36.0|"));
        assertEquals("Raiden Katana|Thermal blade: sets targets ablaze|Modules:|  Kiroshi Optic",
                lines(RAIDEN_KATANA, 0, KIROSHI_OPTIC));
        assertEquals("Monowire|Lashes the first targets within 7 blocks and slows them", lines(MONOWIRE, 0));
        assertEquals("EM Capacitor|Slot: Receiver|Halves tech weapon charge time", lines(EM_CAPACITOR, 0));
    }
}
