/*
 * Wires the client side of the music engine around the single SongPlayer held by SongManager. It
 * points the player's command executor at CommandDispatcher.dispatch, registers an editor key
 * binding, and hooks the end of every client tick to advance playback and check that binding. It
 * also registers the /musicengine command tree with menu, play <preset> and stop branches. The
 * executor is set first, so cues reached during ticks go to the dispatcher rather than the
 * player's default no-op consumer.
 */
package com.example.musicengine;

import com.example.musicengine.audio.SongData;
import com.example.musicengine.audio.SongManager;
import com.example.musicengine.audio.SongPlayer;
import com.example.musicengine.command.CommandDispatcher;
import com.example.musicengine.gui.SongEditorScreen;
import com.example.musicengine.util.SongStorage;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

/**
 * Punto de entrada del lado cliente.
 *
 * Aquí se cablean:
 *   - El tick del reproductor (para los cues en tiempo real).
 *   - La tecla global para abrir el editor.
 *   - El comando /musicengine.
 */
@Environment(EnvType.CLIENT)
public class MusicEngineClient implements ClientModInitializer {

    /**
     * Static so that the tick lambda can read it. It stays null until onInitializeClient assigns
     * it, and the tick hook is registered only after that assignment.
     */
    private static class_304 openMenuKey;

    @Override
    public void onInitializeClient() {
        // Conectar el reproductor al ejecutor de comandos.
        SongManager.player().setCommandExecutor(CommandDispatcher::dispatch);

        // Tecla para abrir el editor (M).
        openMenuKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.musicengine.open_menu",
                class_3675.class_307.field_1668,
                77,
                "category.musicengine"
        ));

        // Tick del reproductor + atajo de teclado, cada tick del cliente.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Ticking here advances fades, end-of-track detection and time cues. SongPlayer.tick
            // returns at once unless the state is PLAYING, so calling it on every tick costs
            // little when nothing plays.
            SongManager.player().tick();

            // Each pass of this loop opens an editor only when client.field_1755 is null, so
            // repeated passes within one tick do not stack editors on an existing one.
            while (openMenuKey.method_1436()) {
                if (client.field_1755 == null) {
                    client.method_1507(new SongEditorScreen());
                }
            }
        });

        // Comandos del cliente:  /musicengine menu  |  /musicengine play <preset>  |  /musicengine stop
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) ->
                dispatcher.register(
                        ClientCommandManager.literal("musicengine")
                                .then(ClientCommandManager.literal("menu")
                                        .executes(ctx -> {
                                            class_310.method_1551().method_18858(() ->
                                                    class_310.method_1551().method_1507(new SongEditorScreen()));
                                            return 1;
                                        }))
                                .then(ClientCommandManager.literal("play")
                                        .then(ClientCommandManager.argument("preset", StringArgumentType.string())
                                                .executes(ctx -> {
                                                    // A null result from SongStorage.load means no
                                                    // preset of that name exists. The command then sends
                                                    // an error and returns 0 instead of 1.
                                                    String name = StringArgumentType.getString(ctx, "preset");
                                                    SongData data = SongStorage.load(name);
                                                    if (data == null) {
                                                        ctx.getSource().sendError(
                                                                class_2561.method_43470("No existe el preset: " + name));
                                                        return 0;
                                                    }
                                                    // loadAndPlay stops and releases whatever was
                                                    // playing before trying the new preset. A failed
                                                    // start therefore still leaves the previous song
                                                    // stopped.
                                                    SongManager.loadAndPlay(data);
                                                    // Nothing plays when the source is blank or could
                                                    // not be started.
                                                    if (SongManager.player().getState() != SongPlayer.State.PLAYING) {
                                                        ctx.getSource().sendError(
                                                                class_2561.method_43470("No se pudo reproducir: " + name));
                                                        return 0;
                                                    }
                                                    // The feedback shows the preset's displayName, not
                                                    // the typed name. For example, "/musicengine play
                                                    // intro" reports "Reproduciendo: Sin titulo" when
                                                    // the saved preset kept the default title.
                                                    ctx.getSource().sendFeedback(
                                                            class_2561.method_43470("Reproduciendo: " + data.displayName));
                                                    return 1;
                                                })))
                                .then(ClientCommandManager.literal("stop")
                                        .executes(ctx -> {
                                            // stop resets the position to zero and clears cue
                                            // triggers, so a later play starts from the beginning.
                                            // The command reports success even when nothing was
                                            // playing.
                                            SongManager.player().stop();
                                            ctx.getSource().sendFeedback(
                                                    class_2561.method_43470("Cancion detenida."));
                                            return 1;
                                        }))
                ));
    }
}
