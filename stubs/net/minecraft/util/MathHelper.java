package net.minecraft.util;

/**
 * Stand-in for Minecraft 1.8.9's MathHelper.
 */
public class MathHelper {
    /** ceiling_double_int */
    public static int func_76143_f(double value) {
        return (int) Math.ceil(value);
    }
}
