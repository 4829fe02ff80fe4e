// Stand-in for net.minecraftforge.registries.ForgeRegistries (Forge 47 host).
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class ForgeRegistries {
    /** Every registry, in the order the loader fires their register events: blocks, items, then the rest. */
    public static final List<ForgeRegistry<?>> ALL = new ArrayList<>();

    /**
     * Only these seven registries exist here, while Forge holds many more.
     */
    public static final IForgeRegistry<Block> BLOCKS = make(Registries.BLOCK);
    public static final IForgeRegistry<Item> ITEMS = make(Registries.ITEM);
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = make(Registries.BLOCK_ENTITY_TYPE);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = make(Registries.ENTITY_TYPE);
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = make(Registries.MOB_EFFECT);
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = make(Registries.MENU);
    public static final IForgeRegistry<CreativeModeTab> CREATIVE_MODE_TABS = make(Registries.f_279569_);

    private static <V> IForgeRegistry<V> make(ResourceKey<Registry<V>> key) {
        ForgeRegistry<V> registry = new ForgeRegistry<>(key);
        ALL.add(registry);
        return registry;
    }

    @SuppressWarnings("unchecked")
    public static <V> ForgeRegistry<V> byKey(ResourceKey<? extends Registry<V>> key) {
        for (ForgeRegistry<?> registry : ALL) {
            if ((Object) registry.getRegistryKey() == key) return (ForgeRegistry<V>) registry;
        }
        throw new IllegalArgumentException("No registry " + key);
    }
}
