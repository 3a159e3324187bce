/*
 * Edits the cue points of one SongData six rows at a time. Each row has a time field in m:ss, a
 * command field, a button that copies the player's current position into the time field, and a
 * delete button. method_25426 creates only the rows starting at scrollOffset and records their
 * fields in timeFields and cmdFields in row order. commitVisibleFields writes those fields back
 * into the matching cues. Paging, adding, deleting, saving and closing all commit first, because
 * method_25426 fills the fields from data and typed text not yet written back would be lost. The
 * SongData is the caller's object, so every change lands in it directly.
 */
package com.example.musicengine.gui;

import com.example.musicengine.audio.CuePoint;
import com.example.musicengine.audio.SongData;
import com.example.musicengine.audio.SongManager;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Pantalla para editar cue por cue: tiempo (mm:ss) + comando.
 *
 * Usa paginacion (6 cues por pagina) en vez de scroll manual.
 */
@Environment(EnvType.CLIENT)
public class CuePointListScreen extends class_437 {

    /**
     * Rows per page. It is also the step by which scrollOffset moves and the row count used to
     * place the navigation row.
     */
    private static final int ROWS_VISIBLE = 6;
    private static final int ROW_HEIGHT = 24;

    private final class_437 parent;
    private final SongData data;
    /**
     * Index in data.cuePoints of the first visible row. It starts at 0 and only moves in steps of
     * ROWS_VISIBLE, clamped at 0, so it stays a multiple of ROWS_VISIBLE.
     */
    private int scrollOffset = 0;

    // Guardamos referencias a los campos de texto visibles para poder
    // leer los valores y aplicarlos cuando cambias de pagina o guardas.
    private final List<class_342> timeFields = new ArrayList<>();
    /**
     * Parallel to timeFields: entry i belongs to cue scrollOffset + i. That only holds while
     * scrollOffset is unchanged, so every commit must run before it moves.
     */
    private final List<class_342> cmdFields = new ArrayList<>();

    public CuePointListScreen(class_437 parent, SongData data) {
        super(class_2561.method_43470("Cue points"));
        this.parent = parent;
        this.data = data;
    }

    @Override
    protected void method_25426() {
        // Cleared on entry so the lists hold only the fields this call creates, keeping index i in
        // step with row i.
        timeFields.clear();
        cmdFields.clear();

        int centerX = this.field_22789 / 2;
        int top = 40;

        // Clamped at zero so an offset past the end builds no rows instead of reading out of range.
        int visibleCount = Math.min(ROWS_VISIBLE, Math.max(0, data.cuePoints.size() - scrollOffset));
        for (int i = 0; i < visibleCount; i++) {
            int idx = scrollOffset + i;
            CuePoint cue = data.cuePoints.get(idx);
            // Row position: with top at 40, the first row sits at 60 and the second at 84.
            int y = top + 20 + i * ROW_HEIGHT;

            class_342 timeField = new class_342(this.field_22793, centerX - 170, y, 55, 20,
                    class_2561.method_43470("mm:ss"));
            timeField.method_1852(SongEditorScreen.formatMs(cue.timeMs));
            timeField.method_1880(8);
            this.method_37063(timeField);
            timeFields.add(timeField);

            class_342 cmdField = new class_342(this.field_22793, centerX - 110, y, 190, 20,
                    class_2561.method_43470("comando"));
            cmdField.method_1852(cue.command);
            cmdField.method_1880(256);
            this.method_37063(cmdField);
            cmdFields.add(cmdField);

            // Boton: usar la posicion actual del audio para llenar este cue
            this.method_37063(class_4185.method_46430(class_2561.method_43470("Ahora"), b -> {
                // Only fills the time field; the cue itself changes when the fields are next
                // committed.
                long pos = SongManager.player().getCurrentPositionMs();
                timeField.method_1852(SongEditorScreen.formatMs(pos));
            }).method_46434(centerX + 85, y, 45, 20).method_46431());

            // Boton: borrar este cue
            final int deleteIdx = idx;
            // deleteIdx is captured per row, so each X button removes its own cue. The commit runs
            // before the removal because removal shifts every later index, and writing the fields
            // afterwards would put them on the wrong cues.
            this.method_37063(class_4185.method_46430(class_2561.method_43470("X"), b -> {
                commitVisibleFields();
                if (deleteIdx < data.cuePoints.size()) data.cuePoints.remove(deleteIdx);
                // Deleting the last cue of the last page goes back one page.
                if (scrollOffset > 0 && scrollOffset >= data.cuePoints.size()) scrollOffset -= ROWS_VISIBLE;
                this.method_41843();
            }).method_46434(centerX + 135, y, 35, 20).method_46431());
        }

        // The navigation row sits below a full page even when fewer rows are shown: 40 + 20 + 6*24
        // + 5 = 209.
        int navY = top + 20 + ROWS_VISIBLE * ROW_HEIGHT + 5;
        if (scrollOffset > 0) {
            this.method_37063(class_4185.method_46430(class_2561.method_43470("< Anteriores"), b -> {
                commitVisibleFields();
                scrollOffset = Math.max(0, scrollOffset - ROWS_VISIBLE);
                this.method_41843();
            }).method_46434(centerX - 170, navY, 90, 20).method_46431());
        }
        // Shown only when cues remain after this page, for example offset 0 with 7 cues.
        if (scrollOffset + ROWS_VISIBLE < data.cuePoints.size()) {
            this.method_37063(class_4185.method_46430(class_2561.method_43470("Siguientes >"), b -> {
                commitVisibleFields();
                scrollOffset += ROWS_VISIBLE;
                this.method_41843();
            }).method_46434(centerX + 80, navY, 90, 20).method_46431());
        }

        int bottomY = navY + 30;
        this.method_37063(class_4185.method_46430(class_2561.method_43470("+ Agregar cue vacio"), b -> {
            commitVisibleFields();
            long pos = SongManager.player().getCurrentPositionMs();
            // The new cue gets the current playback position and an empty command; its place in
            // the list is decided by addCue.
            data.addCue(pos, "");
            this.method_41843();
        }).method_46434(centerX - 170, bottomY, 340, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Guardar y volver"), b -> {
            commitVisibleFields();
            // Sorting happens only on save, so indexes stay stable while rows are being edited,
            // paged and deleted.
            sortCues();
            field_22787.method_1507(parent);
        }).method_46434(centerX - 170, bottomY + 25, 165, 20).method_46431());

        // Leaves without committing the visible fields. Edits already committed by paging, adding
        // or deleting stay in data.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Cancelar"), b -> {
            field_22787.method_1507(parent);
        }).method_46434(centerX + 5, bottomY + 25, 165, 20).method_46431());
    }

    /**
     * Lee lo que el usuario escribio en los campos VISIBLES y lo
     * aplica a la lista real de cue points. Se llama antes de cambiar
     * de pagina o guardar, para no perder lo escrito.
     */
    private void commitVisibleFields() {
        // Walks the fields created for the current page. The size check stops early if the list is
        // now shorter than the page.
        for (int i = 0; i < timeFields.size(); i++) {
            int idx = scrollOffset + i;
            if (idx >= data.cuePoints.size()) break;
            CuePoint cue = data.cuePoints.get(idx);
            // Time text that can't be read keeps the cue's previous time through the fallback of
            // parseMmSs.
            cue.timeMs = parseMmSs(timeFields.get(i).method_1882(), cue.timeMs);
            cue.command = cmdFields.get(i).method_1882();
        }
    }

    private void sortCues() {
        data.cuePoints.sort((a, b) -> Long.compare(a.timeMs, b.timeMs));
    }

    /** Convierte "m:ss" a milisegundos. Acepta tambien solo "ss" (segundos). */
    private static long parseMmSs(String text, long fallback) {
        try {
            // Examples: "1:05" splits into two parts and gives (1*60+5)*1000 = 65000. "90" gives
            // 90000. "1:2:3" has three parts and returns the fallback. Seconds are not
            // range-checked, so "1:75" gives 135000.
            String[] parts = text.trim().split(":");
            if (parts.length == 2) {
                long minutes = Long.parseLong(parts[0]);
                long seconds = Long.parseLong(parts[1]);
                return (minutes * 60 + seconds) * 1000L;
            } else if (parts.length == 1) {
                return Long.parseLong(parts[0]) * 1000L;
            }
        } catch (NumberFormatException e) {
            // Si no se puede leer, conservamos el valor anterior.
        }
        return fallback;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_25420(context, mouseX, mouseY, delta);
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 15, 0xFFFFFF);

        if (data.cuePoints.isEmpty()) {
            context.method_27534(this.field_22793,
                    class_2561.method_43470("No hay cue points todavia. Usa 'Agregar cue vacio' abajo."),
                    this.field_22789 / 2, 60, 0xAAAAAA);
        } else {
            // The counter is 1-based: offset 6 with 8 cues shows "Mostrando 7-8 de 8".
            int total = data.cuePoints.size();
            context.method_27534(this.field_22793,
                    class_2561.method_43470("Mostrando " + (scrollOffset + 1) + "-"
                            + Math.min(scrollOffset + ROWS_VISIBLE, total) + " de " + total),
                    this.field_22789 / 2, 28, 0x808080);
        }
    }

    @Override
    public boolean method_25421() { return false; }

    @Override
    public void method_25419() {
        // Commits the fields but does not sort, unlike the save button.
        commitVisibleFields();
        field_22787.method_1507(parent);
    }
}
