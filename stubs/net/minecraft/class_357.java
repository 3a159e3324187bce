/*
 * A left click maps over the full width, without the game's end margins.
 */
package net.minecraft;

/** Stand-in for a slider: a left click sets its value 0..1 from where it lands. */
public abstract class class_357 extends class_339 {

    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 message, double value) {
        super(x, y, width, height, message);
        this.field_22753 = value;
    }

    protected abstract void method_25346();

    protected abstract void method_25344();

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button != 0 || !method_25405(mouseX, mouseY)) return false;
        field_22753 = Math.max(0, Math.min(1, (mouseX - method_46426()) / method_25368()));
        method_25346();
        method_25344();
        return true;
    }

    @Override
    public String toString() {
        return "deslizador " + super.toString();
    }
}
