package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

/**
 * Stand-in for the game client (not the game): the open screen, the local player, and a queue of
 * tasks that the start runs on its client thread. Chat lines are printed and kept.
 */
public class class_310 implements Executor {

    private static final class_310 INSTANCE = new class_310();

    /** The open screen, or null. */
    public class_437 field_1755;
    /** The local player, or null outside a world. */
    public class_746 field_1724;

    /** Tasks waiting for the client thread. */
    public final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    /** Every line shown in the chat, in order. */
    public final List<String> chat = new ArrayList<>();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    /** Shows the screen (set up and inited), or none with null. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            // The size is fixed at 400x360, unlike the game, which passes the scaled window size.
            screen.init(this, 400, 360);
        }
    }

    public void method_18858(Runnable task) {
        tasks.add(task);
    }

    @Override
    public void execute(Runnable task) {
        method_18858(task);
    }

    /** Prints a line to the chat. */
    public void addChatLine(String line) {
        chat.add(line);
        System.out.println("[chat] " + line);
    }
}
