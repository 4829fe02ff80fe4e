/*
 * Forge handlers that turn installed implants into gameplay effects and carry implant data across
 * death and login. Every implant check reads the player's tag through Implants.has; onClone copies
 * the persisted tag onto the new player entity, and onLogin and onRespawn push the data to the
 * client. The handlers are instance methods, so an instance must be registered on the event bus.
 */
package com.miraro.implant;

import com.miraro.network.NetworkHandler;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class ImplantEvents {

    /**
     * Game time at which Second Heart can trigger again; written only when it fires, 12000 ticks
     * later.
     */
    private static final String TAG_SECOND_HEART_READY_AT = "SecondHeartReadyAt";

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent e) {
        if (e.phase != TickEvent.Phase.END || e.player.m_9236_().f_46443_) return;
        // Runs every 20 ticks at the end phase on the server; the 400- and 40-tick effects outlast
        // that interval, so each is reapplied before it expires for as long as the implant is
        // installed.
        if (e.player.f_19797_ % 20 != 0) return;
        Player p = e.player;
        if (Implants.has(p, Implants.KIROSHI_EYES)) {
            p.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 400, 0, true, false));
        }
        if (Implants.has(p, Implants.SAPSAN_STIMS)) {
            p.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 40, 1, true, false));
        }
    }

    @SubscribeEvent
    public void onFall(LivingFallEvent e) {
        if (e.getEntity() instanceof Player p && Implants.has(p, Implants.REINFORCED_TENDONS)) {
            // Scales fall damage to a fifth, on top of any multiplier already set.
            e.setDamageMultiplier(e.getDamageMultiplier() * 0.2f);
        }
    }

    @SubscribeEvent
    public void onDeath(LivingDeathEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer p)) return;
        if (!Implants.has(p, Implants.SECOND_HEART)) return;
        CompoundTag t = Implants.root(p);
        long readyAt = t.m_128454_(TAG_SECOND_HEART_READY_AT);
        long now = p.m_9236_().m_46467_();
        // Cooldown check: triggering at time 5000 stores 17000, so deaths before 17000 go through
        // normally.
        if (now < readyAt) return;
        t.m_128356_(TAG_SECOND_HEART_READY_AT, now + 12000L);
        // Cancelling the death keeps the player alive, and the following calls restore half of
        // m_21233_ as health.
        e.setCanceled(true);
        p.m_21153_(p.m_21233_() * 0.5f);
        p.m_21219_();
        p.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 60, 4));
        ServerLevel sl = p.m_284548_();
        AABB box = p.m_20191_().m_82400_(6);
        List<LivingEntity> nearby = sl.m_6443_(LivingEntity.class, box, o -> o != p && o.m_6084_());
        for (LivingEntity o : nearby) {
            // The push uses the normalised 3D direction, so its horizontal parts shrink for
            // entities above or below; the lift is a fixed 0.6 and each entity also takes 4
            // damage.
            Vec3 dir = o.m_20182_().m_82546_(p.m_20182_()).m_82541_();
            o.m_20334_(dir.f_82479_ * 1.5, 0.6, dir.f_82481_ * 1.5);
            o.m_6469_(sl.m_269111_().m_269548_(), 4f);
        }
        sl.m_8767_(ParticleTypes.f_123747_,
                p.m_20185_(), p.m_20186_() + 1, p.m_20189_(), 3, 0, 0, 0, 0);
        sl.m_5594_(null, p.m_20183_(), SoundEvents.f_12513_, SoundSource.PLAYERS, 1f, 1.5f);
        p.m_5661_(Component.m_237115_("message.miraro.second_heart"), false);
    }

    @SubscribeEvent
    public void onLogin(PlayerEvent.PlayerLoggedInEvent e) {
        if (e.getEntity() instanceof ServerPlayer sp) NetworkHandler.syncToClient(sp);
    }

    @SubscribeEvent
    public void onClone(PlayerEvent.Clone e) {
        CompoundTag old = e.getOriginal().getPersistentData();
        // Implants.root keeps implants and humanity under this tag, so copying it carries them over.
        if (old.m_128441_(Player.PERSISTED_NBT_TAG)) {
            e.getEntity().getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, old.m_128469_(Player.PERSISTED_NBT_TAG).m_6426_());
        }
    }

    @SubscribeEvent
    public void onRespawn(PlayerEvent.PlayerRespawnEvent e) {
        if (e.getEntity() instanceof ServerPlayer sp) NetworkHandler.syncToClient(sp);
    }
}
