/*
 * Tests the cue list screen that opens from the editor's button, whose label carries the cue
 * count. Each test makes a fresh song with seven cues at 10 to 70 seconds running say 1 to say 7,
 * then opens the list. times reads the cue times back from the shared SongData, showing whether
 * the list wrote its edits into it. field finds a text field by its current text, so times shown
 * as mm:ss pick out the rows.
 */
package com.example.musicengine.gui;

import static com.example.musicengine.GameClient.CLIENT;
import static com.example.musicengine.GameClient.click;
import static com.example.musicengine.GameClient.field;
import static com.example.musicengine.GameClient.retype;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.example.musicengine.GameClient;
import com.example.musicengine.audio.CuePoint;
import com.example.musicengine.audio.SongData;
import com.example.musicengine.audio.SongManager;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CuePointListScreenTest {

    private SongData data;

    @BeforeEach
    void openCueList() throws Exception {
        GameClient.reset();
        data = new SongData("Nueva cancion", "");
        for (int i = 1; i <= 7; i++) {
            data.addCue(i * 10000L, "say " + i);
        }
        CLIENT.method_1507(new SongEditorScreen(data));
        click("Editar cues (7)");
        assertInstanceOf(CuePointListScreen.class, CLIENT.field_1755);
    }

    private List<Long> times() {
        return data.cuePoints.stream().map(c -> c.timeMs).toList();
    }

    @Test
    void editsAreKeptAcrossPagesAndSavingSortsThem() {
        // 2:30 is typed without the leading zero, and after paging away and back it shows as
        // 02:30, so the edit survives paging.
        retype(field("00:20"), "2:30");
        click("Siguientes >");
        retype(field("say 7"), "say siete");
        click("< Anteriores");
        field("02:30");

        SongManager.player().seekTo(42000);
        // Ahora gives the first row the player's position: 10000 becomes 42000, shown as 00:42.
        // With 20000 moved to 150000, saving sorts the seven times as listed.
        click("Ahora");
        field("00:42");
        click("Guardar y volver");

        assertInstanceOf(SongEditorScreen.class, CLIENT.field_1755);
        assertEquals(List.of(30000L, 40000L, 42000L, 50000L, 60000L, 70000L, 150000L), times());
        // Index 5 is the former say 7 cue at 70000, sixth once sorted.
        CuePoint last = data.cuePoints.get(5);
        assertEquals("say siete", last.command);
    }

    @Test
    void deleteAddCancelAndAnUnreadableTime() {
        retype(field("00:20"), "abc");
        // The first X removes the 10000 cue, while the row typed abc keeps its 20000.
        click("X");
        assertEquals(List.of(20000L, 30000L, 40000L, 50000L, 60000L, 70000L), times());

        SongManager.player().seekTo(5000);
        click("+ Agregar cue vacio");
        // The new empty cue takes the player's 5000 and is appended last, not sorted in.
        assertEquals(5000, data.cuePoints.get(6).timeMs);
        assertEquals("", data.cuePoints.get(6).command);

        retype(field("00:30"), "0:01");
        // Cancel drops the unsaved edit, so the row at 30000 keeps its time.
        click("Cancelar");
        assertInstanceOf(SongEditorScreen.class, CLIENT.field_1755);
        assertEquals(30000, data.cuePoints.get(1).timeMs);
    }
}
