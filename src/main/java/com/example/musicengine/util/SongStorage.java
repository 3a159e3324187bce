package com.example.musicengine.util;

import com.example.musicengine.MusicEngineMod;
import com.example.musicengine.audio.SongData;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Presets guardados como JSON en config/musicengine/presets/<nombre>.json,
 * y la carpeta de canciones locales en config/musicengine/songs/.
 */
public class SongStorage {

    /**
     * Presets are written indented, so each saved file can be read and edited by hand.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private SongStorage() {}

    /** Carpeta de los archivos de audio locales. */
    public static Path songsDir() {
        return FabricLoader.getInstance().getConfigDir().resolve(MusicEngineMod.MOD_ID).resolve("songs");
    }

    // The presets folder sits beside the songs folder.
    private static Path presetsDir() {
        // This folder is config/<MOD_ID>/presets; the tests rebuild the same path, so moving it
        // means changing them too.
        return songsDir().resolveSibling("presets");
    }

    /** El preset guardado con ese nombre, o null si no existe o no se puede leer. */
    public static SongData load(String name) {
        // Same name form that save builds from displayName, so load(data.displayName) finds what
        // save wrote.
        Path file = presetsDir().resolve(name + ".json");
        // A missing preset is not logged; only a file that exists but cannot be read is.
        if (!Files.isRegularFile(file)) return null;
        try (Reader reader = Files.newBufferedReader(file)) {
            return GSON.fromJson(reader, SongData.class);
        } catch (IOException | JsonParseException e) {
            MusicEngineMod.LOGGER.error("[MusicEngine] No se pudo leer el preset: " + name, e);
            return null;
        }
    }

    /** Guarda el preset con su displayName, creando las carpetas que falten. */
    public static void save(SongData data) {
        Path dir = presetsDir();
        try {
            // Does nothing when the folders already exist.
            Files.createDirectories(dir);
            // An existing file is truncated, so saving under the same displayName replaces that
            // preset.
            try (Writer writer = Files.newBufferedWriter(dir.resolve(data.displayName + ".json"))) {
                GSON.toJson(data, writer);
            }
        } catch (IOException e) {
            MusicEngineMod.LOGGER.error("[MusicEngine] No se pudo guardar el preset: " + data.displayName, e);
        }
    }

    /** Los nombres de los presets guardados, en orden alfabetico. */
    public static List<String> listPresetNames() {
        List<String> names = new ArrayList<>();
        Path dir = presetsDir();
        // No folder yet means no presets, not an error.
        if (!Files.isDirectory(dir)) return names;
        try (Stream<Path> files = Files.list(dir)) {
            // The .json suffix is cut so each name can be passed straight to load; sorting is
            // plain String order, so capitals come before lower case.
            files.map(p -> p.getFileName().toString())
                    .filter(f -> f.endsWith(".json"))
                    .map(f -> f.substring(0, f.length() - ".json".length()))
                    .sorted()
                    .forEach(names::add);
        } catch (IOException e) {
            MusicEngineMod.LOGGER.error("[MusicEngine] No se pudo listar los presets", e);
        }
        return names;
    }
}
