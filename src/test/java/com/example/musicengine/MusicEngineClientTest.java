/*
 * Tests the mod end to end through the shared GameClient: what booting logged and registered, the
 * stop, play and menu branches of the musicengine command, and the key that opens the editor. Each
 * test starts from GameClient.reset, so a screen, the player state, chat lines, sent commands or
 * saved presets left by an earlier test do not carry over. input sends one typed line and tick
 * runs one client tick; opening a screen is only checked after a tick.
 */
package com.example.musicengine;

import static com.example.musicengine.GameClient.CLIENT;
import static com.example.musicengine.GameClient.input;
import static com.example.musicengine.GameClient.sent;
import static com.example.musicengine.GameClient.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.musicengine.audio.SongData;
import com.example.musicengine.audio.SongManager;
import com.example.musicengine.audio.SongPlayer;
import com.example.musicengine.gui.SongEditorScreen;
import com.example.musicengine.util.SongStorage;

import java.util.List;

import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2561;
import net.minecraft.class_437;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.watermedia.api.player.videolan.VideoPlayer;

class MusicEngineClientTest {

    @BeforeEach
    void reset() throws Exception {
        GameClient.reset();
    }

    @Test
    void loadingRunsBothEntrypointsAndRegistersTheCommandAndTheKey() {
        // BOOT_LOG holds what went to standard error while the client booted, captured once for
        // every test in the run.
        assertTrue(GameClient.BOOT_LOG.contains("Nebusic Engine inicializado."));
        // The mod's binding must be among those registered through the helper; it is found by its
        // key code, 77.
        assertTrue(KeyBindingHelper.REGISTERED.stream().anyMatch(k -> k.code == 77));
        // A leading slash makes the line a command; stop works with nothing playing and answers
        // with one chat line.
        input("/musicengine stop");
        assertEquals(List.of("Cancion detenida."), CLIENT.chat);
        // As a client command it never reaches the server, so nothing is sent.
        assertEquals(List.of(), sent());
    }

    @Test
    void playStartsASavedPresetAndAnUnknownNameFails() throws Exception {
        // play finds presets by display name, so saving one is all the setup it needs.
        SongStorage.save(new SongData("Mi cancion", "demo.mp3"));
        // The name holds a space, so it is quoted for the string argument to read it whole.
        input("/musicengine play \"Mi cancion\"");
        assertEquals(List.of("Reproduciendo: Mi cancion"), CLIENT.chat);
        assertEquals(SongPlayer.State.PLAYING, SongManager.player().getState());
        // The backend player is checked too, so the mod's state and the player's own state must
        // agree.
        assertEquals("reproduciendo", VideoPlayer.latest.state);

        // Running the dispatcher directly exposes the command's return value, which input does not
        // give back; an unknown preset returns 0, a failure.
        int result = CLIENT.field_1724.field_3944.clientCommands.execute("musicengine play nada",
                new FabricClientCommandSource());
        assertEquals(0, result);
        // Index 1 because the chat still holds the play line from above.
        assertEquals("(error) No existe el preset: nada", CLIENT.chat.get(1));
    }

    @Test
    void stopStopsTheSong() {
        SongStorage.save(new SongData("Corta", "demo.mp3"));
        input("/musicengine play Corta");
        input("/musicengine stop");
        assertEquals(SongPlayer.State.STOPPED, SongManager.player().getState());
        assertEquals("detenido", VideoPlayer.latest.state);
        // play then stop leaves two chat lines, and stop's is the second.
        assertEquals("Cancion detenida.", CLIENT.chat.get(1));
    }

    @Test
    void menuAndTheMKeyOpenTheEditorButNeverOverAnotherScreen() {
        // Both menu and the key open the editor, checked after the following tick.
        input("/musicengine menu");
        tick();
        assertInstanceOf(SongEditorScreen.class, CLIENT.field_1755);

        CLIENT.method_1507(null);
        input("key 77");
        tick();
        assertInstanceOf(SongEditorScreen.class, CLIENT.field_1755);

        // Here the key is pressed and another screen opens before the tick, so the editor must not
        // replace it.
        CLIENT.method_1507(null);
        input("key 77");
        class_437 other = new class_437(class_2561.method_43470("Otra")) { };
        CLIENT.method_1507(other);
        tick();
        assertSame(other, CLIENT.field_1755);
        // The press was taken: closing the other screen opens nothing.
        CLIENT.method_1507(null);
        tick();
        assertNull(CLIENT.field_1755);
    }
}
