/*
 * Draws MaxTac units with a MaxTacModel built from the model layer ModelLayers.f_171223_ and a
 * shadow radius of 0.5. Every instance gets the same texture, because m_5478_ ignores its entity
 * argument.
 */
package com.miraro.client;

import com.miraro.entity.MaxTacEntity;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/** Renders MaxTac units with a single fixed texture. */
public class MaxTacRenderer extends MobRenderer<MaxTacEntity, MaxTacModel<MaxTacEntity>> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("miraro:textures/entity/maxtac/maxtac.png");

    public MaxTacRenderer(EntityRendererProvider.Context context) {
        super(context, new MaxTacModel<>(context.m_174023_(ModelLayers.f_171223_)), 0.5F);
    }

    @Override
    public ResourceLocation m_5478_(MaxTacEntity entity) {
        return TEXTURE;
    }
}
