/*
 * Drives the shared SongPlayer through ticks and seeks and checks cue firing, stopping at the
 * song's duration, fade volumes on the backend player and the manual fade-out started from the
 * editor. song builds a preset named Prueba with a demo.mp3 source and the given duration and fade
 * lengths in milliseconds. volume reads the volume last set on the latest backend player. Each
 * test starts from GameClient.reset.
 */
package com.example.musicengine.audio;

import static com.example.musicengine.GameClient.input;
import static com.example.musicengine.GameClient.sent;
import static com.example.musicengine.GameClient.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.musicengine.GameClient;
import com.example.musicengine.gui.SongEditorScreen;
import com.example.musicengine.util.SongStorage;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.watermedia.api.player.videolan.VideoPlayer;

class SongPlayerTest {

    private final SongPlayer player = SongManager.player();

    @BeforeEach
    void reset() throws Exception {
        GameClient.reset();
    }

    private static SongData song(long durationMs, long fadeInMs, long fadeOutMs) {
        SongData data = new SongData("Prueba", "demo.mp3");
        data.durationMs = durationMs;
        data.fadeInMs = fadeInMs;
        data.fadeOutMs = fadeOutMs;
        return data;
    }

    private static int volume() {
        return VideoPlayer.latest.volume;
    }

    @Test
    void aCueFiresOnceWhenItsTimeComesAndReachesTheServerWithoutItsSlash() throws Exception {
        SongData data = song(0, 0, 0);
        // The cue is written with its slash; what reaches the server is checked below without it.
        data.addCue(300, "/say hola");
        // A cue at 0 whose command is a single space: it never shows up in the sent list.
        data.addCue(0, " ");
        SongStorage.save(data);
        input("/musicengine play Prueba");
        tick();
        tick();
        assertEquals(List.of(), sent());
        // Waiting 400 ms of real time passes the 300 ms cue, so the position follows the clock;
        // three more ticks must still send it exactly once.
        Thread.sleep(400);
        tick();
        tick();
        tick();
        assertEquals(List.of("say hola"), sent());
    }

    @Test
    void theSongStopsAtItsDuration() {
        // loadAndPlay takes a SongData directly, with no saved preset.
        SongManager.loadAndPlay(song(10000, 0, 0));
        player.seekTo(9000);
        tick();
        assertEquals(SongPlayer.State.PLAYING, player.getState());
        // At 9000 of 10000 it still plays; reaching 10000 exactly stops it and sets the position
        // back to 0.
        player.seekTo(10000);
        tick();
        assertEquals(SongPlayer.State.STOPPED, player.getState());
        assertEquals(0, player.getCurrentPositionMs());
    }

    @Test
    void fadesSetTheBackendVolume() {
        // Fade in 1000 ms, fade out 2000 ms over 10000: the volume starts at 0, is near half at
        // 500, full 100 at 5000, and near half again at 9000, 1000 ms into the 2000 ms fade-out.
        SongManager.loadAndPlay(song(10000, 1000, 2000));
        assertEquals(0, volume());
        player.seekTo(500);
        tick();
        assertTrue(volume() >= 30 && volume() <= 70, "fade-in: " + volume());
        player.seekTo(5000);
        tick();
        assertEquals(100, volume());
        player.seekTo(9000);
        tick();
        assertTrue(volume() >= 30 && volume() <= 70, "fade-out: " + volume());
    }

    @Test
    void playResumesAtTheVolumeOfItsPosition() {
        // play must set the volume for its position at once, before any tick: at 5000 it is 100;
        // at 9500, 500 ms remain of the 2000 ms fade-out, and 500/2000 of 100 gives 25.
        SongManager.loadAndPlay(song(10000, 1000, 2000));
        player.pause();
        player.seekTo(5000);
        player.play();
        assertEquals(100, volume());
        player.pause();
        player.seekTo(9500);
        player.play();
        assertEquals(25, volume());
    }

    @Test
    void fadeOutNowLowersTheVolumeThenStops() throws Exception {
        // A 400 ms fade-out and no duration; the editor button starts the fade at once. At about
        // 200 ms the volume is between 10 and 90, and by about 500 ms the song has stopped.
        SongManager.loadAndPlay(song(0, 0, 400));
        GameClient.CLIENT.method_1507(new SongEditorScreen());
        GameClient.click("Fade out AHORA");
        assertTrue(player.isManualFadeOutActive());
        Thread.sleep(200);
        tick();
        assertTrue(volume() > 10 && volume() < 90, "fade out: " + volume());
        Thread.sleep(300);
        tick();
        assertEquals(SongPlayer.State.STOPPED, player.getState());
    }

    @Test
    void skipClampsAndSeekingReArmsCues() {
        // Checked while paused: skipping back from 0 stays at 0, and skipping past the end stops
        // at the duration, 20000.
        SongData data = song(20000, 0, 0);
        data.addCue(1000, "say uno");
        SongManager.loadAndPlay(data);
        player.pause();
        player.skip(-5000);
        assertEquals(0, player.getCurrentPositionMs());
        player.skip(30000);
        assertEquals(20000, player.getCurrentPositionMs());

        // Playing on from 2000 passes the 1000 cue without firing it; seeking back to 1000 arms it
        // again, so the next ticks send it.
        player.seekTo(2000);
        player.play();
        tick();
        tick();
        assertEquals(List.of(), sent());
        player.seekTo(1000);
        tick();
        tick();
        assertEquals(List.of("say uno"), sent());
    }
}
