// Stand-in for net.minecraft.world.level.ServerLevelAccessor (Minecraft 1.20.1 host).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.DifficultyInstance;

public interface ServerLevelAccessor extends BlockGetter {
    DifficultyInstance m_6436_(BlockPos pos);
}
