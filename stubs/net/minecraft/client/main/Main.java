/*
 * Replaces the game's launcher: lines from standard input go to a queue that the client thread
 * drains, one per 50 ms tick, each run as a client task before the END_CLIENT_TICK listeners.
 */
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_746;
import net.minecraft.class_7157;

/**
 * Stand-in for the game client and its mod loader (the game is not rebuilt). It loads the mods
 * named in fabric.mod.json, puts a local player in a world, ticks every 50 ms on one client thread
 * and hands it the typed lines: "/command", "key CODE", "click X Y [BUTTON]", "type TEXT", "look".
 * The client closes at the end of its input.
 */
public class Main {

    private static volatile boolean inputEnded;

    public static void main(String[] args) throws Exception {
        class_310 client = boot();
        Queue<String> typed = new ConcurrentLinkedQueue<>();
        // Each tick takes at most one typed line, as a task, so a line sees what the one before did.
        Thread clientThread = new Thread(() -> {
            while (!inputEnded || !typed.isEmpty()) {
                String line = typed.poll();
                if (line != null) client.method_18858(() -> handle(client, line));
                tick(client);
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "Render thread");
        clientThread.start();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            typed.add(line);
        }
        inputEnded = true;
        clientThread.join();
        System.out.println("Cliente cerrado.");
    }

    /** Runs the entrypoints of fabric.mod.json, then the client command registration. */
    public static class_310 boot() throws Exception {
        class_310 client = class_310.method_1551();
        client.field_1724 = new class_746();
        JsonObject entrypoints;
        try (Reader reader = new InputStreamReader(
                Main.class.getClassLoader().getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            // Only the main and client entrypoint arrays are read, with none of Fabric Loader's
            // dependency or environment checks.
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(name)).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(name)).onInitializeClient();
        }
        CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
        for (ClientCommandRegistrationCallback callback : ClientCommandRegistrationCallback.EVENT.listeners) {
            // Fabric gives these callbacks a registry access that holds the game's registries;
            // here each gets an empty class_7157.
            callback.register(dispatcher, new class_7157());
        }
        client.field_1724.field_3944.clientCommands = dispatcher;
        return client;
    }

    private static Object create(JsonElement className) throws Exception {
        return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
    }

    /** One tick: the waiting tasks, then END_CLIENT_TICK. */
    public static void tick(class_310 client) {
        for (Runnable task = client.tasks.poll(); task != null; task = client.tasks.poll()) {
            task.run();
        }
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners) {
            listener.onEndTick(client);
        }
    }

    /** One typed line, on the client thread. */
    public static void handle(class_310 client, String line) {
        String[] words = line.trim().split(" +");
        class_437 screen = client.field_1755;
        try {
            if (line.startsWith("/")) {
                client.field_1724.field_3944.method_45730(line.substring(1));
            } else if (words[0].equals("key") && words.length == 2) {
                int code = Integer.parseInt(words[1]);
                if (screen != null) {
                    screen.keyPressed(code);
                } else {
                    for (class_304 binding : KeyBindingHelper.REGISTERED) {
                        if (binding.code == code) binding.presses++;
                    }
                }
            } else if (words[0].equals("click") && words.length >= 3 && screen != null) {
                int button = words.length > 3 ? Integer.parseInt(words[3]) : 0;
                screen.mouseClicked(Double.parseDouble(words[1]), Double.parseDouble(words[2]), button);
            } else if (line.startsWith("type ") && screen != null) {
                for (char c : line.substring(5).toCharArray()) screen.charTyped(c);
            } else if (words[0].equals("look")) {
                look(screen);
            } else {
                System.out.println("No se entiende: " + line + " (o no hay pantalla abierta)");
            }
        } catch (NumberFormatException e) {
            System.out.println("No se entiende: " + line);
        }
    }

    private static void look(class_437 screen) {
        if (screen == null) {
            System.out.println("Sin pantalla abierta.");
            return;
        }
        class_332 context = new class_332();
        // Drawing is only recorded, with the mouse fixed at 0,0 and a delta of 0.
        screen.method_25394(context, 0, 0, 0);
        System.out.println("Pantalla \"" + screen.field_22785 + "\" (" + screen.field_22789 + "x" + screen.field_22790 + ")");
        context.texts.forEach(text -> System.out.println("  texto " + text));
        context.widgets.forEach(widget -> System.out.println("  " + widget));
    }
}
