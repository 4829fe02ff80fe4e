/*
 * Declares the mod's blocks in one DeferredRegister under "miraro". Each entry is a supplier, so
 * no block is built until Forge fires the block registry event. ModItems and ModBlockEntities look
 * these blocks up through RegistryObject.get() inside their own suppliers, so they depend on this
 * register having run first. Three of the entries are GridBlock instances told apart only by their
 * GridBlock.Role.
 */
package com.miraro.registry;

import com.miraro.block.AnchorBlock;
import com.miraro.block.DataServerBlock;
import com.miraro.block.WeaponTerminalBlock;
import com.miraro.energy.ChargePadBlock;
import com.miraro.energy.GridBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "miraro");

    public static final RegistryObject<Block> WEAPON_TERMINAL = BLOCKS.register("weapon_terminal",
            () -> new WeaponTerminalBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50625_)));

    /**
     * The m_60953_ argument ignores its state parameter and returns a fixed number for every
     * state: 7 here, then 5, 10, 6, 4 and 8 for the entries below.
     */
    public static final RegistryObject<Block> DATA_SERVER = BLOCKS.register("data_server",
            () -> new DataServerBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_).m_60953_(s -> 7)));

    public static final RegistryObject<Block> SQUAD_ANCHOR = BLOCKS.register("squad_anchor",
            () -> new AnchorBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50729_).m_60953_(s -> 5)));

    /**
     * Generator, relay and jammer share one class and the same Blocks.f_50075_ base; the Role
     * argument and the m_60953_ constant are all that set them apart.
     */
    public static final RegistryObject<Block> ENERGY_GENERATOR = BLOCKS.register("energy_generator",
            () -> new GridBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_).m_60953_(s -> 10), GridBlock.Role.GENERATOR));

    public static final RegistryObject<Block> LASER_RELAY = BLOCKS.register("laser_relay",
            () -> new GridBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_).m_60953_(s -> 6), GridBlock.Role.RELAY));

    public static final RegistryObject<Block> EMP_JAMMER = BLOCKS.register("emp_jammer",
            () -> new GridBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_).m_60953_(s -> 4), GridBlock.Role.JAMMER));

    public static final RegistryObject<Block> CHARGE_PAD = BLOCKS.register("charge_pad",
            () -> new ChargePadBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_).m_60953_(s -> 8)));

    /**
     * A plain Block with no custom class, so it has no behaviour beyond its properties:
     * Blocks.f_50080_ as the base, then m_60913_(25.0f, 1200.0f).
     */
    public static final RegistryObject<Block> COMPOSITE_BLOCK = BLOCKS.register("composite_block",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50080_).m_60913_(25.0f, 1200.0f)));
}
