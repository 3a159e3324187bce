package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_304;

/** Stand-in for Fabric API's key binding registry: the start presses the bindings kept here. */
public final class KeyBindingHelper {

    public static final List<class_304> REGISTERED = new ArrayList<>();

    private KeyBindingHelper() {}

    public static class_304 registerKeyBinding(class_304 binding) {
        // Duplicates are accepted; Fabric throws.
        REGISTERED.add(binding);
        return binding;
    }
}
