package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.class_2561;
import net.minecraft.class_310;

/** Stand-in for Fabric API's client command source: feedback and errors go to the chat. */
public class FabricClientCommandSource {

    public void sendFeedback(class_2561 message) {
        class_310.method_1551().addChatLine(message.toString());
    }

    public void sendError(class_2561 message) {
        // This prefixes "(error) "; Fabric shows the error in red.
        class_310.method_1551().addChatLine("(error) " + message);
    }
}
