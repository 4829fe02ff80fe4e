package com.miraro.network;

import com.miraro.squad.CaptainEntity;
import com.miraro.squad.SquadUnitEntity;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client → server squad tactical command.
 * Captains the player owns that match the selection take an order
 * derived from the block or entity the player is looking at.
 */
public class CommandPacket {

    /**
     * Selection byte: 0 orders every owned captain, otherwise squad id is selection - 1, so
     * SELECT_ALPHA means squad 0 and SELECT_BETA squad 1.
     */
    public static final byte SELECT_ALL = 0;
    public static final byte SELECT_ALPHA = 1;
    public static final byte SELECT_BETA = 2;

    /** Maximum range of the player's command "raycast" (camera → first hit). */
    private static final double COMMAND_RANGE = 64.0;

    private final byte selection;

    public CommandPacket(byte selection) {
        this.selection = selection;
    }

    public static void encode(CommandPacket packet, FriendlyByteBuf buf) {
        buf.writeByte(packet.selection);
    }

    public static CommandPacket decode(FriendlyByteBuf buf) {
        return new CommandPacket(buf.readByte());
    }

    public static void handle(CommandPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player != null) {
                dispatch(player, packet.selection);
            }
        });
        ctx.get().setPacketHandled(true);
    }

    /**
     * Only captains inside the player's box grown by COMMAND_RANGE are ordered, so a distant squad
     * does not receive the order.
     */
    private static void dispatch(ServerPlayer player, byte selection) {
        // Owned captains matching the selection.
        List<CaptainEntity> captains = player.m_284548_().m_6443_(CaptainEntity.class,
                player.m_20191_().m_82400_(COMMAND_RANGE),
                c -> c.isOwnedBy(player) && (selection == SELECT_ALL || c.getSquadId() == selection - 1));

        if (captains.isEmpty()) {
            player.m_5661_(Component.m_237115_("message.miraro.no_captains"), true);
            return;
        }

        Vec3 eyes = player.m_146892_();
        Vec3 look = player.m_20252_(1.0F);
        // End point COMMAND_RANGE blocks along the look direction; both the entity and the block
        // test stop there, and the entity test also stops at the first block in the way.
        Vec3 reach = eyes.m_82549_(look.m_82490_(COMMAND_RANGE));
        BlockHitResult blockHit = player.m_9236_().m_45547_(new ClipContext(eyes, reach,
                ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
        Vec3 sight = blockHit.m_82450_();

        // Prefer a living entity (not the player or a squad member) under the crosshair;
        // fall back to a block point; otherwise reset.
        EntityHitResult entityHit = ProjectileUtil.m_37304_(player.m_9236_(), player, eyes, sight,
                new AABB(eyes, sight).m_82400_(1.0),
                e -> e instanceof LivingEntity living && living.m_6084_()
                        && !(e instanceof CaptainEntity) && e != player && !(e instanceof SquadUnitEntity));

        if (entityHit != null && entityHit.m_82443_() instanceof LivingEntity target) {
            for (CaptainEntity captain : captains) {
                captain.orderFocus(target);
            }
            player.m_284548_().m_8767_(ParticleTypes.f_123792_,
                    target.m_20185_(), target.m_20186_() + target.m_20206_() + 0.5, target.m_20189_(),
                    5, 0.3, 0.3, 0.3, 0.0);
            player.m_5661_(Component.m_237110_("message.miraro.order_focus", target.m_5446_())
                    .m_130940_(ChatFormatting.RED), true);
            return;
        }

        if (blockHit.m_6662_() == HitResult.Type.BLOCK) {
            // Rally on the side of the hit block that was looked at, e.g. the top face of the
            // block at (10, 64, 5) gives (10, 65, 5).
            BlockPos rally = blockHit.m_82425_().m_121945_(blockHit.m_82434_());
            for (CaptainEntity captain : captains) {
                captain.orderMove(rally);
            }
            player.m_284548_().m_8767_(ParticleTypes.f_123748_,
                    rally.m_123341_() + 0.5, rally.m_123342_() + 0.5, rally.m_123343_() + 0.5,
                    10, 0.5, 0.5, 0.5, 0.0);
            player.m_5661_(Component.m_237110_("message.miraro.order_move",
                    rally.m_123341_(), rally.m_123342_(), rally.m_123343_()).m_130940_(ChatFormatting.GREEN), true);
            return;
        }

        // Nothing targeted: reset the orders.
        for (CaptainEntity captain : captains) {
            captain.orderReset();
        }
        player.m_5661_(Component.m_237115_("message.miraro.order_reset"), true);
    }
}
