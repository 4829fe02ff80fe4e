// Stand-in for net.minecraft.world.entity.monster.Zombie (Minecraft 1.20.1 host): no AI of its own.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Zombie extends Monster {
    public Zombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder m_34328_() {
        return m_33035_()
                .m_22268_(Attributes.f_22277_, 35.0D)
                .m_22268_(Attributes.f_22279_, 0.23D)
                .m_22268_(Attributes.f_22281_, 3.0D)
                .m_22268_(Attributes.f_22284_, 2.0D);
    }

    @Override
    protected void m_8099_() {
        m_6878_();
    }

    /**
     * Empty here, so this zombie gets no goals; Minecraft's adds its attack and targeting goals
     * here.
     */
    protected void m_6878_() {
    }

    protected boolean m_5884_() {
        return true;
    }

    protected boolean m_7593_() {
        return true;
    }
}
