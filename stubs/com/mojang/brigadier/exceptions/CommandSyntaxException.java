package com.mojang.brigadier.exceptions;

/** Stand-in for Brigadier's parse error: what is wrong, and where in the line. */
public class CommandSyntaxException extends Exception {

    public final int cursor;

    public CommandSyntaxException(String message, int cursor) {
        super(message);
        this.cursor = cursor;
    }
}
