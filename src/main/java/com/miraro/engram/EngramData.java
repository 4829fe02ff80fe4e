/*
 * Keeps each player's engram class and three deadlines in the tag from Implants.root. Readiness is
 * answered by comparing the level's m_46467_ value against those deadlines. Setters store the
 * current value plus a duration, so callers pass relative counts and nothing needs clearing.
 */
package com.miraro.engram;

import com.miraro.implant.Implants;

import net.minecraft.world.entity.player.Player;

/**
 * Accessor for the engram state of a player: active class, the ability cooldown
 * and implant-related timers. All values live in the tag returned by Implants.root.
 */
public class EngramData {

    private static final String TAG_ENGRAM = "Engram";
    private static final String TAG_ABILITY_READY_AT = "AbilityReadyAt";
    private static final String TAG_OVERLOAD_UNTIL = "OverloadUntil";
    private static final String TAG_CAMO_READY_AT = "CamoReadyAt";

    public static Engram get(Player player) {
        // The stored integer is wrapped into range by Engram.byOrdinal. For example, 4 reads as
        // NINJA and -1 as DESTROYER, so a bad value never throws.
        return Engram.byOrdinal(Implants.root(player).m_128451_(TAG_ENGRAM));
    }

    public static void set(Player player, Engram engram) {
        Implants.root(player).m_128405_(TAG_ENGRAM, engram.ordinal());
    }

    public static boolean isAbilityReady(Player player) {
        // The check is inclusive, so with a deadline of 1600 the ability is ready at exactly 1600.
        // The overload check uses a strict less-than instead, so an overload ending at 1240 is
        // already off at 1240.
        return player.m_9236_().m_46467_() >= Implants.root(player).m_128454_(TAG_ABILITY_READY_AT);
    }

    public static void setAbilityCooldown(Player player, int ticks) {
        Implants.root(player).m_128356_(TAG_ABILITY_READY_AT, player.m_9236_().m_46467_() + ticks);
    }

    /** Whether the Destroyer overload is still active. */
    public static boolean isOverloadActive(Player player) {
        return player.m_9236_().m_46467_() < Implants.root(player).m_128454_(TAG_OVERLOAD_UNTIL);
    }

    public static void setOverload(Player player, int ticks) {
        Implants.root(player).m_128356_(TAG_OVERLOAD_UNTIL, player.m_9236_().m_46467_() + ticks);
    }

    public static boolean isCamoReady(Player player) {
        return player.m_9236_().m_46467_() >= Implants.root(player).m_128454_(TAG_CAMO_READY_AT);
    }

    public static void setCamoCooldown(Player player, int ticks) {
        Implants.root(player).m_128356_(TAG_CAMO_READY_AT, player.m_9236_().m_46467_() + ticks);
    }

    private EngramData() {}
}
