// Stand-in for net.minecraft.world.item.ItemStack (Minecraft 1.20.1 host): item, count and tag; saved by registry id.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((Item) null, 0);

    @Nullable private final Item item;
    private int count;
    @Nullable private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(@Nullable ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public boolean m_41619_() {
        return this == f_41583_ || item == null || count <= 0;
    }

    public Item m_41720_() {
        // An empty stack gives null here, where the host gives the air item.
        return m_41619_() ? null : item;
    }

    public boolean m_150930_(Item other) {
        return !m_41619_() && item == other;
    }

    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    public void m_41764_(int count) {
        if (this != f_41583_) this.count = count;
    }

    public void m_41769_(int amount) {
        m_41764_(count + amount);
    }

    public void m_41774_(int amount) {
        m_41764_(count - amount);
    }

    public ItemStack m_41620_(int amount) {
        int taken = Math.min(amount, m_41613_());
        ItemStack split = m_41777_();
        split.m_41764_(taken);
        m_41774_(taken);
        return split;
    }

    public int m_41741_() {
        return m_41619_() ? 64 : item.m_41459_();
    }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.m_6426_();
        return copy;
    }

    @Nullable
    public CompoundTag m_41783_() {
        return tag;
    }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public CompoundTag m_41739_(CompoundTag out) {
        ResourceLocation id = m_41619_() ? new ResourceLocation("air") : ForgeRegistries.ITEMS.getKey(item);
        out.m_128359_("id", String.valueOf(id));
        out.m_128344_("Count", (byte) m_41613_());
        if (tag != null) out.m_128365_("tag", tag.m_6426_());
        return out;
    }

    public static ItemStack m_41712_(CompoundTag in) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(in.m_128461_("id")));
        if (item == null) return f_41583_;
        ItemStack stack = new ItemStack(item, in.m_128445_("Count"));
        if (in.m_128425_("tag", 10)) stack.tag = in.m_128469_("tag").m_6426_();
        return stack.m_41619_() ? f_41583_ : stack;
    }

    public static boolean m_150942_(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_() && Objects.equals(a.tag, b.tag);
    }

    public static boolean m_41728_(ItemStack a, ItemStack b) {
        if (a.m_41619_() || b.m_41619_()) return a.m_41619_() && b.m_41619_();
        return a.count == b.count && m_150942_(a, b);
    }

    public Component m_41786_() {
        return m_41619_() ? Component.m_237115_("block.minecraft.air") : item.m_7626_(this);
    }

    /** The hover name, then the item's own lines, as the host's tooltip shows them. */
    public List<Component> m_41651_(@Nullable Player player, TooltipFlag flag) {
        // Only these lines are built; the host also adds enchantment, attribute and other lines
        // and fires a tooltip event.
        List<Component> lines = new ArrayList<>();
        lines.add(m_41786_());
        if (!m_41619_()) item.m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
        return lines;
    }

    public InteractionResultHolder<ItemStack> m_41682_(Level level, Player player, InteractionHand hand) {
        return item.m_7203_(level, player, hand);
    }

    public InteractionResult m_41661_(UseOnContext context) {
        // Goes straight to the item, skipping the host's adventure-mode check and use statistic.
        return item.m_6225_(context);
    }

    public InteractionResult m_41647_(Player player, LivingEntity target, InteractionHand hand) {
        return item.m_6880_(this, player, target, hand);
    }

    public void m_41640_(LivingEntity target, Player attacker) {
        // The item's answer is dropped; the host awards a use statistic when it is true.
        item.m_7579_(this, target, attacker);
    }

    public int m_41779_() {
        return m_41619_() ? 0 : item.m_8105_(this);
    }

    public void m_41674_(Level level, LivingEntity entity, int timeLeft) {
        if (!m_41619_()) item.m_5551_(this, level, entity, timeLeft);
    }

    @Override
    public String toString() {
        return m_41613_() + " " + (m_41619_() ? "air" : item);
    }
}
