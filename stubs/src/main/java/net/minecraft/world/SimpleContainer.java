// Stand-in for net.minecraft.world.SimpleContainer (Minecraft 1.20.1 host): slots whose changes reach the listeners.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final ItemStack[] items;
    private final List<ContainerListener> listeners = new ArrayList<>();

    public SimpleContainer(int size) {
        items = new ItemStack[size];
        Arrays.fill(items, ItemStack.f_41583_);
    }

    public void m_19164_(ContainerListener listener) {
        listeners.add(listener);
    }

    @Override
    public int m_6643_() {
        return items.length;
    }

    @Override
    public ItemStack m_8020_(int index) {
        // A bad index throws here and in m_7407_, where the game gives the empty stack. The game
        // also gives the empty stack there for a count below one.
        return items[index];
    }

    @Override
    public void m_6836_(int index, ItemStack stack) {
        items[index] = stack;
        if (!stack.m_41619_() && stack.m_41613_() > m_6893_()) stack.m_41764_(m_6893_());
        m_6596_();
    }

    @Override
    public ItemStack m_7407_(int index, int count) {
        ItemStack taken = items[index].m_41619_() ? ItemStack.f_41583_ : items[index].m_41620_(count);
        if (!taken.m_41619_()) m_6596_();
        return taken;
    }

    @Override
    public void m_6596_() {
        for (ContainerListener listener : new ArrayList<>(listeners)) listener.m_5757_(this);
    }
}
