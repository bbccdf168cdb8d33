package net.minecraftforge.fml.common.gameevent;

import net.minecraftforge.fml.common.eventhandler.Event;

/**
 * Stand-in for Forge 1.8.9's InputEvent: KeyInputEvent is posted when a key is pressed in game,
 * after the key bindings have counted it.
 */
public class InputEvent extends Event {
    public static class KeyInputEvent extends InputEvent {
    }
}
