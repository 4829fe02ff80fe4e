package com.miraro.client;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

/** Humanoid model for MaxTac units, built from the vanilla layer baked by MaxTacRenderer. */
public class MaxTacModel<T extends LivingEntity> extends HumanoidModel<T> {

    public MaxTacModel(ModelPart root) {
        super(root);
    }
}
