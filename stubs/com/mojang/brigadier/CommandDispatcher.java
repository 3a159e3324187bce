package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Brigadier's dispatcher: a small working parser. A typed line is read node by node,
 * parts split by one space, and runs the command of the node where it ends.
 */
public class CommandDispatcher<S> {

    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    /**
     * Parses and runs a line given without the slash. An unknown first word fails at cursor 0; a
     * line that ends where no command is, or a part that no node takes, fails further on.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S, ?>> choices = roots;
        ArgumentBuilder<S, ?> node = null;
        while (reader.canRead()) {
            if (node != null) {
                if (reader.peek() != ' ') throw new CommandSyntaxException("Se esperaba un espacio", reader.cursor);
                reader.cursor++;
            }
            int start = reader.cursor;
            ArgumentBuilder<S, ?> next = null;
            for (ArgumentBuilder<S, ?> choice : choices) {
                reader.cursor = start;
                // First node that parses wins, and an argument's error ends the run; Brigadier
                // tries every child and keeps the best parse.
                if (choice.parse(reader, arguments)) {
                    next = choice;
                    break;
                }
            }
            if (next == null) {
                throw new CommandSyntaxException(node == null ? "Comando desconocido" : "Argumento incorrecto", start);
            }
            node = next;
            choices = node.arguments;
        }
        if (node == null || node.command == null) {
            throw new CommandSyntaxException("Comando incompleto", reader.cursor);
        }
        return node.command.run(new CommandContext<>(source, arguments));
    }
}
