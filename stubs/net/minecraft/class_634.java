package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;

/**
 * Stand-in for the client's network handler. A chat command whose first word the client
 * commands know runs here, as Fabric does; any other is "sent to the server": printed and kept.
 */
public class class_634 {

    /** The client commands that Fabric registered; set by the start. */
    public CommandDispatcher<FabricClientCommandSource> clientCommands;
    /** The commands sent to the server, in order, without the slash. */
    public final List<String> sent = new ArrayList<>();

    /** Sends a chat command, given without the leading slash. */
    public void method_45730(String command) {
        if (clientCommands != null) {
            FabricClientCommandSource source = new FabricClientCommandSource();
            try {
                clientCommands.execute(command, source);
                return;
            } catch (CommandSyntaxException e) {
                if (e.cursor > 0) {
                    source.sendError(class_2561.method_43470(e.getMessage()));
                    return;
                }
            }
        }
        sent.add(command);
        class_310.method_1551().addChatLine("-> servidor: /" + command);
    }
}
