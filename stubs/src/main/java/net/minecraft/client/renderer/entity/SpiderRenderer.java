// Stand-in for net.minecraft.client.renderer.entity.SpiderRenderer (Minecraft 1.20.1 host).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Spider;

public class SpiderRenderer<T extends Spider> extends MobRenderer<T, HumanoidModel<T>> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/spider/spider.png");

    public SpiderRenderer(EntityRendererProvider.Context context) {
        // A humanoid model is used here, while the host builds a spider model.
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171223_)), 0.8F);
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return TEXTURE;
    }
}
