/*
 * Holds a widget's place, message and hit test; unlike the game's widget, it has no active or
 * visible flag, so every widget is always drawn and hit-tested.
 */
package net.minecraft;

/** Stand-in for a clickable widget: its place, its message, and drawing through the context. */
public class class_339 {

    private final int x;
    private final int y;
    private final int width;
    private final int height;
    public class_2561 message;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int method_46426() { return x; }
    public int method_46427() { return y; }
    public int method_25368() { return width; }
    public int method_25364() { return height; }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.widgets.add(this.toString());
        method_48579(context, mouseX, mouseY, delta);
    }

    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
    }

    public boolean method_25402(double mouseX, double mouseY, int button) {
        return false;
    }

    public boolean method_25405(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    protected void method_47399(class_6382 builder) {
    }

    protected void method_37021(class_6382 builder) {
    }

    public void keyPressed(int keyCode) {
    }

    public void charTyped(char c) {
    }

    @Override
    public String toString() {
        return "\"" + message + "\" en " + x + "," + y + " (" + width + "x" + height + ")";
    }
}
