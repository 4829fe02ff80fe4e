/*
 * Short-range lash used from the hand: on the server it walks the player's look line in 0.5-block
 * steps up to 7 blocks, damaging every living entity near the first step that touches any and
 * giving each a timed effect, then plays a sound. Both sides start a 20-tick cooldown, and the
 * tooltip adds one purple line.
 */
package com.miraro.weapon;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Monomolecular Whip: a fast monofilament lash that damages and debuffs targets in a short line. */
public class MonowireItem extends Item {

    private static final double RANGE = 7.0;
    private static final float DAMAGE = 8.0f;

    public MonowireItem(Properties props) {
        // The passed properties are capped to a stack size of one.
        super(props.m_41487_(1));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!level.f_46443_) {
            Vec3 start = player.m_146892_();
            Vec3 dir = player.m_20154_();
            boolean hitAny = false;
            // Sweep along the line in small steps, stopping at the first step that hits anything.
            for (double step = 0.5; step <= RANGE; step += 0.5) {
                // Steps run 0.5, 1.0 up to 7.0, fourteen sample points, and each point reached
                // gets one particle whether or not it hits.
                Vec3 point = start.m_82549_(dir.m_82490_(step));
                if (level instanceof ServerLevel server) {
                    server.m_8767_(ParticleTypes.f_123797_, point.f_82479_, point.f_82480_, point.f_82481_, 1, 0, 0, 0, 0);
                }
                // Boxes reach 0.8 blocks from each point, so neighbouring steps overlap; stopping
                // after the first step that hits keeps any target from being struck twice. The
                // caster and dead entities are filtered out.
                for (LivingEntity target : level.m_6443_(LivingEntity.class,
                        new AABB(point, point).m_82400_(0.8), e -> e != player && e.m_6084_())) {
                    target.m_6469_(level.m_269111_().m_269075_(player), DAMAGE);
                    // Each target gets the effect for 60 ticks at amplifier 3.
                    target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 3));
                    hitAny = true;
                }
                if (hitAny) break;
            }
            // The sound plays at the player whether or not anything was hit.
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12520_, SoundSource.PLAYERS, 0.8f, 1.8f);
        }
        // The cooldown is set outside the server check, so the client's copy starts it too.
        player.m_36335_().m_41524_(this, 20);
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.miraro.monowire").m_130940_(ChatFormatting.LIGHT_PURPLE));
    }
}
