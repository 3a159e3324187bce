package com.example.musicengine.audio;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Solo del cliente: nunca referenciar esta clase desde código de servidor
 * o desde un event handler sin @Environment(CLIENT), o el server se quejara.
 */
@Environment(EnvType.CLIENT)
public class SongManager {

    /**
     * Single player shared by the whole client; loading a new song reuses it.
     */
    private static final SongPlayer PLAYER = new SongPlayer();

    private SongManager() {}

    public static SongPlayer player() {
        return PLAYER;
    }

    /** Carga un preset y lo reproduce desde cero. */
    public static void loadAndPlay(SongData data) {
        PLAYER.load(data);
        PLAYER.play();
    }
}
