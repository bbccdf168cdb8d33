package net.minecraft.client.renderer;

import net.minecraft.client.renderer.vertex.VertexFormat;

import org.lwjgl.opengl.GL11;

/**
 * Stand-in for Minecraft 1.8.9's WorldRenderer: begin opens a GL11 immediate-mode batch, and each
 * endVertex sends the vertex with the colour and texture coordinates given for it.
 */
public class WorldRenderer {
    private double x;
    private double y;
    private double z;
    private float red;
    private float green;
    private float blue;
    private float alpha;
    private double u;
    private double v;
    private boolean colored;
    private boolean textured;

    /** begin: mode is a GL primitive such as GL_QUADS (7). */
    public void func_181668_a(int mode, VertexFormat format) {
        GL11.glBegin(mode);
    }

    /** pos */
    public WorldRenderer func_181662_b(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    /** color */
    public WorldRenderer func_181666_a(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
        this.colored = true;
        return this;
    }

    /** tex */
    public WorldRenderer func_181673_a(double u, double v) {
        this.u = u;
        this.v = v;
        this.textured = true;
        return this;
    }

    /** endVertex */
    public void func_181675_d() {
        if (colored) {
            GL11.glColor4f(red, green, blue, alpha);
        }
        if (textured) {
            GL11.glTexCoord2d(u, v);
        }
        GL11.glVertex3d(x, y, z);
        colored = false;
        textured = false;
    }
}
