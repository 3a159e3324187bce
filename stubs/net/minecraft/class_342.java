/*
 * Caps the text at maxLength (32 by default, as in the game), but unlike the game's field it
 * filters no characters and handles no key but backspace, with no cursor.
 */
package net.minecraft;

/** Stand-in for a text field: its text, up to a maximum length; 259 (backspace) deletes. */
public class class_342 extends class_339 {

    private String text = "";
    private int maxLength = 32;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public String method_1882() {
        return text;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        method_1852(text);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        return method_25405(mouseX, mouseY);
    }

    @Override
    public void keyPressed(int keyCode) {
        if (keyCode == 259 && !text.isEmpty()) text = text.substring(0, text.length() - 1);
    }

    @Override
    public void charTyped(char c) {
        method_1852(text + c);
    }

    @Override
    public String toString() {
        return "campo " + super.toString() + ": \"" + text + "\"";
    }
}
