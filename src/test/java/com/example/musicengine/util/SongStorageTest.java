/*
 * Tests saving, listing and loading presets in the presets folder, which GameClient.reset empties
 * before each test.
 */
package com.example.musicengine.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.example.musicengine.GameClient;
import com.example.musicengine.audio.SongData;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SongStorageTest {

    @BeforeEach
    void reset() throws Exception {
        GameClient.reset();
    }

    @Test
    void saveListAndLoadAgree() {
        // Saved as B then A, the names come back sorted, and loading B returns its source,
        // duration and cue command.
        SongData data = new SongData("B cancion", "https://example.com/b.mp3");
        data.durationMs = 60000;
        data.addCue(1000, "say b");
        SongStorage.save(data);
        SongStorage.save(new SongData("A cancion", "a.mp3"));

        assertEquals(List.of("A cancion", "B cancion"), SongStorage.listPresetNames());
        SongData loaded = SongStorage.load("B cancion");
        assertEquals("https://example.com/b.mp3", loaded.source);
        assertEquals(60000, loaded.durationMs);
        assertEquals("say b", loaded.cuePoints.get(0).command);
    }

    @Test
    void anUnknownOrUnreadablePresetLoadsNull() throws Exception {
        // A missing file and a file that is not valid JSON both load as null rather than throwing.
        assertNull(SongStorage.load("nada"));
        Path presets = Files.createDirectories(SongStorage.songsDir().resolveSibling("presets"));
        Files.writeString(presets.resolve("roto.json"), "{ no es json");
        assertNull(SongStorage.load("roto"));
    }
}
