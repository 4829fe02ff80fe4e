// Stand-in for net.minecraft.world.entity.item.ItemEntity (Minecraft 1.20.1 host): a dropped stack that falls to the floor.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        m_6034_(x, y, z);
        this.item = stack;
    }

    public ItemStack m_32055_() {
        return item;
    }

    /**
     * Minecraft's item entity also ages, despawns, merges nearby stacks and counts a pickup delay;
     * this one only falls.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_20096_()) {
            m_20334_(0, m_20184_().f_82480_ - 0.04, 0);
            moveAndLand();
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128365_("Item", item.m_41739_(new CompoundTag()));
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        item = ItemStack.m_41712_(tag.m_128469_("Item"));
    }
}
