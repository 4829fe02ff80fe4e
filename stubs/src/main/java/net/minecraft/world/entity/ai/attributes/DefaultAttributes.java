// Stand-in for net.minecraft.world.entity.ai.attributes.DefaultAttributes (Minecraft 1.20.1 host).
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class DefaultAttributes {
    /** Filled by the loader from EntityAttributeCreationEvent, beside the vanilla entries. */
    public static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    static {
        SUPPLIERS.put(EntityType.PLAYER, LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0D)
                .m_22268_(Attributes.f_22279_, 0.1D).m_22265_());
        SUPPLIERS.put(EntityType.VILLAGER, LivingEntity.m_21183_().m_22268_(Attributes.f_22279_, 0.5D).m_22265_());
        // The golem keeps the living defaults of 0.7 speed and 0 knockback resistance; Minecraft
        // gives 0.25 and 1.0.
        SUPPLIERS.put(EntityType.IRON_GOLEM, LivingEntity.m_21183_().m_22268_(Attributes.f_22276_, 100.0D)
                .m_22268_(Attributes.f_22281_, 15.0D).m_22265_());
    }

    public static AttributeSupplier m_22297_(EntityType<? extends LivingEntity> type) {
        AttributeSupplier supplier = SUPPLIERS.get(type);
        if (supplier == null) throw new IllegalStateException("No attributes registered for " + type);
        return supplier;
    }
}
