/*
 * Registers the block entity type for the data server under the "miraro" namespace, built lazily
 * from the data server block that ModBlocks registers.
 */
package com.miraro.registry;

import com.miraro.block.DataServerBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "miraro");

    /**
     * The supplier calls ModBlocks.DATA_SERVER.get() only when Forge runs it, so the block
     * registry must already be filled by then; calling get() at class load would fail.
     */
    public static final RegistryObject<BlockEntityType<DataServerBlockEntity>> DATA_SERVER =
            BLOCK_ENTITIES.register("data_server",
                    () -> BlockEntityType.Builder.m_155273_(DataServerBlockEntity::new, ModBlocks.DATA_SERVER.get()).m_58966_(null));
}
