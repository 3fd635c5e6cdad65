/* Stand-in for Forge's InputEvent: Key is posted by the host for each key press. */
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.bus.EventBus;

public class InputEvent {
    public static class Key extends InputEvent {
        public static final EventBus<Key> BUS = new EventBus<>();
    }
}
