/*
 * Registers the weapon terminal menu type under "miraro" through Forge's IForgeMenuType, so the
 * client can rebuild the menu from a window id and the player inventory.
 */
package com.miraro.registry;

import com.miraro.menu.WeaponTerminalMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModMenus {
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "miraro");

    /**
     * The factory's third argument, the extra data buffer sent from the server, is ignored. The
     * client-side menu therefore gets only the window id and inventory.
     */
    public static final RegistryObject<MenuType<WeaponTerminalMenu>> WEAPON_TERMINAL =
            MENUS.register("weapon_terminal",
                    () -> IForgeMenuType.create(
                            (windowId, inv, data) -> new WeaponTerminalMenu(windowId, inv)));
}
