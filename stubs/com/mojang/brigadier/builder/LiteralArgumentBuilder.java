package com.mojang.brigadier.builder;

import com.mojang.brigadier.StringReader;

import java.util.Map;

/** Stand-in for Brigadier's literal: a fixed word. */
public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {

    private final String literal;

    public LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    @Override
    protected LiteralArgumentBuilder<S> getThis() {
        return this;
    }

    @Override
    public boolean parse(StringReader reader, Map<String, Object> values) {
        return reader.readUnquotedString().equals(literal);
    }
}
