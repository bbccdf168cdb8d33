package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

/**
 * Stand-in for Minecraft 1.8.9's ScaledResolution: the GUI size at the automatic GUI scale, the
 * largest whole factor that leaves at least 320 by 240.
 */
public class ScaledResolution {
    private final int scaledWidth;
    private final int scaledHeight;

    public ScaledResolution(Minecraft mc) {
        int factor = 1;
        while (mc.field_71443_c / (factor + 1) >= 320 && mc.field_71440_d / (factor + 1) >= 240) {
            factor++;
        }
        scaledWidth = mc.field_71443_c / factor;
        scaledHeight = mc.field_71440_d / factor;
    }

    /** getScaledWidth */
    public int func_78326_a() {
        return scaledWidth;
    }

    /** getScaledHeight */
    public int func_78328_b() {
        return scaledHeight;
    }
}
