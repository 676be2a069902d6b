// Forge stand-in: an event bus.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    void register(Object target); // a Class: its static listeners; any other object: its instance ones

    <T extends Event> void addListener(Consumer<T> listener);

    boolean post(Event event); // true when cancelled
}
