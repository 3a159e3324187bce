package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;

/** Stand-in for Brigadier's command: what a node runs; 1 or more is success, 0 a failure. */
@FunctionalInterface
public interface Command<S> {

    /**
     * Unlike Brigadier's, run here declares no CommandSyntaxException.
     */
    int run(CommandContext<S> context);
}
