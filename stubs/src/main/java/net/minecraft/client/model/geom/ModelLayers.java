// Stand-in for net.minecraft.client.model.geom.ModelLayers (Minecraft 1.20.1 host).
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public class ModelLayers {

    public static final ModelLayerLocation f_171223_ =
            new ModelLayerLocation(new ResourceLocation("minecraft", "humanoid"), "main");
}
