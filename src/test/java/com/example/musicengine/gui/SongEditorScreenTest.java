/*
 * Tests the song editor screen by clicking its widgets by label. Each test resets the client and
 * opens the editor on a fresh SongData named Nueva cancion with an empty source, kept in data so
 * the test can read what the controls wrote into it; player is the manager's SongPlayer.
 */
package com.example.musicengine.gui;

import static com.example.musicengine.GameClient.CLIENT;
import static com.example.musicengine.GameClient.click;
import static com.example.musicengine.GameClient.input;
import static com.example.musicengine.GameClient.widget;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.musicengine.GameClient;
import com.example.musicengine.audio.SongData;
import com.example.musicengine.audio.SongManager;
import com.example.musicengine.audio.SongPlayer;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.watermedia.api.player.videolan.VideoPlayer;

class SongEditorScreenTest {

    private final SongPlayer player = SongManager.player();
    private SongData data;

    @BeforeEach
    void openEditor() throws Exception {
        GameClient.reset();
        data = new SongData("Nueva cancion", "");
        CLIENT.method_1507(new SongEditorScreen(data));
    }

    @Test
    void theControlsEditTheSongAndDriveThePlayer() {
        // Clicking the Fuente field focuses it, so the typed text goes into it; loading then
        // points the backend at that name under the mod's songs folder.
        click("Fuente");
        input("type demo.mp3");
        click("Cargar en el reproductor");
        assertTrue(VideoPlayer.latest.uri.toString().endsWith("/musicengine/songs/demo.mp3"));

        click("Duracion -5s");
        click("Fade in -1s");
        click("Fade out -1s");
        click("Duracion +5s");
        click("Duracion +5s");
        click("Fade in +1s");
        click("Fade out +1s");
        click("Fade out +1s");
        // Each button moves its field by the step on its label, and the three results are checked
        // together.
        assertEquals(List.of(10000L, 1000L, 2000L), List.of(data.durationMs, data.fadeInMs, data.fadeOutMs));

        click("Play");
        assertEquals(SongPlayer.State.PLAYING, player.getState());
        click("Pause");
        assertEquals(SongPlayer.State.PAUSED, player.getState());

        // A click a quarter of the way along the slider sets the user volume to 0.25, and the
        // slider's label then reads 25%.
        GameClient.click(widget("Volumen"), 0.25, 0);
        assertEquals(0.25f, player.getUserVolume());
        widget("Volumen: 25%");

        player.seekTo(4000);
        click("Comando del proximo cue (sin /)");
        input("type say hola");
        click("+ Anadir cue en tiempo actual");
        // The cue takes the player's position, 4000, and the typed command; the command field is
        // then emptied, found by its empty text.
        assertEquals(4000, data.cuePoints.get(0).timeMs);
        assertEquals("say hola", data.cuePoints.get(0).command);
        GameClient.field("");

        click("Stop");
        assertEquals(SongPlayer.State.STOPPED, player.getState());
    }

    @Test
    void aSavedPresetPlaysAgainFromTheEditor() {
        click("Fuente");
        input("type demo.mp3");
        // Fields set directly on data end up in the saved preset, as the later check of 30000
        // shows.
        data.durationMs = 30000;
        data.fadeInMs = 1000;
        data.fadeOutMs = 2000;
        data.addCue(1000, "say uno");
        data.addCue(2000, "say dos");
        click("Guardar preset");
        // A different song opens first, so the played preset, its duration and its two cues in the
        // button label all come from the saved file.
        CLIENT.method_1507(new SongEditorScreen(new SongData("Otra", "")));

        click("Reproducir preset guardado");
        assertEquals(SongPlayer.State.PLAYING, player.getState());
        assertEquals("Nueva cancion", player.getData().displayName);
        assertEquals(30000, player.getData().durationMs);
        widget("Editar cues (2)");
    }

    @Test
    void aLeftClickOnTheTimelineSeeksAndARightClickAddsACue() {
        data.durationMs = 10000;
        click("Fuente");
        input("type demo.mp3");
        click("Cargar en el reproductor");
        // A left click at half of a 10000 ms timeline seeks to 5000, both on the player and on the
        // backend.
        GameClient.click(widget("Timeline"), 0.5, 0);
        assertEquals(5000, player.getCurrentPositionMs());
        assertEquals(5000, VideoPlayer.latest.seekedToMs);

        click("Comando del proximo cue (sin /)");
        input("type say marca");
        // Button 1 at a quarter adds a cue at 2500 with the typed command, and the position stays
        // at 5000.
        GameClient.click(widget("Timeline"), 0.25, 1);
        assertEquals(2500, data.cuePoints.get(0).timeMs);
        assertEquals("say marca", data.cuePoints.get(0).command);
        assertEquals(5000, player.getCurrentPositionMs());
    }
}
