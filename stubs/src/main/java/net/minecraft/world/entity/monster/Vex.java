// Stand-in for net.minecraft.world.entity.monster.Vex (Minecraft 1.20.1 host): a flyer with a limited life.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Vex extends Monster {
    private boolean hasLimitedLife;
    private int limitedLifeTicks;

    public Vex(EntityType<? extends Vex> type, Level level) {
        super(type, level);
        m_20242_(true);
    }

    public static AttributeSupplier.Builder m_34040_() {
        return m_33035_().m_22268_(Attributes.f_22276_, 14.0D).m_22268_(Attributes.f_22281_, 4.0D);
    }

    public void m_33987_(int ticks) {
        hasLimitedLife = true;
        limitedLifeTicks = ticks;
    }

    /** Once its life has run out, it takes 1 damage every 20 ticks. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (hasLimitedLife && !m_213877_() && --limitedLifeTicks <= 0) {
            limitedLifeTicks = 20;
            m_6469_(m_269291_().starve(), 1.0F);
        }
    }
}
