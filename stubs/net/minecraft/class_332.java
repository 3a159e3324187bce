package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the draw context: the game's renderer is not rebuilt. It keeps the texts drawn and
 * the widgets drawn, as lines, so that a run can print them; fills and borders draw nothing.
 */
public class class_332 {

    public final List<String> texts = new ArrayList<>();
    public final List<String> widgets = new ArrayList<>();

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        texts.add("\"" + text + "\" centrado en " + centerX + "," + y);
    }

    public void method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        texts.add("\"" + text + "\" en " + x + "," + y);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }

    public void method_49601(int x, int y, int width, int height, int color) {
    }
}
