// Stand-in for com.mojang.brigadier.exceptions.BuiltInExceptions (Brigadier of the 1.20.1 host).
package com.mojang.brigadier.exceptions;

import java.util.Arrays;
import java.util.function.BiFunction;

import com.mojang.brigadier.Message;

/** Brigadier's own errors, each named by the host's translation key; the host supplies their texts. */
public class BuiltInExceptions {
    /** Builds a message from a key and its arguments; the host replaces it with its translatable texts. */
    public static BiFunction<String, Object[], Message> messages =
            (key, args) -> () -> key + (args.length == 0 ? "" : " " + Arrays.toString(args));

    private static Message message(String key, Object... args) {
        return messages.apply(key, args);
    }

    /** Arguments: the number found, the minimum. */
    public Dynamic2CommandExceptionType integerTooLow() {
        return new Dynamic2CommandExceptionType((found, min) -> message("argument.integer.low", min, found));
    }

    /** Arguments: the number found, the maximum. */
    public Dynamic2CommandExceptionType integerTooHigh() {
        return new Dynamic2CommandExceptionType((found, max) -> message("argument.integer.big", max, found));
    }

    public DynamicCommandExceptionType literalIncorrect() {
        return new DynamicCommandExceptionType(expected -> message("argument.literal.incorrect", expected));
    }

    public SimpleCommandExceptionType readerExpectedInt() {
        return new SimpleCommandExceptionType(message("parsing.int.expected"));
    }

    public DynamicCommandExceptionType readerInvalidInt() {
        return new DynamicCommandExceptionType(value -> message("parsing.int.invalid", value));
    }

    public SimpleCommandExceptionType dispatcherUnknownCommand() {
        return new SimpleCommandExceptionType(message("command.unknown.command"));
    }

    public SimpleCommandExceptionType dispatcherUnknownArgument() {
        return new SimpleCommandExceptionType(message("command.unknown.argument"));
    }

    public SimpleCommandExceptionType dispatcherExpectedArgumentSeparator() {
        return new SimpleCommandExceptionType(message("command.expected.separator"));
    }

    public DynamicCommandExceptionType dispatcherParseException() {
        return new DynamicCommandExceptionType(reason -> message("command.exception", reason));
    }
}
