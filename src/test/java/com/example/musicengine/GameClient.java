package com.example.musicengine;

import com.example.musicengine.audio.SongManager;
import com.example.musicengine.util.SongStorage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.client.main.Main;

/** The mod booted once as the stand-in game client boots it, and that client driven by typed lines. */
public final class GameClient {

    public static final class_310 CLIENT;
    /** What the mod logged while it was loaded. */
    public static final String BOOT_LOG;

    static {
        // Everything written to standard error while the mod boots is captured here and becomes
        // BOOT_LOG.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            CLIENT = Main.boot();
        } catch (Exception e) {
            // If boot fails, the class never initializes and every later use of GameClient fails
            // with NoClassDefFoundError.
            throw new ExceptionInInitializerError(e);
        } finally {
            // Restored even when boot throws, so later output is not swallowed.
            System.setErr(err);
        }
        BOOT_LOG = log.toString();
    }

    private GameClient() {}

    /** No screen, no song playing, no chat, no presets. */
    public static void reset() throws IOException {
        CLIENT.method_1507(null);
        SongManager.player().stop();
        CLIENT.tasks.clear();
        CLIENT.chat.clear();
        sent().clear();
        // Must match the presets folder SongStorage uses, which it keeps private.
        Path presets = SongStorage.songsDir().resolveSibling("presets");
        if (Files.exists(presets)) {
            try (Stream<Path> files = Files.walk(presets)) {
                // Reverse order deletes files before the folder that holds them; the presets
                // folder itself goes too, and failed deletes are ignored.
                files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
    }

    public static void input(String line) {
        Main.handle(CLIENT, line);
    }

    public static void tick() {
        Main.tick(CLIENT);
    }

    /** The commands that reached the server. */
    public static List<String> sent() {
        return CLIENT.field_1724.field_3944.sent;
    }

    /**
     * First widget whose message matches exactly; a miss fails the test with the text that was
     * looked for.
     */
    public static class_339 widget(String message) {
        return CLIENT.field_1755.children.stream().filter(w -> w.message.toString().equals(message))
                .findFirst().orElseThrow(() -> new AssertionError("no widget " + message));
    }

    /**
     * Matches the field's current text, so after retype the field is found by its new text.
     */
    public static class_342 field(String text) {
        return CLIENT.field_1755.children.stream()
                .filter(w -> w instanceof class_342 f && f.method_1882().equals(text)).map(w -> (class_342) w)
                .findFirst().orElseThrow(() -> new AssertionError("no field " + text));
    }

    public static void click(String message) {
        click(widget(message), 0.5, 0);
    }

    /** A click at that fraction of the widget's width, half-way down. */
    public static void click(class_339 widget, double along, int button) {
        // x is left + along × width, y is top + height / 2 in integer division; a widget at x 10,
        // width 200, along 0.25 is clicked at x 60.0.
        input("click " + (widget.method_46426() + along * widget.method_25368()) + " "
                + (widget.method_46427() + widget.method_25364() / 2) + " " + button);
    }

    /** Focuses the field, empties it and types the text. */
    public static void retype(class_342 field, String text) {
        // The click focuses the field so the keys below reach it.
        click(field, 0.5, 0);
        while (!field.method_1882().isEmpty()) input("key 259");
        input("type " + text);
    }
}
