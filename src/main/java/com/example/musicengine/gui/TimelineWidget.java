/*
 * Draws the song's length as a bar and turns clicks on it into times. Pixel positions and times
 * convert linearly across the widget width, with durationMs taken as at least 1 so the math never
 * divides by zero. The widget reads the position through positionSupplier and reports clicks
 * through the two callbacks, and holds no playback state of its own. The SongData it draws is the
 * caller's object, so changes made elsewhere show on the next draw.
 */
package com.example.musicengine.gui;

import com.example.musicengine.audio.CuePoint;
import com.example.musicengine.audio.SongData;

import java.util.function.Consumer;
import java.util.function.LongSupplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_6382;

/**
 * Linea de tiempo clickeable: haz click para saltar a una posicion.
 * Las marcas amarillas indican donde tienes cue points. Click derecho
 * anade un cue en ese instante.
 */
@Environment(EnvType.CLIENT)
public class TimelineWidget extends class_339 {

    private final SongData data;
    private final LongSupplier positionSupplier;
    private final Consumer<Long> onSeek;
    private final Consumer<Long> onRightClickAdd;

    public TimelineWidget(int x, int y, int width, int height,
                          SongData data,
                          LongSupplier positionSupplier,
                          Consumer<Long> onSeek,
                          Consumer<Long> onRightClickAdd) {
        super(x, y, width, height, class_2561.method_43470("Timeline"));
        this.data = data;
        this.positionSupplier = positionSupplier;
        this.onSeek = onSeek;
        this.onRightClickAdd = onRightClickAdd;
    }

    /**
     * Inverse of msToX, clamped to the bar. With width 300 and duration 180000, a click 150 pixels
     * from the left gives 90000, and a click left of the bar gives 0.
     */
    private long xToMs(double mouseX) {
        double ratio = (mouseX - this.method_46426()) / this.method_25368();
        ratio = Math.max(0, Math.min(1, ratio));
        long duration = Math.max(1, data.durationMs);
        return (long) (ratio * duration);
    }

    /**
     * Not clamped, so a time beyond durationMs maps past the right edge.
     */
    private int msToX(long ms) {
        long duration = Math.max(1, data.durationMs);
        double ratio = (double) ms / duration;
        return this.method_46426() + (int) (ratio * this.method_25368());
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int left = this.method_46426();
        int top = this.method_46427();
        int right = left + this.method_25368();
        int bottom = top + this.method_25364();

        // Fondo de la linea
        context.method_25294(left, top, right, bottom, 0xFF2B2B2B);
        // Borde
        context.method_49601(left, top, this.method_25368(), this.method_25364(), 0xFFFFFFFF);

        // Uses the same lower bound of 1 as the two conversions.
        long duration = Math.max(1, data.durationMs);

        // Franja de fade in (izquierda) y fade out (derecha), semitransparente
        if (data.fadeInMs > 0) {
            int fadeInX = msToX(data.fadeInMs);
            context.method_25294(left, top, fadeInX, bottom, 0x55FF5555);
        }
        if (data.fadeOutMs > 0) {
            // The fade-out band starts fadeOutMs before the end: 180000 - 5000 = 175000. A fade
            // longer than the song starts the band at 0.
            long fadeOutStartMs = Math.max(0, duration - data.fadeOutMs);
            int fadeOutX = msToX(fadeOutStartMs);
            context.method_25294(fadeOutX, top, right, bottom, 0x55FF5555);
        }

        // Progreso actual, verde
        long pos = positionSupplier.getAsLong();
        // The position is capped at the duration so the progress fill and the playhead stay inside
        // the bar.
        int progX = msToX(Math.min(pos, duration));
        context.method_25294(left, top, progX, bottom, 0x8055FF55);

        // Cue points, amarillos
        for (CuePoint cue : data.cuePoints) {
            // Each cue gets a mark two pixels wide, centred on its time.
            int cx = msToX(cue.timeMs);
            context.method_25294(cx - 1, top, cx + 1, bottom, 0xFFFFFF00);
        }

        // Cabezal de reproduccion
        context.method_25294(progX - 1, top - 2, progX + 1, bottom + 2, 0xFFFFFFFF);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Presses where method_25405 is false return false before any time is computed.
        if (!this.method_25405(mouseX, mouseY)) return false;

        long ms = xToMs(mouseX);
        // Button 0 seeks and button 1 adds a cue; any other button returns false.
        if (button == 0) {
            // Click izquierdo: saltar a esa posicion del audio
            onSeek.accept(ms);
            return true;
        } else if (button == 1) {
            // Click derecho: anadir cue en esa posicion
            onRightClickAdd.accept(ms);
            return true;
        }
        return false;
    }

    @Override
    protected void method_47399(class_6382 builder) {
        this.method_37021(builder);
    }
}
