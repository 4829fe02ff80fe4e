// Stand-in for net.minecraft.world.level.block.Blocks (Minecraft 1.20.1 host): the vanilla blocks the mod names, each with its item.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public class Blocks {
    public static final Block f_50016_ = vanilla("air", BlockBehaviour.Properties.m_284310_().air());
    public static final Block f_50069_ = vanilla("stone", strength(1.5F, 6.0F));
    public static final Block f_50752_ = vanilla("bedrock", strength(-1.0F, 3600000.0F));
    public static final Block f_50080_ = vanilla("obsidian", strength(50.0F, 1200.0F));
    public static final Block f_50075_ = vanilla("block_50075", strength(5.0F, 6.0F));
    public static final Block f_50203_ = vanilla("block_50203", strength(5.0F, 6.0F));
    public static final Block f_50625_ = vanilla("block_50625", strength(3.5F, 3.5F));
    public static final Block f_50729_ = vanilla("block_50729", strength(5.0F, 1200.0F));
    /** An ore of the forge:ores tag, for zones to mine. */
    public static final Block IRON_ORE = vanilla("iron_ore", strength(3.0F, 3.0F));

    private static BlockBehaviour.Properties strength(float destroyTime, float resistance) {
        return BlockBehaviour.Properties.m_284310_().m_60913_(destroyTime, resistance);
    }

    /**
     * Only hardness and resistance are set; sounds, tool requirements and other host properties
     * stay default.
     */
    private static Block vanilla(String name, BlockBehaviour.Properties properties) {
        Block block = new Block(properties);
        ResourceLocation id = new ResourceLocation(name);
        ((ForgeRegistry<Block>) ForgeRegistries.BLOCKS).register(id, block);
        // Air gets no item here, though the host registers one for it.
        if (!name.equals("air")) {
            ((ForgeRegistry<Item>) ForgeRegistries.ITEMS).register(id, new BlockItem(block, new Item.Properties()));
        }
        return block;
    }
}
