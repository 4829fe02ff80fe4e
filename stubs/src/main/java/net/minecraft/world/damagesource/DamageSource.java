// Stand-in for net.minecraft.world.damagesource.DamageSource (Minecraft 1.20.1 host).
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String msgId;
    @Nullable private final Entity directEntity;
    @Nullable private final Entity causingEntity;

    public DamageSource(String msgId, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this.msgId = msgId;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    /** The entity responsible, e.g. the shooter of an arrow. */
    @Nullable
    public Entity m_7639_() {
        return causingEntity;
    }

    /** The entity that struck, e.g. the arrow itself. */
    @Nullable
    public Entity m_7640_() {
        return directEntity;
    }

    @Override
    public String toString() {
        return "DamageSource (" + msgId + ")";
    }
}
