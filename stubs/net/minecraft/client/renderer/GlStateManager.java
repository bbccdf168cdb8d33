package net.minecraft.client.renderer;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL14;

/**
 * Stand-in for Minecraft 1.8.9's GlStateManager: each call goes straight to the matching GL
 * function. Blending alone is cached, as the game caches it: a call that matches the cached flag
 * sends nothing to GL.
 */
public class GlStateManager {
    private static boolean blend;

    /** pushMatrix */
    public static void func_179094_E() {
        GL11.glPushMatrix();
    }

    /** popMatrix */
    public static void func_179121_F() {
        GL11.glPopMatrix();
    }

    /** pushAttrib: the enable flags and the lighting state, shade model included. */
    public static void func_179123_a() {
        GL11.glPushAttrib(GL11.GL_ENABLE_BIT | GL11.GL_LIGHTING_BIT);
    }

    /** popAttrib */
    public static void func_179099_b() {
        GL11.glPopAttrib();
    }

    /** color */
    public static void func_179131_c(float red, float green, float blue, float alpha) {
        GL11.glColor4f(red, green, blue, alpha);
    }

    /** resetColor: the game forgets its cached colour here; there is no cache to forget. */
    public static void func_179117_G() {
    }

    /** enableBlend */
    public static void func_179147_l() {
        if (!blend) {
            blend = true;
            GL11.glEnable(GL11.GL_BLEND);
        }
    }

    /** disableBlend */
    public static void func_179084_k() {
        if (blend) {
            blend = false;
            GL11.glDisable(GL11.GL_BLEND);
        }
    }

    /** tryBlendFuncSeparate */
    public static void func_179120_a(int srcFactor, int dstFactor, int srcFactorAlpha, int dstFactorAlpha) {
        GL14.glBlendFuncSeparate(srcFactor, dstFactor, srcFactorAlpha, dstFactorAlpha);
    }

    /** enableTexture2D */
    public static void func_179098_w() {
        GL11.glEnable(GL11.GL_TEXTURE_2D);
    }

    /** disableTexture2D */
    public static void func_179090_x() {
        GL11.glDisable(GL11.GL_TEXTURE_2D);
    }

    /** bindTexture */
    public static void func_179144_i(int texture) {
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture);
    }

    /** depthMask */
    public static void func_179132_a(boolean flag) {
        GL11.glDepthMask(flag);
    }

    /** disableLighting */
    public static void func_179140_f() {
        GL11.glDisable(GL11.GL_LIGHTING);
    }

    /** enableAlpha */
    public static void func_179141_d() {
        GL11.glEnable(GL11.GL_ALPHA_TEST);
    }

    /** translate */
    public static void func_179109_b(float x, float y, float z) {
        GL11.glTranslatef(x, y, z);
    }

    /** scale */
    public static void func_179152_a(float x, float y, float z) {
        GL11.glScalef(x, y, z);
    }

    /** rotate */
    public static void func_179114_b(float angle, float x, float y, float z) {
        GL11.glRotatef(angle, x, y, z);
    }
}
