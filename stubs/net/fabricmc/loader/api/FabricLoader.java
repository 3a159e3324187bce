package net.fabricmc.loader.api;

import java.nio.file.Path;

/** Stand-in for Fabric Loader: the game's config folder is run/config under the working directory. */
public class FabricLoader {

    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return Path.of("run", "config").toAbsolutePath();
    }
}
