/*
 * Runs the squad system end to end through player actions and client packets. Contracts hire
 * captains, units and mechs. CommandPacket orders pick a focus target or a move spot from where
 * the player looks. Anchors bind captains, and the tactical tablet sets a mining zone. Captains
 * and units keep formation, engage, retreat, charge and save. Timing is checked on each entity's
 * own passes, the ticks where its counter is a multiple of 10, 20 or 40.
 */
package com.miraro.squad;

import static com.miraro.network.ActionPacket.EMP_PING;
import static com.miraro.network.ActionPacket.STEALTH_TOGGLE;
import static com.miraro.network.CommandPacket.*;
import static com.miraro.registry.ModBlocks.*;
import static com.miraro.registry.ModEntities.*;
import static com.miraro.registry.ModItems.*;
import static com.miraro.squad.CaptainEntity.State.*;
import static org.junit.jupiter.api.Assertions.*;

import com.miraro.TestGame;
import com.miraro.entity.EnforcerEntity;
import com.miraro.entity.SmartBulletEntity;
import com.miraro.network.ActionPacket;
import com.miraro.network.CommandPacket;
import com.miraro.network.NetworkHandler;
import com.miraro.registry.ModEffects;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class SquadTest {
    /**
     * Formation offsets in x and z from the captain, picked by the unit's id mod 8 and scaled by
     * 0.4 once the captain is bound to an anchor.
     */
    private static final double[][] SLOTS = {{-2, -2}, {2, -2}, {-4, -4}, {4, -4}, {0, -3.5}, {-6, -6}, {6, -6}, {0, -6}};
    /**
     * JUnit builds a new instance for each test method by default, so each test starts with a
     * fresh game and player.
     */
    private final TestGame g = new TestGame();
    private final ServerPlayer p = g.player;

    private ItemStack hold(ItemLike item) {
        // The same stack that goes into the hand is returned, so a test can check whether it was
        // used up.
        ItemStack stack = new ItemStack(item, 1);
        p.m_21008_(InteractionHand.MAIN_HAND, stack);
        return stack;
    }

    /** Places the block (unless null), then uses the held item on its top face. */
    private String use(Block place, int x, int y, int z) {
        BlockPos pos = new BlockPos(x, y, z);
        if (place != null) g.level.m_46597_(pos, place.m_49966_());
        g.useOn(pos);
        return g.lastActionBar();
    }

    /** The mob a contract spawns when used on the floor at x, z. */
    @SuppressWarnings("unchecked")
    private <T extends Entity> T hire(ItemLike contract, int x, int z) {
        hold(contract);
        use(null, x, 63, z);
        // The hired mob is taken as the last entity in the level's list, which holds only while
        // the use adds nothing else after it.
        List<Entity> all = g.level.allEntities();
        return (T) all.get(all.size() - 1);
    }

    private CaptainEntity captain(int x, int z) { return hire(CAPTAIN_CONTRACT.get(), x, z); }
    private SquadUnitEntity unit(int x, int z) { return hire(UNIT_CONTRACT.get(), x, z); }
    private EnforcerEntity enforcer(double x, double z) { return g.spawn(ENFORCER.get(), x, 64, z); }

    private String send(Object packet) {
        NetworkHandler.CHANNEL.sendToServer(packet);
        g.tick(1);
        return g.lastActionBar();
    }

    private String act(byte action) { return send(new ActionPacket(action)); }

    private String order(byte selection, float yaw, float pitch) {
        p.m_19915_(yaw, pitch);
        return send(new CommandPacket(selection));
    }

    private String interact(Entity target) {
        p.m_36157_(target, InteractionHand.MAIN_HAND);
        return g.lastActionBar();
    }

    /** Ticks until the entity's next pass (a tick count divisible by n) has run. */
    private void pass(Entity e, int n) {
        // Ticks at least once, so when called on a boundary it runs to the next one instead of
        // returning at once.
        do g.tick(1); while (e.f_19797_ % n != 0);
    }

    private static CompoundTag nbt(Entity e) { return e.m_20240_(new CompoundTag()); }
    private static Vec3 nav(Mob m) { return m.m_21573_().getTargetPos(); }
    private static double speed(Mob m) { return m.m_21573_().getSpeedModifier(); }
    private static Entity look(Mob m) { return m.m_21563_().getLookAtEntity(); }
    private List<SmartBulletEntity> bullets(Entity owner) { return g.level.m_6443_(SmartBulletEntity.class, null, b -> b.m_19749_() == owner); }
    /** The captain's shots, heard at its volume of 0.4. */
    private long shots() { return g.level.sounds.stream().filter(s -> s.volume() == 0.4F).count(); }
    private boolean ore(int x, int y, int z) { return g.level.m_8055_(new BlockPos(x, y, z)).m_60713_(Blocks.IRON_ORE); }

    @Test
    void contractsSpawnAndBind() {
        // The yaw of 90 is copied onto the captain, and a contract used on the floor block at y 63
        // places the captain centred on top of it.
        p.m_19915_(90.0F, 0.0F);
        CaptainEntity captain = captain(3, 0);
        assertEquals(new Vec3(3.5, 64, 0.5), captain.m_20182_());
        assertEquals(90.0F, captain.m_146908_());
        assertEquals(p.m_20148_(), captain.getOwnerUUID());
        assertTrue(p.m_21205_().m_41619_());
        // The unit 3 from the captain binds to it and stores its UUID; the unit at 40 gets no
        // Captain key.
        assertEquals(captain.m_20148_(), nbt(unit(6, 0)).m_128342_("Captain"));
        assertFalse(nbt(unit(40, 0)).m_128441_("Captain"));
        // With f_35937_ set, the contract is not used up.
        p.m_150110_().f_35937_ = true;
        assertEquals(SPIDER_MECH.get(), hire(SPIDER_MECH_CONTRACT.get(), 0, 8).m_6095_());
        assertEquals(1, p.m_21205_().m_41613_());
    }

    @Test
    void ordersFocusMoveOrReset() {
        CaptainEntity captain = captain(3, 0);
        CaptainEntity distant = captain(80, 0);
        EnforcerEntity enforcer = enforcer(0.5, 10.5);
        g.level.m_46597_(new BlockPos(0, 65, 3), Blocks.f_50069_.m_49966_()); // a wall hides the enforcer
        // Yaw 0 and pitch 0 look along +z; with the wall in view, the order becomes a move to the
        // spot just in front of it.
        assertEquals("Squad moving to 0, 65, 2", order(SELECT_ALL, 0.0F, 0.0F));
        g.level.m_7471_(new BlockPos(0, 65, 3), false);
        // With the wall gone the look hits the enforcer, so the order is a focus; the captain 80
        // away is out of range and keeps -1.
        assertEquals("Squad focusing fire on Enforcer", order(SELECT_ALL, 0.0F, 0.0F));
        assertEquals(enforcer.m_19879_(), captain.getFocusTargetId());
        assertEquals(-1, distant.getFocusTargetId());
        enforcer.m_146870_();
        // With the enforcer gone, looking back and down at 45 gives a move to the floor 2 blocks
        // behind.
        assertEquals("Squad moving to 0, 64, -2", order(SELECT_ALL, 180.0F, 45.0F));
        // The order shows on the captain's next 10-tick pass; once moved within reach, it goes
        // STATIONARY on the pass after.
        pass(captain, 10);
        assertEquals(TACTICAL_MOVE, captain.getState());
        assertEquals(new Vec3(0, 64, -2), nav(captain));
        captain.m_6034_(1.5, 64, -2.5);
        pass(captain, 10);
        assertEquals(STATIONARY, captain.getState());

        // Each sneaking interaction switches the squad, to Beta now and back to Alpha later; a
        // Beta order given while looking straight up clears orders.
        p.m_20260_(true);
        assertEquals("Captain assigned to Squad Beta", interact(captain));
        assertEquals("No captains in range", order(SELECT_ALPHA, 0.0F, -90.0F));
        order(SELECT_BETA, 180.0F, 45.0F);
        assertEquals("Orders cleared. Squad holding position.", order(SELECT_BETA, 0.0F, -90.0F));
        assertEquals(STATIONARY, captain.getState());
        assertEquals("Captain assigned to Squad Alpha", interact(captain));
    }

    @Test
    void anchorBindsCaptainsWithin24() {
        CaptainEntity near = captain(10, 0);
        CaptainEntity far = captain(40, 0);
        // The captain about 10 from the anchor is bound and the one about 40 away is not; the
        // anchor at 200 binds none.
        assertEquals("Captains bound to this anchor: 1", use(SQUAD_ANCHOR.get(), 0, 64, 3));
        assertEquals(NbtUtils.m_129224_(new BlockPos(0, 64, 3)), nbt(near).m_128469_("AnchorPos"));
        assertFalse(nbt(far).m_128441_("AnchorPos"));
        assertEquals("Captains bound to this anchor: 0", use(SQUAD_ANCHOR.get(), 200, 64, 0));
    }

    @Test
    void tabletZoneIsMinedAndOrdersAreSaved() {
        CaptainEntity captain = captain(60, 0);
        // Setup: bind to the anchor at 50, move to Beta, turn stealth on, give a move order, then
        // place two ores inside the zone.
        use(SQUAD_ANCHOR.get(), 50, 64, 0);
        p.m_20260_(true);
        interact(captain);
        p.m_20260_(false);
        act(STEALTH_TOGGLE);
        order(SELECT_BETA, 180.0F, 45.0F);
        use(Blocks.IRON_ORE, 21, 61, 1);
        use(Blocks.IRON_ORE, 20, 62, 2);
        hold(TACTICAL_TABLET.get());
        assertEquals("Zone corner 1 set: 20, 60, 0", use(null, 20, 60, 0));
        assertEquals("Zone corner 2 set: 22, 62, 2", use(null, 22, 62, 2));
        // A third click restarts the pair at corner 1, so the captain sees only one corner and
        // refuses.
        assertEquals("Zone corner 1 set: 22, 60, 2", use(null, 22, 60, 2));
        assertEquals("Mark both zone corners first", interact(captain));
        // This corner 2 closes the zone 20..22, 60..62, 0..2, which holds both ores.
        use(null, 20, 62, 0);
        assertEquals("Mining zone assigned", interact(captain));

        CompoundTag tag = nbt(captain);
        // The saved tag restores owner, squad 1 for Beta, MINING and stealth in a new captain, and
        // saving that copy again gives the same tag.
        CaptainEntity copy = CAPTAIN.get().m_20615_(g.level);
        copy.m_20258_(tag);
        assertEquals(List.of(p.m_20148_(), 1, MINING, true),
                List.of(copy.getOwnerUUID(), copy.getSquadId(), copy.getState(), copy.isStealth()));
        // MovePos from the earlier order survives the mining assignment.
        assertEquals(new BlockPos(0, 64, -2), NbtUtils.m_129239_(tag.m_128469_("MovePos")));
        assertEquals(tag, nbt(copy));

        // The first 40-tick pass only sets a path to the ore at 21, 61, 1, since the captain is
        // too far away to mine it.
        pass(captain, 40);
        assertEquals(new Vec3(21, 61, 1), nav(captain));
        assertTrue(ore(21, 61, 1));
        // Once close, each pass mines one ore and the block drops at the anchor, 50.5, 65.5, 0.5,
        // not at the ore; with no ore left the captain goes STATIONARY.
        captain.m_6034_(21.5, 64, 8.5);
        pass(captain, 40);
        assertFalse(ore(21, 61, 1));
        assertTrue(ore(20, 62, 2));
        ItemEntity drop = g.level.m_6443_(ItemEntity.class, null, e -> true).get(0);
        assertEquals(new Vec3(50.5, 65.5, 0.5), drop.m_20182_());
        assertEquals(Blocks.IRON_ORE.m_5456_(), drop.m_32055_().m_41720_());
        pass(captain, 40);
        assertFalse(ore(20, 62, 2));
        pass(captain, 40);
        assertEquals(STATIONARY, captain.getState());
    }

    @Test
    void captainEngagesKeepsRangeAndFires() {
        // The enforcer 15 away puts the captain into COMBAT_SUPPORT: it faces the target, has no
        // path and fires bullets of 3.0.
        CaptainEntity captain = captain(0, 30);
        SquadUnitEntity unit = unit(2, 30);
        EnforcerEntity enforcer = enforcer(0.5, 45.5);
        pass(captain, 10);
        assertEquals(COMBAT_SUPPORT, captain.getState());
        assertEquals(enforcer, look(captain));
        assertNull(nav(captain));
        assertEquals(3.0, bullets(captain).get(0).m_36789_());
        unit.m_146870_();
        // Shots are 30 ticks apart: one after these 29 ticks, a second on the 30th.
        g.tick(29);
        assertEquals(1, shots());
        g.tick(1);
        assertEquals(2, shots());

        // At 20 away, the captain chases the enforcer at speed 1.1.
        enforcer.m_6034_(0.5, 64, 50.5);
        pass(captain, 10);
        assertEquals(enforcer, captain.m_21573_().getTargetEntity());
        assertEquals(1.1, speed(captain));
        // At 5 away behind a wall, it paths back to z 22.5, 13 short of the enforcer, and fires
        // nothing for 40 ticks.
        enforcer.m_6034_(0.5, 64, 35.5);
        use(Blocks.f_50069_, 0, 65, 33);
        long before = shots();
        g.tick(40);
        assertEquals(new Vec3(0.5, 64, 22.5), nav(captain));
        assertEquals(before, shots());
    }

    @Test
    void captainDegradesAndRetreats() {
        // Far from any generator, a captain bound to an anchor is degraded; a generator 4 from the
        // anchor clears that on the next 20-tick pass.
        CaptainEntity captain = captain(-7000, 10);
        use(SQUAD_ANCHOR.get(), -7000, 64, 0);
        pass(captain, 20);
        assertTrue(captain.isDegraded());
        use(ENERGY_GENERATOR.get(), -6996, 64, 0);
        pass(captain, 20);
        assertFalse(captain.isDegraded());

        // Losing 41 health sends it into RETREAT, pathing to the anchor.
        captain.m_6469_(g.level.m_269111_().generic(), 41.0F);
        pass(captain, 10);
        assertEquals(RETREAT, captain.getState());
        assertEquals(new Vec3(-7000, 64, 0), nav(captain));
        // Next to the anchor it heals over 21 passes of 10 ticks up to 30 health, then goes
        // STATIONARY on the next pass.
        captain.m_6034_(-6999.5, 64, 1.5);
        for (int i = 0; i < 21; i++) pass(captain, 10);
        assertEquals(30.0F, captain.m_21223_());
        pass(captain, 10);
        assertEquals(STATIONARY, captain.getState());
    }

    @Test
    void unitKeepsFormationAndPushesApart() {
        CaptainEntity captain = captain(-8000, 0);
        SquadUnitEntity unit = unit(-8000, 12);
        SquadUnitEntity neighbour = unit(-7999, 12);
        // The expected slot is picked by id mod 8, the same rule the nav target is expected to
        // follow.
        double[] slot = SLOTS[unit.m_19879_() % 8];
        pass(unit, 10);
        // The nav target is the captain's centre plus the slot, and the two units hired one block
        // apart are pushed further apart.
        assertEquals(new Vec3(-7999.5 + slot[0], 64, 0.5 + slot[1]), nav(unit));
        assertTrue(unit.m_20185_() < -7999.5 && neighbour.m_20185_() > -7998.5);
        // The anchor binds the captain; after its 20-tick pass, the unit's slot shrinks to 0.4 of
        // its size, so {-2, -2} becomes -0.8 on each axis.
        use(SQUAD_ANCHOR.get(), -8000, 64, 5);
        pass(captain, 20);
        unit.m_6034_(-7999.5, 64, 12.5);
        pass(unit, 10);
        assertEquals(new Vec3(-7999.5 + slot[0] * 0.4, 64, 0.5 + slot[1] * 0.4), nav(unit));
    }

    @Test
    void unitTargetsFiresAndIsSaved() {
        CaptainEntity captain = captain(3, 0);
        SquadUnitEntity unit = unit(0, 20);
        EnforcerEntity far = enforcer(0.5, 40.5);
        // Without a chip, the unit does not target the enforcer 20 away.
        pass(unit, 10);
        assertNull(look(unit));
        ItemStack core = hold(SNIPER_CORE.get());
        // The chip is used up, and the unit then aims at the enforcer 20 away with bullets of 9.0
        // instead of 3.0.
        assertEquals("Chip installed: Sniper Core", interact(unit));
        assertTrue(core.m_41619_());
        g.tick(1);
        assertEquals(far, look(unit));
        assertEquals(9.0, bullets(unit).get(0).m_36789_());
        bullets(unit).forEach(Entity::m_146870_);
        // With the sniper chip, its nav point sits 3 off the centre x of 0.5, at speed 1.0.
        pass(unit, 10);
        assertEquals(3.0, Math.abs(nav(unit).f_82479_ - 0.5));
        assertEquals(1.0, speed(unit));

        // The berserk chip replaces the sniper chip; the unit chases the closer enforcer at speed
        // 1.3 until a focus order names the far one.
        hold(BERSERK_PROTOCOL.get());
        interact(unit);
        EnforcerEntity close = enforcer(0.5, 30.5);
        pass(unit, 10);
        assertEquals(close, unit.m_21573_().getTargetEntity());
        assertEquals(1.3, speed(unit));
        // From 10.5, 40.5 with yaw 90, the player looks along -x at the far enforcer 10 away.
        p.m_6034_(10.5, 64, 40.5);
        assertEquals("Squad focusing fire on Enforcer", order(SELECT_ALL, 90.0F, 0.0F));
        pass(unit, 10);
        assertEquals(far, unit.m_21573_().getTargetEntity());

        CompoundTag tag = nbt(unit);
        assertEquals(captain.m_20148_(), tag.m_128342_("Captain"));
        assertEquals("berserk_protocol", tag.m_128461_("Chip"));
        assertEquals(99, tag.m_128451_("Energy"));
        // A copy set to 10 energy loads and saves to the same tag, and at 10 energy it counts as
        // low.
        tag.m_128405_("Energy", 10);
        SquadUnitEntity low = SQUAD_UNIT.get().m_20615_(g.level);
        low.m_20258_(tag);
        assertEquals(tag, nbt(low));
        low.m_6034_(-8999.5, 64, 0.5);
        g.level.m_7967_(low);
        // The low unit heads for the pad top 10 away, even with an enforcer 8 away and no
        // generator near the pad.
        enforcer(-8999.5, 8.5);
        use(CHARGE_PAD.get(), -9010, 64, 0);
        g.tick(20);
        pass(low, 10);
        assertEquals(new Vec3(-9009.5, 65, 0.5), nav(low));
    }

    @Test
    void hackedSquadTurnsOnOwnerOrCaptain() {
        p.m_150110_().f_35934_ = true;
        CaptainEntity captain = captain(0, 12);
        SquadUnitEntity unit = unit(4, 12);
        captain.m_7292_(new MobEffectInstance(ModEffects.HACKED.get(), 200));
        unit.m_7292_(new MobEffectInstance(ModEffects.HACKED.get(), 200));
        // Hacked, the unit turns on its owner at once with bullets of 3.0, and the captain does so
        // on its next pass.
        g.tick(1);
        assertEquals(p, look(unit));
        assertEquals(3.0, bullets(unit).get(0).m_36789_());
        pass(captain, 10);
        assertEquals(p, look(captain));
        // With the owner 53 away, the unit turns on its captain, which stays STATIONARY.
        p.m_6034_(0.5, 64, -40.5);
        pass(captain, 10);
        assertEquals(captain, look(unit));
        assertEquals(STATIONARY, captain.getState());
    }

    @Test
    void stealthToggleAndEmpPing() {
        CaptainEntity a = captain(3, 0);
        CaptainEntity b = captain(-3, 0);
        SquadUnitEntity unit = unit(5, 0);
        assertEquals("Squad stealth on", act(STEALTH_TOGGLE));
        // Stealth reaches captains a and b and the unit; c, hired later, is switched off by the
        // second toggle though it was never on.
        assertTrue(a.isStealth() && b.isStealth() && a.m_6144_() && unit.m_6144_());
        CaptainEntity c = captain(0, 5);
        assertEquals("Squad stealth off", act(STEALTH_TOGGLE));
        assertFalse(a.isStealth() || b.isStealth() || c.isStealth() || unit.m_6144_());

        p.m_6034_(200.5, 64, 0.5);
        assertEquals("No captains in range", act(STEALTH_TOGGLE));
        // Past 200 no captain is near, yet the ping still tags the enforcer 10 away and the
        // netrunner 40 away, but not the drone 60 away.
        EnforcerEntity enforcer = enforcer(210.5, 0.5);
        Mob netrunner = g.spawn(NETRUNNER.get(), 240.5, 64, 0.5);
        Mob drone = g.spawn(DRONE.get(), 260.5, 64, 0.5);
        assertEquals("EMP ping: 2 hostile units tagged", act(EMP_PING));
        assertEquals(199, enforcer.m_21124_(MobEffects.f_19619_).m_19557_());
        assertTrue(netrunner.m_142038_());
        assertFalse(drone.m_142038_());
    }
}
