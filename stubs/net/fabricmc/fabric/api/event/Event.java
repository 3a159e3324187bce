package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for a Fabric API event: its listeners, which the start calls. */
public class Event<T> {

    /**
     * Fabric's Event exposes invoker() instead.
     */
    public final List<T> listeners = new ArrayList<>();

    public void register(T listener) {
        listeners.add(listener);
    }
}
