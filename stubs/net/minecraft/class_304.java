package net.minecraft;

/** Stand-in for a key binding: its key code and the presses not yet taken. */
public class class_304 {

    public final int code;
    public int presses;

    public class_304(String key, class_3675.class_307 type, int code, String category) {
        this.code = code;
    }

    /** True once for each press not yet taken. */
    public boolean method_1436() {
        if (presses == 0) return false;
        presses--;
        return true;
    }
}
