/*
 * Main editing screen for one song. It ties a SongData to controls for its source, duration, fades
 * and cue points, and to transport controls that call the shared player from SongManager. Playback
 * buttons act on the player at once, while the duration and fade buttons only change fields of
 * data. The timeline, the cue list screen and the add-cue button all write into the same data
 * object. The source text reaches data only when the song is loaded into the player or a preset is
 * saved.
 */
package com.example.musicengine.gui;

import com.example.musicengine.audio.SongData;
import com.example.musicengine.audio.SongManager;
import com.example.musicengine.audio.SongPlayer;
import com.example.musicengine.util.SongStorage;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class SongEditorScreen extends class_437 {

    /**
     * Not final: it is set by the constructor, filled in by method_25426 when still null, or
     * replaced by the saved-preset button.
     */
    private SongData data;
    private TimelineWidget timeline;
    private class_342 sourceField;
    /**
     * The timeline's right-click callback reads this field when the click happens, so the new cue
     * uses whatever command is typed at that moment.
     */
    private class_342 cueCommandField;
    private class_4185 playPauseButton;
    private class_4185 fadeOutNowButton;

    public SongEditorScreen() {
        super(class_2561.method_43470("Nebusic Engine"));
    }

    /**
     * Edits the given data. The no-argument form instead takes the player's current data when
     * method_25426 runs.
     */
    public SongEditorScreen(SongData existing) {
        this();
        this.data = existing;
    }

    @Override
    protected void method_25426() {
        // Falls back first to the player's loaded song, then to a new empty song, so the code
        // below can treat data as non-null. A data value already set on entry is kept.
        if (data == null) {
            data = SongManager.player().getData();
        }
        if (data == null) {
            data = new SongData("Nueva cancion", "");
        }

        int centerX = this.field_22789 / 2;
        int top = 30;

        sourceField = new class_342(this.field_22793, centerX - 150, top, 300, 20, class_2561.method_43470("Fuente"));
        sourceField.method_1852(data.source);
        sourceField.method_1880(512);
        this.method_37063(sourceField);

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Cargar en el reproductor"), b -> {
            // The source text is copied into data only when this button or "Guardar preset" is
            // pressed; typing alone changes nothing.
            data.source = sourceField.method_1882();
            SongManager.player().load(data);
        }).method_46434(centerX - 150, top + 25, 300, 20).method_46431());

        // The timeline asks the player for the position and seeks through it on every call rather
        // than holding a value. A right-click adds a cue with the typed command, or an empty one
        // while the field is null.
        timeline = new TimelineWidget(centerX - 150, top + 55, 300, 20, data,
                () -> SongManager.player().getCurrentPositionMs(),
                ms -> SongManager.player().seekTo(ms),
                ms -> data.addCue(ms, cueCommandField != null ? cueCommandField.method_1882() : ""));
        this.method_37063(timeline);

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Duracion -5s"), b -> {
            // Clamped at zero: 3000 minus 5000 gives 0. The increase has no upper limit.
            data.durationMs = Math.max(0, data.durationMs - 5000);
        }).method_46434(centerX - 150, top + 80, 145, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Duracion +5s"), b -> {
            data.durationMs += 5000;
        }).method_46434(centerX + 5, top + 80, 145, 20).method_46431());

        // The label is chosen from the player's state when the button is created. After that,
        // togglePlayPause and Stop keep it in step.
        playPauseButton = class_4185.method_46430(class_2561.method_43470(
                SongManager.player().getState() == SongPlayer.State.PLAYING ? "Pause" : "Play"), b -> togglePlayPause())
                .method_46434(centerX - 150, top + 105, 95, 20).method_46431();
        this.method_37063(playPauseButton);

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Stop"), b -> {
            SongManager.player().stop();
            // Reset to Play, the label togglePlayPause shows for any state other than PLAYING.
            playPauseButton.method_25355(class_2561.method_43470("Play"));
        }).method_46434(centerX - 50, top + 105, 95, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Cerrar"), b -> {
            this.method_25419();
        }).method_46434(centerX + 50, top + 105, 100, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("<< Retroceder 10s"), b -> {
            // skip receives a signed offset in milliseconds: -10000 here, +10000 below.
            SongManager.player().skip(-10000);
        }).method_46434(centerX - 150, top + 130, 145, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Adelantar 10s >>"), b -> {
            SongManager.player().skip(10000);
        }).method_46434(centerX + 5, top + 130, 145, 20).method_46431());

        // Control de volumen por usuario
        this.method_37063(new class_357(centerX - 150, top + 155, 300, 20,
                class_2561.method_43470("Volumen"), SongManager.player().getUserVolume()) {
            @Override
            protected void method_25346() {
                // The label shows field_22753 times 100, truncated: 0.755 reads as 75%.
                this.method_25355(class_2561.method_43470("Volumen: " + (int) (this.field_22753 * 100) + "%"));
            }
            @Override
            protected void method_25344() {
                // Passes the value straight to the player's user volume, not to the song data.
                SongManager.player().setUserVolume((float) this.field_22753);
            }
        });

        // Fade in
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Fade in -1s"), b -> {
            // Fade lengths clamp at zero when lowered and have no upper limit. They only change
            // data, which the timeline then draws.
            data.fadeInMs = Math.max(0, data.fadeInMs - 1000);
        }).method_46434(centerX - 150, top + 180, 95, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Fade in +1s"), b -> {
            data.fadeInMs += 1000;
        }).method_46434(centerX - 50, top + 180, 95, 20).method_46431());

        // Fade out (automatico al final)
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Fade out -1s"), b -> {
            data.fadeOutMs = Math.max(0, data.fadeOutMs - 1000);
        }).method_46434(centerX - 150, top + 205, 95, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Fade out +1s"), b -> {
            data.fadeOutMs += 1000;
        }).method_46434(centerX - 50, top + 205, 95, 20).method_46431());

        // Fade out manual ahora mismo
        fadeOutNowButton = class_4185.method_46430(class_2561.method_43470("Fade out AHORA"), b -> {
            SongManager.player().triggerFadeOutNow();
        }).method_46434(centerX + 50, top + 205, 100, 20).method_46431();
        this.method_37063(fadeOutNowButton);

        cueCommandField = new class_342(this.field_22793, centerX - 150, top + 235, 300, 20,
                class_2561.method_43470("Comando del proximo cue (sin /)"));
        cueCommandField.method_1880(256);
        this.method_37063(cueCommandField);

        this.method_37063(class_4185.method_46430(class_2561.method_43470("+ Anadir cue en tiempo actual"), b -> {
            long pos = SongManager.player().getCurrentPositionMs();
            // Adds a cue at the current playback position, then clears the field for the next cue.
            data.addCue(pos, cueCommandField.method_1882());
            cueCommandField.method_1852("");
        }).method_46434(centerX - 150, top + 260, 195, 20).method_46431());

        // The count in the label is taken when the button is created. The list screen gets this
        // screen as its parent and the same data object, so its edits are already in data when it
        // returns.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Editar cues (" + data.cuePoints.size() + ")"), b -> {
            field_22787.method_1507(new CuePointListScreen(this, data));
        }).method_46434(centerX + 50, top + 260, 100, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Guardar preset"), b -> {
            // Copies the typed source first so the saved preset matches the field.
            data.source = sourceField.method_1882();
            SongStorage.save(data);
        }).method_46434(centerX - 150, top + 290, 145, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Reproducir preset guardado"), b -> {
            List<String> names = SongStorage.listPresetNames();
            if (!names.isEmpty()) {
                // Loads the last name in the order listPresetNames returns it. A null result
                // leaves the current data untouched.
                SongData loaded = SongStorage.load(names.get(names.size() - 1));
                if (loaded != null) {
                    data = loaded;
                    SongManager.loadAndPlay(loaded);
                    // Called after data is replaced. The loaded song stays in place because
                    // method_25426 keeps a data that is already set.
                    this.method_41843();
                }
            }
        }).method_46434(centerX + 5, top + 290, 145, 20).method_46431());
    }

    private void togglePlayPause() {
        SongPlayer player = SongManager.player();
        if (player.getState() == SongPlayer.State.PLAYING) {
            player.pause();
            playPauseButton.method_25355(class_2561.method_43470("Play"));
        } else {
            player.play();
            playPauseButton.method_25355(class_2561.method_43470("Pause"));
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_25420(context, mouseX, mouseY, delta);
        super.method_25394(context, mouseX, mouseY, delta);

        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 10, 0xFFFFFF);

        long pos = SongManager.player().getCurrentPositionMs();
        // Shown as position over duration: 65000 and 180000 ms read "01:05 / 03:00".
        long dur = (data != null) ? data.durationMs : 0;
        String time = formatMs(pos) + " / " + formatMs(dur);
        context.method_27534(this.field_22793, class_2561.method_43470(time), this.field_22789 / 2, 89, 0xAAAAAA);

        if (SongManager.player().isManualFadeOutActive()) {
            context.method_27534(this.field_22793, class_2561.method_43470("Fade out en curso..."),
                    this.field_22789 / 2, this.field_22790 - 34, 0xFFAA55);
        }

        context.method_27535(this.field_22793,
                class_2561.method_43470("Click en la linea = ir a ese punto | Click derecho = anadir cue rapido"),
                this.field_22789 / 2 - 150, this.field_22790 - 20, 0x808080);
    }

    /**
     * Truncates to whole seconds, so 65999 ms gives "01:05". Minutes are not folded into hours, so
     * 6000000 ms gives "100:00". CuePointListScreen uses it too.
     */
    static String formatMs(long ms) {
        long totalSeconds = ms / 1000;
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    @Override
    public boolean method_25421() { return false; }
}
