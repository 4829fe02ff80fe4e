// Stand-in for net.minecraft.world.item.Tiers (Minecraft 1.20.1 host): the attack bonus of the vanilla tiers the mod uses.
package net.minecraft.world.item;

public enum Tiers implements Tier {
    DIAMOND(3.0F), NETHERITE(4.0F);

    private final float damage;

    Tiers(float damage) {
        this.damage = damage;
    }

    @Override
    public float m_6631_() {
        return damage;
    }
}
