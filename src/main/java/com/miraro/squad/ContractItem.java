/*
 * On the server, creates a mob from the supplied type, places it in the block next to the clicked
 * face and runs m_6518_. It then binds the mob by kind, and only after that adds it to the level
 * and plays a sound; clients just report SUCCESS. Captains take the player as owner, and squad
 * units attach to the nearest captain that player owns.
 */
package com.miraro.squad;

import java.util.Comparator;
import java.util.List;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/**
 * A recruitment contract. Right-clicking a block summons its bound entity in
 * front of the clicked face, bound to the using player. Consumed on use unless
 * the player is in creative mode.
 */
public class ContractItem extends Item {
    /**
     * Held as a Supplier, so the entity type is looked up at each use rather than when the item is
     * constructed.
     */
    private final Supplier<? extends EntityType<? extends Mob>> entityType;

    public ContractItem(Properties properties, Supplier<? extends EntityType<? extends Mob>> entityType) {
        super(properties);
        this.entityType = entityType;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        if (!(level instanceof ServerLevel serverLevel)) {
            return InteractionResult.SUCCESS;
        }
        Player player = context.m_43723_();
        // Offsets from the clicked block toward the clicked face; clicking the top of a block at
        // y=64 spawns at y=65.
        BlockPos pos = context.m_8083_().m_121945_(context.m_43719_());
        Mob mob = entityType.get().m_20615_(serverLevel);
        // Both checks come before any change, so a failed create or a missing player spawns
        // nothing and keeps the item.
        if (mob == null || player == null) {
            return InteractionResult.FAIL;
        }
        // Adding 0.5 centres the mob on the block's x and z.
        mob.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, player.m_146908_(), 0.0F);
        mob.m_6518_(serverLevel, serverLevel.m_6436_(pos), MobSpawnType.MOB_SUMMONED, null, null);
        // Bind to the caller.
        if (mob instanceof CaptainEntity captain) {
            captain.setOwner(player);
        } else if (mob instanceof SquadUnitEntity unit) {
            // Dock it to the nearest of that player's captains within 32 blocks (if any).
            List<CaptainEntity> captains = serverLevel.m_6443_(CaptainEntity.class,
                    mob.m_20191_().m_82400_(32.0), c -> c.isOwnedBy(player));
            // When no owned captain is within 32, the unit is added without one.
            captains.stream().min(Comparator.comparingDouble(mob::m_20280_)).ifPresent(unit::setCaptain);
        }
        // Binding happens before this add, so the mob enters the level already owned or docked.
        serverLevel.m_7967_(mob);
        serverLevel.m_5594_(null, pos, SoundEvents.f_11736_, SoundSource.NEUTRAL, 0.7F, 1.6F);
        if (!player.m_150110_().f_35937_) {
            context.m_43722_().m_41774_(1);
        }
        return InteractionResult.CONSUME;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.miraro.contract").m_130940_(ChatFormatting.GRAY));
    }
}
