/*
 * Stores each player's installed implants and humanity total as NBT nested under PERSISTED_NBT_TAG
 * and then TAG_ROOT in the player's persistent data. root builds missing levels on access; has and
 * getHumanity read through it, and install checks and updates both values together.
 */
package com.miraro.implant;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

public class Implants {

    public static final String TAG_ROOT = "MiraRo";
    public static final String TAG_IMPLANTS = "Implants";
    public static final String TAG_HUMANITY = "Humanity";
    /**
     * install refuses once the total would exceed this; with 80 spent, a cost of 20 reaches
     * exactly 100 and is allowed, while 25 is refused.
     */
    public static final int HUMANITY_LIMIT = 100;

    public static final String KIROSHI_EYES = "kiroshi_eyes";
    public static final String SMART_LINK = "smart_link";
    public static final String SECOND_HEART = "second_heart";
    public static final String REINFORCED_TENDONS = "reinforced_tendons";
    public static final String SAPSAN_STIMS = "sapsan_stims";
    public static final String OPTICAL_CAMO = "optical_camo";

    /** Корень имплант-данных игрока внутри PlayerPersisted, создаётся при первом обращении. */
    public static CompoundTag root(Player player) {
        CompoundTag persistent = player.getPersistentData();
        if (!persistent.m_128441_(Player.PERSISTED_NBT_TAG)) {
            persistent.m_128365_(Player.PERSISTED_NBT_TAG, new CompoundTag());
        }
        CompoundTag persisted = persistent.m_128469_(Player.PERSISTED_NBT_TAG);
        if (!persisted.m_128441_(TAG_ROOT)) {
            persisted.m_128365_(TAG_ROOT, new CompoundTag());
        }
        return persisted.m_128469_(TAG_ROOT);
    }

    public static boolean has(Player player, String id) {
        // Any id without a stored true flag reads as not installed.
        return root(player).m_128469_(TAG_IMPLANTS).m_128471_(id);
    }

    public static boolean install(Player player, String id, int humanityCost) {
        CompoundTag root = root(player);
        CompoundTag implants = root.m_128469_(TAG_IMPLANTS);
        // A duplicate id is refused before any humanity is charged.
        if (implants.m_128471_(id)) return false;
        int humanity = root.m_128451_(TAG_HUMANITY);
        if (humanity + humanityCost > HUMANITY_LIMIT) return false;
        implants.m_128379_(id, true);
        // Stores the compound back so the flag lands in root even if the lookup above did not
        // return a tag already held there.
        root.m_128365_(TAG_IMPLANTS, implants);
        root.m_128405_(TAG_HUMANITY, humanity + humanityCost);
        return true;
    }

    public static int getHumanity(Player player) {
        // Reading through root creates any missing tags as a side effect.
        return root(player).m_128451_(TAG_HUMANITY);
    }
}
