package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a screen: its drawn, clickable children, the focused one, and the input that the
 * start hands it (clicks, keys, typed characters). The game's renderer is not rebuilt.
 */
public class class_437 {

    public final class_2561 field_22785;
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;

    /** The children, in the order they were added. */
    public final List<class_339> children = new ArrayList<>();
    public class_339 focused;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Set up by the client when shown: then inited. */
    void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22789 = width;
        this.field_22790 = height;
        this.field_22793 = new class_327();
        method_41843();
    }

    protected void method_25426() {
    }

    protected <T extends class_339> T method_37063(T widget) {
        children.add(widget);
        return widget;
    }

    protected void method_41843() {
        children.clear();
        focused = null;
        method_25426();
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_339 child : children) {
            child.method_25394(context, mouseX, mouseY, delta);
        }
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    public boolean method_25421() {
        return true;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    /** A click: the first child that takes it gets the focus. */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (class_339 child : new ArrayList<>(children)) {
            if (child.method_25402(mouseX, mouseY, button)) {
                focused = child;
                return true;
            }
        }
        return false;
    }

    /** A key: Escape closes the screen, the others go to the focused child. */
    public void keyPressed(int keyCode) {
        // Always closes on Escape; the game first asks whether the screen closes on Escape.
        if (keyCode == 256) {
            method_25419();
        } else if (focused != null) {
            focused.keyPressed(keyCode);
        }
    }

    public void charTyped(char c) {
        if (focused != null) focused.charTyped(c);
    }
}
