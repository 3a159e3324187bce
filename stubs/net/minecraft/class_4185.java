/*
 * Buttons default to 150 by 20, as in the game; a press runs its action without the game's click
 * sound or active check.
 */
package net.minecraft;

import java.util.function.Consumer;

/** Stand-in for a button: a left click on it runs its action. */
public class class_4185 extends class_339 {

    private final Consumer<class_4185> onPress;

    private class_4185(int x, int y, int width, int height, class_2561 message, Consumer<class_4185> onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static Builder method_46430(class_2561 message, Consumer<class_4185> onPress) {
        return new Builder(message, onPress);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button != 0 || !method_25405(mouseX, mouseY)) return false;
        onPress.accept(this);
        return true;
    }

    @Override
    public String toString() {
        return "boton " + super.toString();
    }

    public static class Builder {
        private final class_2561 message;
        private final Consumer<class_4185> onPress;
        private int x, y, width = 150, height = 20;

        private Builder(class_2561 message, Consumer<class_4185> onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(x, y, width, height, message, onPress);
        }
    }
}
