// Stand-in for net.minecraft.world.item.SwordItem (Minecraft 1.20.1 host).
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;

public class SwordItem extends Item {
    private final Tier tier;
    private final float attackDamage;

    public SwordItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Properties properties) {
        super(properties.m_41487_(1));
        this.tier = tier;
        this.attackDamage = attackDamageModifier + tier.m_6631_();
    }

    /** The damage the sword adds to its wielder's own. */
    public float m_43299_() {
        return attackDamage;
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        return true;
    }
}
