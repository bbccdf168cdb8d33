package net.minecraft.client.settings;

/**
 * Stand-in for Minecraft 1.8.9's GameSettings: the debug screen flag and the registered key
 * bindings.
 */
public class GameSettings {
    /** showDebugInfo: the debug screen (F3) is open. */
    public boolean field_74330_P;
    /** keyBindings */
    public KeyBinding[] field_74324_K = new KeyBinding[0];
}
