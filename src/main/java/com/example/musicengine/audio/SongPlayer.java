package com.example.musicengine.audio;

import com.example.musicengine.MusicEngineMod;
import com.example.musicengine.util.SongStorage;

import java.net.URI;
import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

import org.watermedia.api.player.videolan.VideoPlayer;
import org.watermedia.videolan4j.factory.MediaPlayerFactory;

/**
 * Reproductor singleton de la canción actual.
 * Controla: reproducción, pausa, salto, volumen, fades y cues de tiempo.
 *
 * Backend: WATERMEDIA VideoPlayer (audio real via VLC).
 * Si WATERMEDIA/VLC no se puede inicializar, se registra el error
 * para no crashear el cliente.
 *
 * Tick() se llama desde el ClientTickEvents en MusicEngineClient (20 Hz).
 */
@Environment(EnvType.CLIENT)
public class SongPlayer {

    /**
     * Only PLAYING advances position, applies fades and fires cues.
     */
    @Environment(EnvType.CLIENT)
    public enum State { STOPPED, PLAYING, PAUSED }

    private SongData data;
    private State state = State.STOPPED;

    // Milisegundos de reloj real; la posicion actual se calcula a partir de ellos.
    private long startedAtMs = 0;
    /**
     * Position held while paused or stopped; play resumes from it.
     */
    private long pausedAtMs = 0;

    /**
     * Reset to the preset's baseVolume on every load, then clamped to 0..1 by setUserVolume.
     */
    private float userVolume = 1f;

    private VideoPlayer waterPlayer;

    // Fabrica de VLC compartida, creada la primera vez que se necesita.
    private static MediaPlayerFactory FACTORY;

    private Runnable onFinishCallback;
    /**
     * Default no-op so cues are silently dropped until an executor is set.
     */
    private Consumer<String> commandExecutor = cmd -> { };

    public void setOnFinish(Runnable r) { this.onFinishCallback = r; }

    /**
     * Created lazily and kept for the whole session, shared by all VideoPlayer instances.
     */
    private static MediaPlayerFactory factory() {
        if (FACTORY == null) {
            FACTORY = new MediaPlayerFactory(new String[0]);
        }
        return FACTORY;
    }

    // ---------- Carga ----------

    public void load(SongData song) {
        // Stopping first resets position and triggers, so the new song starts from zero.
        stop();
        this.data = song;
        this.userVolume = song.baseVolume;
        this.manualFadeOutStartedAtMs = -1;

        // Importante liberar el player anterior para no perder recursos nativos de VLC
        if (waterPlayer != null) {
            waterPlayer.release();
            waterPlayer = null;
        }

        // With a blank source no native player exists, so play() becomes a no-op.
        if (song.source == null || song.source.isBlank()) {
            return;
        }
        try {
            // The client itself serves as the executor for the player's callbacks.
            waterPlayer = new VideoPlayer(factory(), class_310.method_1551());

            // Las URLs se usan tal cual; lo demas es un archivo del directorio de canciones.
            URI uri = song.source.startsWith("http")
                    ? URI.create(song.source)
                    : SongStorage.songsDir().resolve(song.source).toUri();
            MusicEngineMod.LOGGER.info("[MusicEngine] Intentando reproducir URI: " + uri);
            waterPlayer.start(uri);
            MusicEngineMod.LOGGER.info("[MusicEngine] waterPlayer.start() no lanzo excepcion.");
        } catch (Throwable e) {
            MusicEngineMod.LOGGER.error("[MusicEngine] No se pudo inicializar WATERMEDIA/VLC para: " + song.source
                    + " -- revisa si VLC esta instalado en esta PC, o configura config/watermedia/custom_vlc_path.txt",
                    e);
            // Without a started player, play() stays a no-op instead of running cues in silence.
            if (waterPlayer != null) waterPlayer.release();
            waterPlayer = null;
        }
    }

    // ---------- Control de reproduccion ----------

    public void play() {
        if (data == null || waterPlayer == null) return;
        state = State.PLAYING;
        // Backdates the start time by the resume offset; e.g. resuming at 5000 ms makes position
        // read 5000 immediately.
        startedAtMs = System.currentTimeMillis() - pausedAtMs;
        // Solo quedan pendientes los cues a partir de la posicion de reanudacion.
        for (CuePoint c : data.cuePoints) {
            // Cues strictly before the resume point count as already fired; one exactly at it
            // fires on the next tick.
            c.triggered = c.timeMs < pausedAtMs;
        }
        manualFadeOutStartedAtMs = -1;
        waterPlayer.play();
        // Applies the volume of the resume position, so fades hold from the first moment.
        applyVolume(computeEffectiveVolume(pausedAtMs));
    }

    public void pause() {
        if (state != State.PLAYING) return;
        // Freezes the position before the state change, because afterwards the getter returns
        // pausedAtMs.
        pausedAtMs = getCurrentPositionMs();
        state = State.PAUSED;
        if (waterPlayer != null) waterPlayer.pause();
    }

    public void stop() {
        state = State.STOPPED;
        pausedAtMs = 0;
        startedAtMs = 0;
        manualFadeOutStartedAtMs = -1;
        if (data != null) data.resetTriggers();
        if (waterPlayer != null) waterPlayer.stop();
    }

    /** Salta a la posicion dada (ms). Recalcula que cues ya se dispararon. */
    public void seekTo(long ms) {
        // Updating both fields keeps the position correct whether playing or paused.
        pausedAtMs = ms;
        startedAtMs = System.currentTimeMillis() - ms;
        if (waterPlayer != null) waterPlayer.seekTo(ms);

        if (data != null) {
            for (CuePoint c : data.cuePoints) {
                // Same rule as play: cues before the target are skipped, ones at or after it
                // remain pending.
                c.triggered = c.timeMs < ms;
            }
        }
    }

    /**
     * Clamps to 0 and, when the duration is known, to durationMs; e.g. at 1000 ms a skip of -5000
     * lands on 0.
     */
    public void skip(long deltaMs) {
        if (data == null) return;
        long newPos = getCurrentPositionMs() + deltaMs;
        if (newPos < 0) newPos = 0;
        if (data.durationMs > 0 && newPos > data.durationMs) newPos = data.durationMs;
        seekTo(newPos);
    }

    public void setUserVolume(float v) {
        this.userVolume = Math.max(0f, Math.min(1f, v));
    }

    public float getUserVolume() { return userVolume; }

    public State getState() { return state; }
    public SongData getData() { return data; }

    /** Tiempo actual desde el inicio de la cancion, en ms. */
    public long getCurrentPositionMs() {
        if (state == State.PLAYING) {
            // Wall-clock based, so it keeps advancing even if the native player stalls or buffers.
            return System.currentTimeMillis() - startedAtMs;
        }
        return pausedAtMs;
    }

    // Usado por triggerFadeOutNow() para detener la cancion progresivamente.
    private long manualFadeOutStartedAtMs = -1;
    /**
     * Always positive once a manual fade starts, so the division in computeEffectiveVolume never
     * divides by zero.
     */
    private long manualFadeOutDurationMs = 0;

    public void triggerFadeOutNow() {
        if (state != State.PLAYING || data == null) return;
        // Usa el fadeOut del preset si existe, o 3 segundos por defecto.
        this.manualFadeOutDurationMs = data.fadeOutMs > 0 ? data.fadeOutMs : 3000;
        this.manualFadeOutStartedAtMs = System.currentTimeMillis();
    }

    /** True si actualmente hay un fade-out manual en curso. */
    public boolean isManualFadeOutActive() {
        return manualFadeOutStartedAtMs >= 0;
    }

    // ---------- Tick principal (20 Hz) ----------

    public void setCommandExecutor(Consumer<String> executor) {
        this.commandExecutor = executor != null ? executor : cmd -> { };
    }

    public void tick() {
        // Paused or stopped songs neither fade nor fire cues.
        if (state != State.PLAYING || data == null) return;

        long pos = getCurrentPositionMs();

        if (manualFadeOutStartedAtMs >= 0) {
            long elapsed = System.currentTimeMillis() - manualFadeOutStartedAtMs;
            // Once the manual fade ends, the song stops and reports completion like a natural end.
            if (elapsed >= manualFadeOutDurationMs) {
                stop();
                if (onFinishCallback != null) onFinishCallback.run();
                return;
            }
        }

        // Fin de la pista (solo si no hay un fade-out manual en curso)
        if (manualFadeOutStartedAtMs < 0 && data.durationMs > 0 && pos >= data.durationMs) {
            stop();
            if (onFinishCallback != null) onFinishCallback.run();
            return;
        }

        // Volumen con fade-in / fade-out
        float vol = computeEffectiveVolume(pos);
        applyVolume(vol);

        // Cues en tiempo
        for (CuePoint c : data.cuePoints) {
            // Several cues can fire in one tick if their times fell between ticks.
            if (!c.triggered && pos >= c.timeMs) {
                c.triggered = true;
                commandExecutor.accept(c.command);
            }
        }
    }

    /**
     * Takes the lowest of fade-in, preset fade-out and manual fade factors, times user volume;
     * e.g. volume 0.8 at 500 ms into a 1000 ms fade-in gives 0.4.
     */
    private float computeEffectiveVolume(long pos) {
        float fadeFactor = 1f;

        // Fade-in al inicio de la pista.
        if (data.fadeInMs > 0 && pos < data.fadeInMs) {
            fadeFactor = Math.min(fadeFactor, (float) pos / data.fadeInMs);
        }

        // Fade-out
        if (data.fadeOutMs > 0 && data.durationMs > 0) {
            long remaining = data.durationMs - pos;
            if (remaining < data.fadeOutMs) {
                // Clamped at 0 because position can pass durationMs before the end check stops
                // playback.
                float fadeOutFactor = Math.max(0f, (float) remaining / data.fadeOutMs);
                fadeFactor = Math.min(fadeFactor, fadeOutFactor);
            }
        }

        // Fade-out manual
        if (manualFadeOutStartedAtMs >= 0) {
            long elapsed = System.currentTimeMillis() - manualFadeOutStartedAtMs;
            float manualFactor = Math.max(0f, 1f - ((float) elapsed / manualFadeOutDurationMs));
            fadeFactor = Math.min(fadeFactor, manualFactor);
        }

        return userVolume * fadeFactor;
    }

    private void applyVolume(float effectiveVolume) {
        if (waterPlayer != null) {
            // Scales 0..1 to the backend's 0..100 integer volume, truncating fractions.
            waterPlayer.setVolume((int)(effectiveVolume * 100));
        }
    }
}
