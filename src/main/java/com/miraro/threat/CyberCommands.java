/*
 * Registers a "cyber" command tree whose four branches read or change a player's state in other
 * systems: threat level through ThreatManager, engram choice through EngramData, the alert of the
 * player's current chunk through CorporateWarfareManager, and humanity through Implants. The
 * threat and alert branches run a read-only report when given no argument and a setter when given
 * "level". Only the setters carry a requires predicate, so reading stays open while writing is
 * gated. Every handler acts on the source's player and returns 1.
 */
package com.miraro.threat;

import com.miraro.engram.Engram;
import com.miraro.engram.EngramData;
import com.miraro.implant.Implants;
import com.miraro.network.NetworkHandler;
import com.miraro.warfare.CorporateWarfareManager;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CyberCommands {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("cyber")
                .then(Commands.m_82127_("threat")
                        .then(Commands.m_82129_("level", IntegerArgumentType.integer(0, ThreatManager.MAX_LEVEL))
                                .requires(src -> src.m_6761_(2))
                                .executes(ctx -> {
                                    var player = ctx.getSource().m_81375_();
                                    // Brigadier has already checked "level" against 0..MAX_LEVEL
                                    // before this runs; setLevel stores level times HEAT_PER_LEVEL
                                    // as heat and restarts the decay cooldown, so 3 becomes 30
                                    // heat.
                                    ThreatManager.setLevel(player, IntegerArgumentType.getInteger(ctx, "level"));
                                    return 1;
                                }))
                        .executes(ctx -> {
                            var player = ctx.getSource().m_81375_();
                            ctx.getSource().m_288197_(() -> Component.m_237110_("threat.miraro.current", ThreatManager.getLevel(player)), false);
                            return 1;
                        }))
                .then(Commands.m_82127_("engram")
                        .then(Commands.m_82129_("id", IntegerArgumentType.integer(1, 3))
                                .executes(ctx -> {
                                    var player = ctx.getSource().m_81375_();
                                    // The 1-based "id" is shifted to a zero-based ordinal, so id 1
                                    // selects ordinal 0 and id 3 selects ordinal 2.
                                    EngramData.set(player, Engram.byOrdinal(IntegerArgumentType.getInteger(ctx, "id") - 1));
                                    // Runs after set, so what is synced already holds the new
                                    // engram.
                                    NetworkHandler.syncToClient(player);
                                    // The message key is built from the engram read back after
                                    // set, not from the raw argument.
                                    ctx.getSource().m_288197_(() -> Component.m_237115_("engram.miraro." + EngramData.get(player).getSerializedName()), false);
                                    return 1;
                                })))
                .then(Commands.m_82127_("alert")
                        .then(Commands.m_82129_("level", IntegerArgumentType.integer(0, CorporateWarfareManager.MAX_ALERT))
                                .requires(src -> src.m_6761_(2))
                                .executes(ctx -> {
                                    var player = ctx.getSource().m_81375_();
                                    var mgr = CorporateWarfareManager.get(player.m_284548_());
                                    int target = IntegerArgumentType.getInteger(ctx, "level");
                                    // Alert is kept per chunk, here the chunk the player stands
                                    // in.
                                    var chunk = player.m_146902_();
                                    // raiseAlert is given the difference between the requested and
                                    // current alert: current 3 with target 5 passes 2, and current
                                    // 4 with target 1 passes -3.
                                    mgr.raiseAlert(chunk, target - mgr.getAlert(chunk));
                                    // Reports the requested target rather than reading the alert
                                    // back.
                                    ctx.getSource().m_288197_(() -> Component.m_237110_("message.miraro.alert_status", target), false);
                                    return 1;
                                }))
                        .executes(ctx -> {
                            var player = ctx.getSource().m_81375_();
                            var mgr = CorporateWarfareManager.get(player.m_284548_());
                            // Reads the alert of whichever chunk the player occupies when the
                            // command runs.
                            ctx.getSource().m_288197_(() -> Component.m_237110_("message.miraro.alert_status", mgr.getAlert(player.m_146902_())), false);
                            return 1;
                        }))
                .then(Commands.m_82127_("humanity")
                        .executes(ctx -> {
                            var player = ctx.getSource().m_81375_();
                            // Humanity is shown out of HUMANITY_LIMIT.
                            ctx.getSource().m_288197_(() -> Component.m_237110_("message.miraro.humanity_status", Implants.getHumanity(player), Implants.HUMANITY_LIMIT), false);
                            return 1;
                        })));
    }
}
