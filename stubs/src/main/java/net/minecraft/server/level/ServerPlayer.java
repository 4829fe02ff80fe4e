// Stand-in for net.minecraft.server.level.ServerPlayer (Minecraft 1.20.1 host): the server's player, with use and menu handling.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    private int containerCounter;
    /** Set when the player logs out. */
    public boolean disconnected;
    /** The boss bars this player's client shows, as the boss event's packets add and remove them. */
    public final List<ServerBossEvent> bossBars = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, UUID uuid, String name) {
        super(level, uuid, name);
        this.f_8924_ = server;
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    public boolean m_9232_() {
        return disconnected;
    }

    public CommandSourceStack m_20203_() {
        return new CommandSourceStack(this, f_8924_.getPermissionLevel());
    }

    /** Opens the provider's menu; the integrated client builds its own menu and screen for it. */
    @Override
    public OptionalInt m_5893_(@Nullable MenuProvider provider) {
        if (provider == null) return OptionalInt.empty();
        if (f_36096_ != null) m_6915_();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.m_7208_(containerCounter, m_150109_(), this);
        if (menu == null) return OptionalInt.empty();
        f_36096_ = menu;
        Minecraft mc = Minecraft.m_91087_();
        if (mc != null && mc.f_91074_ != null && mc.f_91074_.m_20148_().equals(m_20148_())) {
            MenuScreens.m_96201_(menu.m_6772_(), mc, containerCounter, provider.m_5446_());
        }
        return OptionalInt.of(containerCounter);
    }

    /** Closing on the server closes the integrated client's screen and menu too. */
    @Override
    public void m_6915_() {
        super.m_6915_();
        Minecraft mc = Minecraft.m_91087_();
        if (mc != null && mc.f_91074_ != null && mc.f_91074_.m_20148_().equals(m_20148_())) {
            mc.f_91074_.f_36096_ = null;
            mc.m_91152_(null);
        }
    }

    /** A tick, then the open menu's changed slots are sent to the integrated client's menu of the same window. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        Minecraft mc = Minecraft.m_91087_();
        AbstractContainerMenu remote = mc != null && mc.f_91074_ != null && mc.f_91074_.m_20148_().equals(m_20148_())
                ? mc.f_91074_.f_36096_ : null;
        if (f_36096_ == null || remote == null || remote.f_38840_ != f_36096_.f_38840_) return;
        for (int i = 0; i < f_36096_.f_38839_.size(); i++) {
            ItemStack stack = f_36096_.m_38853_(i).m_7993_();
            if (!ItemStack.m_41728_(stack, remote.m_38853_(i).m_7993_())) remote.m_38853_(i).m_5852_(stack.m_41777_());
        }
    }

    /** Item use as the host's game mode runs it: nothing while the item cools down. */
    public InteractionResult useItem(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || m_36335_().m_41519_(stack.m_41720_())) return InteractionResult.PASS;
        InteractionResultHolder<ItemStack> result = stack.m_41682_(m_9236_(), this, hand);
        m_21008_(hand, result.m_19095_());
        return result.m_19089_();
    }

    /** Use on a block: the block first unless sneaking with an item in hand, then the held item. */
    public InteractionResult useItemOn(InteractionHand hand, BlockHitResult hit) {
        ItemStack stack = m_21120_(hand);
        boolean holding = !m_21205_().m_41619_() || !m_21120_(InteractionHand.OFF_HAND).m_41619_();
        if (!(m_6144_() && holding)) {
            BlockState state = m_9236_().m_8055_(hit.m_82425_());
            InteractionResult result = state.m_60664_(m_9236_(), this, hand, hit);
            if (result.m_19077_()) return result;
        }
        if (stack.m_41619_() || m_36335_().m_41519_(stack.m_41720_())) return InteractionResult.PASS;
        return stack.m_41661_(new UseOnContext(this, hand, hit));
    }
}
