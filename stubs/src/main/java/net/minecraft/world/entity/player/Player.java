// Stand-in for net.minecraft.world.entity.player.Player (Minecraft 1.20.1 host): inventory, abilities, messages, use and attack.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.UUID;
import java.util.function.BiConsumer;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public abstract class Player extends LivingEntity {
    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";
    /** Where the stand-in's start prints what a player is told; null keeps messages silent. */
    public static BiConsumer<Player, String> messagePrinter;

    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    @Nullable public AbstractContainerMenu f_36096_;
    /** Every message shown to this player: chat and action bar, in order. */
    public final List<Component> chat = new ArrayList<>();
    public final List<Component> actionBar = new ArrayList<>();

    protected Player(Level level, UUID uuid, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
        m_20084_(uuid);
    }

    public String getName() {
        return name;
    }

    @Override
    public Component m_5446_() {
        return Component.m_237113_(name);
    }

    /**
     * Fixed for every pose; Minecraft's player lowers its eyes when crouching, swimming or
     * sleeping.
     */
    @Override
    public float m_20192_() {
        return 1.62F;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public Abilities m_150110_() {
        return abilities;
    }

    public ItemCooldowns m_36335_() {
        return cooldowns;
    }

    public void m_5661_(Component message, boolean actionBar) {
        (actionBar ? this.actionBar : this.chat).add(message);
        if (messagePrinter != null) messagePrinter.accept(this, (actionBar ? "[action bar] " : "") + message.getString());
    }

    public void m_213846_(Component message) {
        m_5661_(message, false);
    }

    /**
     * The thrower-name flag is ignored and the drop gets no throw motion or pickup delay, unlike
     * Minecraft.
     */
    @Nullable
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_()) return null;
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack.m_41777_());
        if (!m_9236_().f_46443_) m_9236_().m_7967_(item);
        return item;
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.m_36056_();
            case OFFHAND -> inventory.offhand();
            default -> inventory.m_8020_(Inventory.MAIN_SIZE + slot.ordinal() - EquipmentSlot.FEET.ordinal());
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.m_6836_(inventory.f_35977_, stack);
            case OFFHAND -> inventory.setOffhand(stack);
            default -> inventory.m_6836_(Inventory.MAIN_SIZE + slot.ordinal() - EquipmentSlot.FEET.ordinal(), stack);
        }
    }

    @Override
    protected boolean isInvulnerableTo(net.minecraft.world.damagesource.DamageSource source) {
        return abilities.f_35934_;
    }

    @Override
    protected void onDeathRemoval() {
    }

    public OptionalInt m_5893_(@Nullable MenuProvider provider) {
        return OptionalInt.empty();
    }

    /**
     * Minecraft switches back to the player's own inventory menu here; this stub leaves null.
     */
    public void m_6915_() {
        if (f_36096_ != null) f_36096_.m_6877_(this);
        f_36096_ = null;
    }

    /** Entity interaction as the host runs it: the entity first, then the held item on a living target. */
    public InteractionResult m_36157_(Entity entity, InteractionHand hand) {
        // Minecraft also rejects spectators and posts Forge's entity-interact event first; this
        // stub does neither.
        ItemStack stack = m_21120_(hand);
        InteractionResult result = entity.m_6096_(this, hand);
        if (result.m_19077_()) return result;
        if (!stack.m_41619_() && entity instanceof LivingEntity living) {
            InteractionResult itemResult = stack.m_41647_(this, living, hand);
            if (itemResult.m_19077_()) return itemResult;
        }
        return InteractionResult.PASS;
    }

    /** A melee attack with the held item: its damage on top of the player's, then the item's hit. */
    public void m_5706_(Entity target) {
        // Minecraft gets weapon damage from attribute modifiers and adds attack-cooldown scaling,
        // criticals, sweeps and enchantments; here sword damage is added directly.
        ItemStack weapon = m_21205_();
        float damage = (float) m_21133_(Attributes.f_22281_);
        if (weapon.m_41720_() instanceof SwordItem sword) damage += sword.m_43299_();
        if (target instanceof LivingEntity living && living.m_6469_(m_269291_().m_269075_(this), damage)
                && !weapon.m_41619_()) {
            weapon.m_41640_(living, this);
        }
    }

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        cooldowns.m_41518_();
        crouching = m_6144_() && !abilities.f_35935_;
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
