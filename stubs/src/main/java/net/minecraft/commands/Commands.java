// Stand-in for net.minecraft.commands.Commands (Minecraft 1.20.1 host).
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.Message;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.BuiltInExceptions;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class Commands {

    static {
        BuiltInExceptions.messages = (key, args) -> Component.m_237110_(key, args);
    }

    /**
     * Starts empty, unlike the host's constructor, which registers the vanilla commands here.
     */
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<CommandSourceStack> m_82094_() {
        return dispatcher;
    }

    /**
     * Runs a command line (one leading '/' dropped). A syntax error is told to the source with a second
     * line showing where in the input it is; any other failure as "command.failed". 0 on failure.
     */
    public int m_230957_(CommandSourceStack source, String command) {
        String input = command.startsWith("/") ? command.substring(1) : command;
        try {
            return dispatcher.execute(dispatcher.parse(input, source));
        } catch (CommandSyntaxException e) {
            Message raw = e.getRawMessage();
            source.m_81352_(raw instanceof Component c ? c : Component.m_237113_(raw.getString()));
            if (e.getInput() != null && e.getCursor() >= 0) {
                int cursor = Math.min(e.getInput().length(), e.getCursor());
                MutableComponent context = Component.m_237119_().m_130940_(ChatFormatting.GRAY);
                if (cursor > 10) {
                    context.m_7220_(Component.m_237113_("..."));
                }
                context.m_7220_(Component.m_237113_(e.getInput().substring(Math.max(0, cursor - 10), cursor)));
                if (cursor < e.getInput().length()) {
                    context.m_7220_(Component.m_237113_(e.getInput().substring(cursor))
                            .m_130944_(ChatFormatting.RED, ChatFormatting.UNDERLINE));
                }
                context.m_7220_(Component.m_237115_("command.context.here")
                        .m_130944_(ChatFormatting.RED, ChatFormatting.ITALIC));
                source.m_81352_(context);
            }
        } catch (Exception e) {
            System.err.println("Command exception: /" + input);
            e.printStackTrace();
            // The host also attaches the exception's message to command.failed as hover text,
            // while here it goes only to standard error.
            source.m_81352_(Component.m_237115_("command.failed"));
        }
        return 0;
    }
}
