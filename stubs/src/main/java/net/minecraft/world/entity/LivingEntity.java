// Stand-in for net.minecraft.world.entity.LivingEntity (Minecraft 1.20.1 host): health, damage and death, effects, attributes, item use.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LootingLevelEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeSupplier attributes;
    private float health;
    private float absorption;
    private boolean dead;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private ItemStack useItem = ItemStack.f_41583_;
    private int useItemRemaining;
    public float f_20900_;
    public float f_20901_;
    public float f_20902_;
    public float f_20883_;
    public float f_20885_;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = DefaultAttributes.m_22297_(type);
        this.health = m_21233_();
    }

    public static AttributeSupplier.Builder m_21183_() {
        return AttributeSupplier.m_22244_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22278_, 0.0D)
                .m_22268_(Attributes.f_22279_, 0.7D)
                .m_22268_(Attributes.f_22284_, 0.0D);
    }

    // ---- attributes and health ----

    public double m_21133_(Attribute attribute) {
        // Gives the base value with no modifiers; Minecraft adds attribute modifiers on top.
        return attributes.m_22245_(attribute);
    }

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float health) {
        this.health = Math.max(0.0F, Math.min(health, m_21233_()));
    }

    public float m_21233_() {
        return (float) m_21133_(Attributes.f_22276_);
    }

    public void m_5634_(float amount) {
        // No LivingHealEvent is posted here, unlike Forge.
        if (health > 0.0F) m_21153_(health + amount);
    }

    public float m_6103_() {
        return absorption;
    }

    public void m_7911_(float amount) {
        this.absorption = Math.max(0.0F, amount);
    }

    public boolean m_21224_() {
        return health <= 0.0F;
    }

    @Override
    public boolean m_6084_() {
        return !m_213877_() && health > 0.0F;
    }

    // ---- damage and death ----

    /** Posts LivingHurtEvent, takes absorption then health; at 0 health the entity dies. */
    public boolean m_6469_(DamageSource source, float amount) {
        // Unlike Minecraft, no LivingAttackEvent is posted, and there is no hurt cooldown, armor
        // or resistance reduction, knockback or LivingDamageEvent.
        if (m_9236_().f_46443_ || !m_6084_() || isInvulnerableTo(source)) return false;
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        float damage = Math.max(0.0F, event.getAmount());
        float absorbed = Math.min(absorption, damage);
        absorption -= absorbed;
        m_21153_(health - (damage - absorbed));
        if (health <= 0.0F) m_6667_(source);
        return true;
    }

    protected boolean isInvulnerableTo(DamageSource source) {
        // Always false here; Minecraft checks the invulnerable flag, fire immunity and similar
        // source tags.
        return false;
    }

    /** Posts LivingDeathEvent; unless canceled, drops the death loot at the looting level Forge posts, and removes the entity. */
    public void m_6667_(DamageSource source) {
        if (dead || m_213877_()) return;
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        dead = true;
        if (!m_9236_().f_46443_) {
            LootingLevelEvent looting = new LootingLevelEvent(this, source, 0);
            MinecraftForge.EVENT_BUS.post(looting);
            // Only m_7472_ runs here; Minecraft also drops from the loot table, equipment and
            // experience, then posts LivingDropsEvent.
            m_7472_(source, looting.getLootingLevel(), source.m_7639_() instanceof Player);
        }
        // Removal comes at once here; Minecraft keeps a dead mob for 20 ticks of death animation
        // first.
        onDeathRemoval();
    }

    protected void onDeathRemoval() {
        m_146870_();
    }

    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
    }

    /** Posts LivingFallEvent, then takes the fall damage left after 3 blocks (and jump boost). */
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        LivingFallEvent event = new LivingFallEvent(this, distance, multiplier);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        MobEffectInstance jump = m_21124_(MobEffects.f_19603_);
        float safe = 3.0F + (jump == null ? 0.0F : jump.m_19564_() + 1);
        int damage = (int) Math.ceil((event.getDistance() - safe) * event.getDamageMultiplier());
        if (damage <= 0) return false;
        m_6469_(source, damage);
        return true;
    }

    // ---- effects ----

    public boolean m_7292_(MobEffectInstance effect) {
        // No MobEffectEvent is posted and effect attribute modifiers are not applied, unlike
        // Forge.
        MobEffectInstance current = activeEffects.get(effect.m_19544_());
        if (current == null) {
            activeEffects.put(effect.m_19544_(), new MobEffectInstance(effect));
            return true;
        }
        return current.m_19558_(effect);
    }

    public boolean m_21023_(MobEffect effect) {
        return activeEffects.containsKey(effect);
    }

    @Nullable
    public MobEffectInstance m_21124_(MobEffect effect) {
        return activeEffects.get(effect);
    }

    public boolean m_21219_() {
        boolean any = !activeEffects.isEmpty();
        activeEffects.clear();
        return any;
    }

    @Override
    public boolean m_142038_() {
        return super.m_142038_() || m_21023_(MobEffects.f_19619_);
    }

    // ---- equipment and item use ----

    public abstract ItemStack m_6844_(EquipmentSlot slot);

    public abstract void m_8061_(EquipmentSlot slot, ItemStack stack);

    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack m_21205_() {
        return m_6844_(EquipmentSlot.MAINHAND);
    }

    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        // No LivingEntityUseItemEvent.Start is posted that could change the duration, unlike
        // Forge.
        if (!stack.m_41619_() && !m_6117_()) {
            useItem = stack;
            useItemRemaining = stack.m_41779_();
        }
    }

    public boolean m_6117_() {
        return !useItem.m_41619_();
    }

    public void m_21253_() {
        if (!useItem.m_41619_()) useItem.m_41674_(m_9236_(), this, useItemRemaining);
        useItem = ItemStack.f_41583_;
        useItemRemaining = 0;
    }

    public boolean m_142582_(Entity other) {
        if (other.m_9236_() != m_9236_() || other.m_146892_().m_82554_(m_146892_()) > 128.0) return false;
        return m_9236_().m_45547_(new ClipContext(m_146892_(), other.m_146892_(), ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
    }

    // ---- riding ----

    protected Vec3 m_274312_(Player player, Vec3 travelVector) {
        return travelVector;
    }

    protected void m_274498_(Player player, Vec3 travelVector) {
    }

    protected float m_245547_(Player player) {
        return (float) m_21133_(Attributes.f_22279_);
    }

    // ---- ticking ----

    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.m_8119_();
        // At zero the item just stops being used; Minecraft calls its finish step (eating,
        // drinking) and ticks it on each use tick.
        if (!useItem.m_41619_() && --useItemRemaining <= 0) {
            useItem = ItemStack.f_41583_;
        }
        tickEffects();
        if (!m_213877_()) m_8107_();
    }

    private void tickEffects() {
        Iterator<MobEffectInstance> it = new ArrayList<>(activeEffects.values()).iterator();
        while (it.hasNext()) {
            MobEffectInstance effect = it.next();
            if (!effect.m_19552_()) activeEffects.remove(effect.m_19544_());
        }
    }

    /** Moves by the motion with gravity and drag; a rider steers with its input, and landing takes fall damage. */
    public void m_8107_() {
        if (m_20159_()) return;
        if (m_6688_() instanceof Player rider) {
            Vec3 input = m_274312_(rider, new Vec3(rider.f_20900_, rider.f_20901_, rider.f_20902_));
            m_274498_(rider, input);
            moveRelative(m_245547_(rider), input);
        }
        if (this instanceof Player player && player.m_150110_().f_35935_) {
            moveAndLand();
            return;
        }
        float fallen = moveAndLand();
        Vec3 motion = m_20184_();
        double drag = m_20096_() ? 0.546 : 0.91;
        double y = m_20068_() ? motion.f_82480_ * 0.98 : (motion.f_82480_ - 0.08) * 0.98;
        if (m_20096_() && y < 0) y = 0;
        m_20334_(motion.f_82479_ * drag, y, motion.f_82481_ * drag);
        if (!m_20096_() && motion.f_82480_ < 0) {
            f_19789_ -= (float) motion.f_82480_;
        } else if (fallen >= 0) {
            float distance = f_19789_ + fallen;
            f_19789_ = 0;
            if (distance > 0 && !m_9236_().f_46443_) m_142535_(distance, 1.0F, m_269291_().fall());
        }
    }

    private void moveRelative(float speed, Vec3 input) {
        double length = input.m_82556_();
        if (length < 1.0E-7) return;
        Vec3 scaled = (length > 1.0 ? input.m_82541_() : input).m_82490_(speed);
        double sin = Math.sin(Math.toRadians(m_146908_()));
        double cos = Math.cos(Math.toRadians(m_146908_()));
        m_20256_(m_20184_().m_82520_(scaled.f_82479_ * cos - scaled.f_82481_ * sin, scaled.f_82480_,
                scaled.f_82481_ * cos + scaled.f_82479_ * sin));
    }
}
