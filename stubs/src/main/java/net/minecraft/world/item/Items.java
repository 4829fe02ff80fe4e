// Stand-in for net.minecraft.world.item.Items (Minecraft 1.20.1 host): the vanilla items the mod hands out.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public class Items {
    public static final Item f_42383_ = vanilla("item_42383_");
    public static final Item f_42387_ = vanilla("item_42387_");
    public static final Item f_42393_ = vanilla("item_42393_");
    public static final Item f_42480_ = vanilla("item_42480_");
    public static final Item f_42481_ = vanilla("item_42481_");
    public static final Item f_42740_ = vanilla("item_42740_");

    private static Item vanilla(String name) {
        // Ids come from the field names, not the host's item ids.
        Item item = new Item(new Item.Properties().m_41487_(1));
        ((ForgeRegistry<Item>) ForgeRegistries.ITEMS).register(new ResourceLocation(name), item);
        return item;
    }
}
