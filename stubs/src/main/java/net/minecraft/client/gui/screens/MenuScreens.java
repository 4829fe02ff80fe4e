// Stand-in for net.minecraft.client.gui.screens.MenuScreens (Minecraft 1.20.1 host).
package net.minecraft.client.gui.screens;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

/** The screen factories by menu type, and the client's opening of a menu's screen. */
public class MenuScreens {

    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new ConcurrentHashMap<>();

    public static <M extends AbstractContainerMenu, U extends Screen & MenuAccess<M>> void m_96206_(
            MenuType<? extends M> type, ScreenConstructor<M, U> factory) {
        SCREENS.put(type, factory);
    }

    /** Opens the screen of a menu the server opened: builds the client menu, then its screen. */
    @SuppressWarnings("unchecked")
    public static <T extends AbstractContainerMenu> void m_96201_(MenuType<T> type, Minecraft mc, int windowId,
            Component title) {
        ScreenConstructor<T, ?> factory = (ScreenConstructor<T, ?>) SCREENS.get(type);
        if (factory == null) {
            return;
        }
        Inventory inventory = mc.f_91074_.m_150109_();
        T menu = type.m_39985_(windowId, inventory);
        Screen screen = factory.m_96214_(menu, inventory, title);
        mc.f_91074_.f_36096_ = menu;
        mc.m_91152_(screen);
    }

    public static boolean hasFactory(MenuType<?> type) {
        return SCREENS.containsKey(type);
    }

    /** U's tie to T lives on register: bound here as MenuAccess<T>, javac cannot type a factory lambda. */
    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen & MenuAccess<?>> {
        U m_96214_(T menu, Inventory inventory, Component title);
    }
}
