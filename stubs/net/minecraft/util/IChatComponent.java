package net.minecraft.util;

/**
 * Stand-in for Minecraft 1.8.9's IChatComponent: its text with formatting codes.
 */
public interface IChatComponent {
    /** getFormattedText */
    String func_150254_d();
}
