// Stand-in for net.minecraft.client.renderer.entity.VexRenderer (Minecraft 1.20.1 host).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Vex;

public class VexRenderer extends MobRenderer<Vex, HumanoidModel<Vex>> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/illager/vex.png");

    public VexRenderer(EntityRendererProvider.Context context) {
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171223_)), 0.3F);
    }

    @Override
    public ResourceLocation m_5478_(Vex entity) {
        // This is always the same texture, while the host switches to a charging one.
        return TEXTURE;
    }
}
