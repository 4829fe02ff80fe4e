// Stand-in for net.minecraftforge.fml.loading.FMLEnvironment (Forge 47 host).
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    public static Dist dist = Dist.DEDICATED_SERVER;
}
