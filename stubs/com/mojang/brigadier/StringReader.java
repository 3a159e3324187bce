package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Stand-in for Brigadier's reader: a typed line and a cursor in it. */
public class StringReader {

    public final String string;
    public int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public boolean canRead() {
        return cursor < string.length();
    }

    public char peek() {
        return string.charAt(cursor);
    }

    /** The characters up to the next space. */
    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && peek() != ' ') cursor++;
        return string.substring(start, cursor);
    }

    /** One word, or a "quoted phrase" without its quotes. */
    public String readString() throws CommandSyntaxException {
        if (!canRead() || peek() != '"') {
            String word = readUnquotedString();
            if (word.isEmpty()) throw new CommandSyntaxException("Se esperaba un texto", cursor);
            return word;
        }
        // Double quotes only, no escapes; Brigadier also takes single quotes and backslash
        // escapes.
        int end = string.indexOf('"', cursor + 1);
        if (end < 0) throw new CommandSyntaxException("Faltan las comillas de cierre", cursor);
        String phrase = string.substring(cursor + 1, end);
        cursor = end + 1;
        return phrase;
    }
}
