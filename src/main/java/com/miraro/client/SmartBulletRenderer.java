/*
 * Draws SmartBulletEntity with the arrow renderer, but with the spectral arrow texture.
 */
package com.miraro.client;

import com.miraro.entity.SmartBulletEntity;

import net.minecraft.client.renderer.entity.ArrowRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/** Arrow-style projectile render using the spectral arrow texture. */
public class SmartBulletRenderer extends ArrowRenderer<SmartBulletEntity> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("textures/entity/projectiles/spectral_arrow.png");

    public SmartBulletRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(SmartBulletEntity entity) {
        // The same texture is returned for every entity, whatever its state.
        return TEXTURE;
    }
}
