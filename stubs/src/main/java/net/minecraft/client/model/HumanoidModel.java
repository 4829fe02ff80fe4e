// Stand-in for net.minecraft.client.model.HumanoidModel (Minecraft 1.20.1 host).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {

    private final ModelPart root;

    public HumanoidModel(ModelPart root) {
        // Unlike the host, no limbs are read.
        this.root = root;
    }

    public ModelPart root() {
        return root;
    }
}
