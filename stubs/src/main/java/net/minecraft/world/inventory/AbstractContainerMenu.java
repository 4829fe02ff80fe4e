// Stand-in for net.minecraft.world.inventory.AbstractContainerMenu (Minecraft 1.20.1 host): slots, the carried stack, clicks and closing.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>();
    public final int f_38840_;
    @Nullable private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    public MenuType<?> m_6772_() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }

    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    public Slot m_38853_(int index) {
        return f_38839_.get(index);
    }

    public abstract ItemStack m_7648_(Player player, int index);

    public abstract boolean m_6875_(Player player);

    public ItemStack m_142621_() {
        return carried;
    }

    /** Closing hands any carried stack back to the player. */
    public void m_6877_(Player player) {
        // Minecraft does this for server players only, and drops just the part that does not fit
        // into the inventory.
        if (!carried.m_41619_()) {
            if (!player.m_150109_().m_36054_(carried)) player.m_36176_(carried, false);
            carried = ItemStack.f_41583_;
        }
    }

    /**
     * A click on a slot: PICKUP takes the slot's stack into the hand, or puts the carried stack down
     * where the slot accepts it (swapping when both hold something); QUICK_MOVE shift-clicks.
     */
    public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        // The button is ignored, so right clicks move whole stacks; Minecraft then splits or
        // places one item, and a click outside the window drops the carried stack.
        Slot slot = f_38839_.get(slotId);
        if (clickType == ClickType.QUICK_MOVE) {
            ItemStack moved = m_7648_(player, slotId);
            while (!moved.m_41619_() && ItemStack.m_150942_(slot.m_7993_(), moved)) {
                moved = m_7648_(player, slotId);
            }
            return;
        }
        if (clickType != ClickType.PICKUP) return;
        ItemStack inSlot = slot.m_7993_();
        if (carried.m_41619_()) {
            if (!inSlot.m_41619_()) {
                carried = slot.m_6201_(inSlot.m_41613_());
            }
        } else if (slot.m_5857_(carried)) {
            if (inSlot.m_41619_()) {
                slot.m_5852_(carried.m_41620_(Math.min(carried.m_41613_(), slot.m_5866_(carried))));
            } else if (ItemStack.m_150942_(inSlot, carried)) {
                int move = Math.min(carried.m_41613_(), slot.m_5866_(inSlot) - inSlot.m_41613_());
                inSlot.m_41769_(move);
                carried.m_41774_(move);
                slot.m_6654_();
            } else if (carried.m_41613_() <= slot.m_5866_(carried)) {
                ItemStack held = carried;
                carried = inSlot;
                slot.m_5852_(held);
            }
        }
    }

    /** Merges the stack into slots [start, end): stacks of the same item first, then empty slots that take it. */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        // Minecraft skips the merging pass for items that cannot stack; this stub runs both passes
        // for every stack.
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
                ItemStack inSlot = slot.m_7993_();
                if (pass == 0 && !inSlot.m_41619_() && ItemStack.m_150942_(inSlot, stack)) {
                    int move = Math.min(stack.m_41613_(), slot.m_5866_(inSlot) - inSlot.m_41613_());
                    if (move > 0) {
                        inSlot.m_41769_(move);
                        stack.m_41774_(move);
                        slot.m_6654_();
                        moved = true;
                    }
                } else if (pass == 1 && inSlot.m_41619_() && slot.m_5857_(stack)) {
                    slot.m_5852_(stack.m_41620_(Math.min(stack.m_41613_(), slot.m_5866_(stack))));
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }
}
