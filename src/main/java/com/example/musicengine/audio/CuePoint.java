package com.example.musicengine.audio;

/**
 * Punto de tiempo que, al alcanzarse durante la reproducción,
 * ejecuta un comando (sin barra, p.ej. "say Hola!").
 */
public class CuePoint {

    /**
     * Offset from the start of the song, compared against the player's current position.
     */
    public long timeMs;
    public String command;
    /**
     * Set once the cue has fired; the player recomputes it on play and seek.
     */
    public boolean triggered;

    public CuePoint() {}

    public CuePoint(long timeMs, String command) {
        this.timeMs = timeMs;
        this.command = command;
        this.triggered = false;
    }

    /**
     * The copy starts untriggered; the firing state is not carried over.
     */
    public CuePoint copy() {
        return new CuePoint(this.timeMs, this.command);
    }
}
