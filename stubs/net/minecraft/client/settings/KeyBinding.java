package net.minecraft.client.settings;

import net.minecraft.client.Minecraft;

/**
 * Stand-in for Minecraft 1.8.9's KeyBinding: a key code that counts its presses until they are
 * taken by isPressed.
 */
public class KeyBinding {
    private final int keyCode;
    private int pressTime;

    public KeyBinding(String description, int keyCode, String category) {
        this.keyCode = keyCode;
    }

    /** onTick: a press of the key, counted on each registered binding of that key. */
    public static void func_74507_a(int keyCode) {
        for (KeyBinding binding : Minecraft.func_71410_x().field_71474_y.field_74324_K) {
            if (binding.keyCode == keyCode) {
                binding.pressTime++;
            }
        }
    }

    /** isPressed: takes one counted press. */
    public boolean func_151468_f() {
        if (pressTime == 0) {
            return false;
        }
        pressTime--;
        return true;
    }
}
