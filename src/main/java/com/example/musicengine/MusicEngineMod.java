package com.example.musicengine;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Nebusic Engine — entrypoint común.
 *
 * Registra el ID y un log para confirmar la carga.
 */
public class MusicEngineMod implements ModInitializer {

    /**
     * Also used as the logger name.
     */
    public static final String MOD_ID = "musicengine";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        // Logged once at load to confirm the common entrypoint ran.
        LOGGER.info("Nebusic Engine inicializado.");
    }
}
