package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stand-in for Brigadier's builder, which here is also the node of the command tree. */
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {

    public final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
    public Command<S> command;

    public T then(ArgumentBuilder<S, ?> argument) {
        arguments.add(argument);
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    protected abstract T getThis();

    /** Reads this node's part of the line; false when it is not this node's. */
    public abstract boolean parse(StringReader reader, Map<String, Object> values) throws CommandSyntaxException;
}
