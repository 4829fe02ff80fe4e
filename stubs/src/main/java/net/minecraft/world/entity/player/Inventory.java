// Stand-in for net.minecraft.world.entity.player.Inventory (Minecraft 1.20.1 host): 36 main slots, 4 armour, 1 off hand.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int MAIN_SIZE = 36;
    private final ItemStack[] slots = new ItemStack[41];
    public final Player f_35978_;
    public int f_35977_;

    public Inventory(Player player) {
        this.f_35978_ = player;
        Arrays.fill(slots, ItemStack.f_41583_);
    }

    /**
     * No hotbar range check here, unlike Minecraft, which then gives the empty stack.
     */
    public ItemStack m_36056_() {
        return slots[f_35977_];
    }

    public ItemStack offhand() {
        return slots[40];
    }

    public void setOffhand(ItemStack stack) {
        slots[40] = stack;
    }

    /** Merges into matching stacks, then fills empty main slots; true when any of the stack went in. */
    public boolean m_36054_(ItemStack stack) {
        // Minecraft tries the selected slot and off hand first, and empties stacks for creative
        // players; this stub only walks main slots.
        if (stack.m_41619_()) return false;
        int before = stack.m_41613_();
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int i = 0; i < MAIN_SIZE && !stack.m_41619_(); i++) {
                ItemStack slot = slots[i];
                if (pass == 0 && !slot.m_41619_() && ItemStack.m_150942_(slot, stack)) {
                    int move = Math.min(stack.m_41613_(), slot.m_41741_() - slot.m_41613_());
                    slot.m_41769_(move);
                    stack.m_41774_(move);
                } else if (pass == 1 && slot.m_41619_()) {
                    int move = Math.min(stack.m_41613_(), stack.m_41741_());
                    slots[i] = stack.m_41620_(move);
                }
            }
        }
        return stack.m_41613_() < before;
    }

    @Override
    public int m_6643_() {
        return slots.length;
    }

    @Override
    public ItemStack m_8020_(int index) {
        return slots[index];
    }

    @Override
    public void m_6836_(int index, ItemStack stack) {
        slots[index] = stack;
    }

    @Override
    public ItemStack m_7407_(int index, int count) {
        ItemStack slot = slots[index];
        return slot.m_41619_() ? ItemStack.f_41583_ : slot.m_41620_(count);
    }

    @Override
    public void m_6596_() {
    }
}
