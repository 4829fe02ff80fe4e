package com.miraro.weapon;

import com.miraro.entity.SmartBulletEntity;
import com.miraro.implant.Implants;
import com.miraro.registry.ModItems;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * The projectile tier. A single class drives every smart weapon; bullets home when the shooter
 * has the "smart_link" implant, and the fitted attachments tune the shot. The
 * {@link AttachmentItem.Effect#SMART_PROJECTOR} module extends the homing range, the
 * {@link AttachmentItem.Effect#QUANTUM_SILENCER} mutes the shot and boosts damage while crouching,
 * the {@link AttachmentItem.Effect#SKIPPY_AI} chip adds a rare critical, and the Mirmidon
 * chip converts damage dealt into absorption hearts.
 */
public class SmartGunItem extends Item {

    private final float damage;
    private final int cooldown;
    private final int magSize;
    /** Pellets fired per shot. */
    private final int pellets;

    public SmartGunItem(Properties props, float damage, int cooldown, int magSize, int pellets) {
        super(props.m_41487_(1));
        this.damage = damage;
        this.cooldown = cooldown;
        this.magSize = magSize;
        this.pellets = pellets;
    }

    public int getMagSize() {
        return magSize;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack gun = player.m_21120_(hand);

        // Shift+click reloads instead of shooting, but for a loaded gun with the silencer fitted,
        // which fires the crouched shot.
        if (player.m_6144_() && (GunAttachments.getAmmo(gun) <= 0
                || !GunAttachments.has(gun, AttachmentItem.Effect.QUANTUM_SILENCER))) {
            if (!level.f_46443_) {
                WeaponUtil.reload(level, player, gun, magSize, ModItems.ENERGY_CELL.get());
            }
            // Returns before the cooldown, so reloading never delays the next shot. A full
            // magazine makes reload return early with no effect.
            return InteractionResultHolder.m_19096_(gun);
        }

        if (GunAttachments.getAmmo(gun) <= 0) {
            if (!level.f_46443_) {
                player.m_5661_(Component.m_237115_("message.miraro.no_charge"), true);
            }
            return InteractionResultHolder.m_19100_(gun);
        }

        if (!level.f_46443_) {
            // One cell per trigger pull, however many pellets leave.
            GunAttachments.setAmmo(gun, GunAttachments.getAmmo(gun) - 1);

            boolean smartLink = Implants.has(player, Implants.SMART_LINK);
            boolean projector = GunAttachments.has(gun, AttachmentItem.Effect.SMART_PROJECTOR);
            // The range is passed even without smart_link; whether it is used is up to the bullet.
            double homingRange = projector ? 17.0 : 12.0;

            float velocity = GunAttachments.has(gun, AttachmentItem.Effect.MAGNETIC_ACCELERATOR) ? 5.0f : 2.5f;
            boolean silenced = GunAttachments.has(gun, AttachmentItem.Effect.QUANTUM_SILENCER);
            // The multipliers stack. Crouching with the silencer (x2.5) plus a Skippy roll below
            // 0.1 (x2.0) gives x5, so 8 becomes 40.
            float shotDamage = damage;
            if (silenced && player.m_6047_()) {
                shotDamage *= 2.5f;
            }
            if (GunAttachments.has(gun, AttachmentItem.Effect.SKIPPY_AI) && player.m_217043_().m_188501_() < 0.1f) {
                shotDamage *= 2.0f;
                player.m_5661_(Component.m_237115_("message.miraro.skippy_crit"), false);
            }

            for (int i = 0; i < pellets; i++) {
                // Each pellet carries half the shot damage: 8 damage with 6 pellets gives six
                // bullets of 4.
                SmartBulletEntity bullet = new SmartBulletEntity(level, player, shotDamage / 2.0, smartLink, homingRange);
                bullet.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0f, velocity,
                        pellets > 1 ? 6.0f : 2.0f);
                level.m_7967_(bullet);
            }
            // A fitted silencer mutes every shot, crouching or not.
            if (!silenced) {
                level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_11738_, SoundSource.PLAYERS, 0.5f, 2.0f);
            }
            // Fed the computed shotDamage x pellets whether or not any bullet hits.
            WeaponUtil.applyMirmidon(player, gun, shotDamage * pellets);
        }

        player.m_36335_().m_41524_(this, cooldown);
        return InteractionResultHolder.m_19092_(gun, level.m_5776_());
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.miraro.smart_weapon").m_130940_(ChatFormatting.AQUA));
        // Shows base damage x pellets, ignoring attachments.
        WeaponUtil.appendWeaponTooltip(stack, tooltip, damage * pellets, magSize);
    }
}
