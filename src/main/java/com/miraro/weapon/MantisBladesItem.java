package com.miraro.weapon;

import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;

/** Mantis blades: arm-mounted blades that strike as a sword; MaxTac's rare drop. */
public class MantisBladesItem extends SwordItem {

    public MantisBladesItem(Tier tier, int attack, float speed, Properties props) {
        super(tier, attack, speed, props);
    }
}
