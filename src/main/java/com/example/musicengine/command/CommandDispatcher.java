package com.example.musicengine.command;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_746;

/**
 * Ejecuta los comandos de los cue points como si el jugador los
 * hubiera escrito en el chat.
 */
@Environment(EnvType.CLIENT)
public class CommandDispatcher {

    /**
     * Simula que el jugador escribio el comando en el chat.
     * @param command el comando sin la barra inicial, o con ella;
     *                se maneja automaticamente.
     */
    public static void dispatch(String command) {
        // Null or blank commands are dropped before touching the client, so an empty cue never
        // sends an empty chat line.
        if (command == null || command.isBlank()) return;

        class_310 client = class_310.method_1551();
        class_746 player = client.field_1724;
        // With no player, such as on the title screen, there is no connection to send through, so
        // the command is dropped.
        if (player == null) return;

        // Minecraft espera el comando SIN la barra adelante.
        String cleaned = command.startsWith("/") ? command.substring(1) : command;

        // Toda interaccion con el mundo o el chat debe ejecutarse
        // en el hilo principal del juego.
        client.execute(() -> player.field_3944.method_45730(cleaned));
    }
}
