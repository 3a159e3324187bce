package com.example.musicengine.audio;

import java.util.ArrayList;
import java.util.List;

/**
 * Representa una canción configurable (preset) del Nebusic Engine.
 */
public class SongData {

    /** Nombre amigable del preset, mostrado al reproducirlo con /musicengine. */
    public String displayName = "Sin titulo";

    /**
     * Origen del audio. Admite:
     *  - Archivo local en el directorio de canciones  (ej. "cancion.mp3")
     *  - URL directa                                  (ej. "https://...")
     */
    public String source = "";

    /** Duracion total en milisegundos. */
    public long durationMs = 0;

    /** Volumen base del preset (0.0 - 1.0). */
    public float baseVolume = 1.0f;

    /** Fade-in / fade-out en milisegundos. */
    public long fadeInMs = 0;
    /**
     * Fade-out is measured back from durationMs, so it only applies when durationMs is positive.
     */
    public long fadeOutMs = 0;

    /**
     * Order does not matter; every tick scans the whole list.
     */
    public List<CuePoint> cuePoints = new ArrayList<>();

    public SongData() {}

    public SongData(String displayName, String source) {
        this.displayName = displayName;
        this.source = source;
    }

    public void addCue(long timeMs, String command) {
        cuePoints.add(new CuePoint(timeMs, command));
    }

    /**
     * Makes every cue fire again on the next run from the start.
     */
    public void resetTriggers() {
        for (CuePoint c : cuePoints) {
            c.triggered = false;
        }
    }
}
