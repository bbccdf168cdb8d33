package net.minecraft.client.renderer;

import org.lwjgl.opengl.GL11;

/**
 * Stand-in for Minecraft 1.8.9's Tessellator: one shared WorldRenderer, whose vertices go out in
 * GL11 immediate mode; draw ends the batch.
 */
public class Tessellator {
    private static final Tessellator INSTANCE = new Tessellator();
    private final WorldRenderer worldRenderer = new WorldRenderer();

    /** getInstance */
    public static Tessellator func_178181_a() {
        return INSTANCE;
    }

    /** getWorldRenderer */
    public WorldRenderer func_178180_c() {
        return worldRenderer;
    }

    /** draw */
    public void func_78381_a() {
        GL11.glEnd();
    }
}
