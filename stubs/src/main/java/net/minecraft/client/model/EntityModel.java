// Stand-in for net.minecraft.client.model.EntityModel (Minecraft 1.20.1 host).
package net.minecraft.client.model;

import net.minecraft.world.entity.Entity;

public abstract class EntityModel<T extends Entity> {

    protected EntityModel() {
    }
}
