/*
 * Draws flat 2D shapes with the shared tessellator: solid and rounded rectangles in one packed
 * ARGB color, and soft shadows made of edge gradient quads plus corner fans or rings that fade
 * from an alpha-only black to fully clear. Each drawing method unpacks its colors into 0–1 floats,
 * starts one shape on the shared buffer with a GL mode, adds vertices at z 0, and finishes that
 * shape before returning, so nothing is left pending between calls. The drawing methods set no GL
 * state themselves; beginFlatRender sets up smooth shading with depth test and culling off, and
 * endFlatRender undoes it, so drawing calls belong between that pair.
 */
package com.example.examplemod;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;

import org.lwjgl.opengl.GL11;

public final class RenderUtils {
    /**
     * Slices per quarter circle in shadow corners; each fan or strip gets CIRCLE_SEGMENTS + 1 rim
     * points, so 14 gives 15 per corner.
     */
    private static final int CIRCLE_SEGMENTS = 14;
    /**
     * Slices per rounded-rectangle corner; each arc adds ROUND_RECT_SEGMENTS + 1 = 10 vertices to
     * the fan.
     */
    private static final int ROUND_RECT_SEGMENTS = 9;

    private RenderUtils() {
    }

    /**
     * Opens a block that endFlatRender closes; the two must be called in pairs with only drawing
     * calls between them. The opaque white color set here keeps vertex colors from being tinted.
     */
    public static void beginFlatRender() {
        GlStateManager.func_179094_E();
        GlStateManager.func_179123_a();
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        // The shade model, depth test and culling go straight to GL: the popAttrib in
        // endFlatRender restores them there, and endFlatRender sets no value for them.
        GL11.glShadeModel(GL11.GL_SMOOTH);
        GlStateManager.func_179147_l();
        GlStateManager.func_179120_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
        GlStateManager.func_179090_x();
        // With depth testing off, the flat shapes draw over whatever is already on screen whatever
        // its depth.
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        // With culling off, shapes still show when their winding comes out reversed, for example
        // when x2 < x1 is passed to drawRect.
        GL11.glDisable(GL11.GL_CULL_FACE);
        GlStateManager.func_179140_f();
    }

    /**
     * The color is reset both before and after the calls that unwind beginFlatRender, so the state
     * left behind is opaque white whatever those calls restore.
     */
    public static void endFlatRender() {
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        GlStateManager.func_179144_i(0);
        GlStateManager.func_179099_b();
        GlStateManager.func_179121_F();
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        GlStateManager.func_179084_k();
        GlStateManager.func_179098_w();
        GlStateManager.func_179141_d();
        GlStateManager.func_179140_f();
    }

    /**
     * Fills the axis-aligned rectangle between two corners with one quad; the corners may come in
     * either order while culling is off. Color is packed ARGB: 0x80FF0000 gives a = 128/255 ≈
     * 0.50, r = 1, g = 0, b = 0.
     */
    public static void drawRect(float x1, float y1, float x2, float y2, int color) {
        Tessellator tess = Tessellator.func_178181_a();
        WorldRenderer wr = tess.func_178180_c();

        float a = ((color >> 24) & 0xFF) / 255.0F;
        float r = ((color >> 16) & 0xFF) / 255.0F;
        float g = ((color >> 8) & 0xFF) / 255.0F;
        float b = (color & 0xFF) / 255.0F;

        wr.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181706_f);
        wr.func_181662_b(x1, y2, 0.0D).func_181666_a(r, g, b, a).func_181675_d();
        wr.func_181662_b(x2, y2, 0.0D).func_181666_a(r, g, b, a).func_181675_d();
        wr.func_181662_b(x2, y1, 0.0D).func_181666_a(r, g, b, a).func_181675_d();
        wr.func_181662_b(x1, y1, 0.0D).func_181666_a(r, g, b, a).func_181675_d();
        tess.func_78381_a();
    }

    /**
     * Draws a w by h rectangle with every corner rounded by radius, as one triangle fan around the
     * center. The radius is capped at half the shorter side, so w = 40, h = 10, radius = 8 becomes
     * 5 and the short ends turn into semicircles.
     */
    public static void drawRoundedRect(float x, float y, float w, float h, float radius, int color) {
        radius = Math.min(radius, Math.min(w, h) / 2.0F);
        // Radii of 0.5 or less, zero and negative included, fall back to a plain quad.
        if (radius <= 0.5F) {
            drawRect(x, y, x + w, y + h, color);
            return;
        }

        Tessellator tess = Tessellator.func_178181_a();
        WorldRenderer wr = tess.func_178180_c();

        float a = ((color >> 24) & 0xFF) / 255.0F;
        float r = ((color >> 16) & 0xFF) / 255.0F;
        float g = ((color >> 8) & 0xFF) / 255.0F;
        float b = (color & 0xFF) / 255.0F;

        wr.func_181668_a(GL11.GL_TRIANGLE_FAN, DefaultVertexFormats.field_181706_f);
        // Fan hub at the center; each later vertex forms a triangle with the hub and the vertex
        // before it, 42 vertices in all.
        wr.func_181662_b(x + w / 2.0F, y + h / 2.0F, 0.0D).func_181666_a(r, g, b, a).func_181675_d();

        // The arc for the corner at (x, y) runs 180° to 270°, from (x, y + radius) to (x + radius,
        // y); each later corner starts at the angle where the previous one ended, and the triangle
        // between consecutive arcs forms a straight side.
        addArc(wr, x + radius, y + radius, radius, 180.0F, 270.0F, r, g, b, a);
        addArc(wr, x + w - radius, y + radius, radius, 270.0F, 360.0F, r, g, b, a);
        addArc(wr, x + w - radius, y + h - radius, radius, 0.0F, 90.0F, r, g, b, a);
        addArc(wr, x + radius, y + h - radius, radius, 90.0F, 180.0F, r, g, b, a);
        // Repeats the first arc point so the last triangle closes the left side back to the start.
        wr.func_181662_b(x, y + radius, 0.0D).func_181666_a(r, g, b, a).func_181675_d();
        tess.func_78381_a();
    }

    /**
     * Surrounds the rectangle with a band size units wide whose alpha falls from maxAlpha, clamped
     * to 0–255, at the rectangle's edge to zero at the outer edge; the rectangle itself is left
     * unfilled. The color is black with only alpha set, e.g. maxAlpha 100 gives 0x64000000.
     */
    public static void drawShadow(float x, float y, float w, float h, int size, int maxAlpha) {
        Tessellator tess = Tessellator.func_178181_a();
        WorldRenderer wr = tess.func_178180_c();
        int colorFull = (ScoreboardConfig.clamp(maxAlpha, 0, 255) << 24);
        int colorClear = 0x00000000;

        // Each edge quad is ordered so colorFull touches the rectangle: bottom and right pass it
        // first, top and left pass it second.
        drawGradientQuad(wr, tess, x, y + h, x + w, y + h + size, colorFull, colorClear, false);
        drawGradientQuad(wr, tess, x, y - size, x + w, y, colorClear, colorFull, false);
        drawGradientQuad(wr, tess, x + w, y, x + w + size, y + h, colorFull, colorClear, true);
        drawGradientQuad(wr, tess, x - size, y, x, y + h, colorClear, colorFull, true);
        // Corner fans centered on the rectangle's corners with radius size fill the squares the
        // edge bands leave open.
        drawRadialCornerShadow(x, y, size, 180.0F, 270.0F, colorFull, colorClear);
        drawRadialCornerShadow(x + w, y, size, 270.0F, 360.0F, colorFull, colorClear);
        drawRadialCornerShadow(x + w, y + h, size, 0.0F, 90.0F, colorFull, colorClear);
        drawRadialCornerShadow(x, y + h, size, 90.0F, 180.0F, colorFull, colorClear);
    }

    /**
     * Same band as drawShadow around a rectangle rounded by radius, capped at half the shorter
     * side: edge bands are shortened by radius at each end and every corner gets a quarter ring
     * from radius to radius + size around the arc's center. There is no small-radius fallback;
     * radius 0 makes each ring a full quarter disc of radius size.
     */
    public static void drawRoundedShadow(float x, float y, float w, float h, float radius, int size, int maxAlpha) {
        radius = Math.min(radius, Math.min(w, h) / 2.0F);

        Tessellator tess = Tessellator.func_178181_a();
        WorldRenderer wr = tess.func_178180_c();
        int colorFull = (ScoreboardConfig.clamp(maxAlpha, 0, 255) << 24);
        int colorClear = 0x00000000;

        drawGradientQuad(wr, tess, x + radius, y + h, x + w - radius, y + h + size, colorFull, colorClear, false);
        drawGradientQuad(wr, tess, x + radius, y - size, x + w - radius, y, colorClear, colorFull, false);
        drawGradientQuad(wr, tess, x + w, y + radius, x + w + size, y + h - radius, colorFull, colorClear, true);
        drawGradientQuad(wr, tess, x - size, y + radius, x, y + h - radius, colorClear, colorFull, true);

        drawCornerShadowRing(x + radius, y + radius, radius, radius + size, 180.0F, 270.0F, colorFull, colorClear);
        drawCornerShadowRing(x + w - radius, y + radius, radius, radius + size, 270.0F, 360.0F, colorFull, colorClear);
        drawCornerShadowRing(x + w - radius, y + h - radius, radius, radius + size, 0.0F, 90.0F, colorFull, colorClear);
        drawCornerShadowRing(x + radius, y + h - radius, radius, radius + size, 90.0F, 180.0F, colorFull, colorClear);
    }

    /**
     * Draws one quad shaded from colorA to colorB, starting and finishing its own shape on wr.
     * With horizontal true, colorA sits on the x1 side and colorB on the x2 side; otherwise colorA
     * is on y1 and colorB on y2. The blend across the quad depends on the smooth shading set in
     * beginFlatRender.
     */
    public static void drawGradientQuad(WorldRenderer wr, Tessellator tess, float x1, float y1, float x2, float y2,
                                        int colorA, int colorB, boolean horizontal) {
        float aA = ((colorA >> 24) & 0xFF) / 255.0F;
        float rA = ((colorA >> 16) & 0xFF) / 255.0F;
        float gA = ((colorA >> 8) & 0xFF) / 255.0F;
        float bA = (colorA & 0xFF) / 255.0F;
        float aB = ((colorB >> 24) & 0xFF) / 255.0F;
        float rB = ((colorB >> 16) & 0xFF) / 255.0F;
        float gB = ((colorB >> 8) & 0xFF) / 255.0F;
        float bB = (colorB & 0xFF) / 255.0F;

        wr.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181706_f);
        if (horizontal) {
            wr.func_181662_b(x1, y1, 0.0D).func_181666_a(rA, gA, bA, aA).func_181675_d();
            wr.func_181662_b(x1, y2, 0.0D).func_181666_a(rA, gA, bA, aA).func_181675_d();
            wr.func_181662_b(x2, y2, 0.0D).func_181666_a(rB, gB, bB, aB).func_181675_d();
            wr.func_181662_b(x2, y1, 0.0D).func_181666_a(rB, gB, bB, aB).func_181675_d();
        } else {
            wr.func_181662_b(x1, y1, 0.0D).func_181666_a(rA, gA, bA, aA).func_181675_d();
            wr.func_181662_b(x1, y2, 0.0D).func_181666_a(rB, gB, bB, aB).func_181675_d();
            wr.func_181662_b(x2, y2, 0.0D).func_181666_a(rB, gB, bB, aB).func_181675_d();
            wr.func_181662_b(x2, y1, 0.0D).func_181666_a(rA, gA, bA, aA).func_181675_d();
        }
        tess.func_78381_a();
    }

    /**
     * Fans a circular sector around the center from startDeg to endDeg, centerColor at the hub and
     * outerColor on the rim, so color fades outward. Angles are degrees from +x toward +y; a 90°
     * span over 14 slices steps about 6.43° per slice.
     */
    private static void drawRadialCornerShadow(float centerX, float centerY, float radius,
                                               float startDeg, float endDeg, int centerColor, int outerColor) {
        Tessellator tess = Tessellator.func_178181_a();
        WorldRenderer wr = tess.func_178180_c();
        float aA = ((centerColor >> 24) & 0xFF) / 255.0F;
        float rA = ((centerColor >> 16) & 0xFF) / 255.0F;
        float gA = ((centerColor >> 8) & 0xFF) / 255.0F;
        float bA = (centerColor & 0xFF) / 255.0F;
        float aB = ((outerColor >> 24) & 0xFF) / 255.0F;
        float rB = ((outerColor >> 16) & 0xFF) / 255.0F;
        float gB = ((outerColor >> 8) & 0xFF) / 255.0F;
        float bB = (outerColor & 0xFF) / 255.0F;

        wr.func_181668_a(GL11.GL_TRIANGLE_FAN, DefaultVertexFormats.field_181706_f);
        wr.func_181662_b(centerX, centerY, 0.0D).func_181666_a(rA, gA, bA, aA).func_181675_d();
        for (int i = 0; i <= CIRCLE_SEGMENTS; i++) {
            float angle = startDeg + (endDeg - startDeg) * i / CIRCLE_SEGMENTS;
            double radians = Math.toRadians(angle);
            wr.func_181662_b(centerX + Math.cos(radians) * radius, centerY + Math.sin(radians) * radius, 0.0D)
                    .func_181666_a(rB, gB, bB, aB).func_181675_d();
        }
        tess.func_78381_a();
    }

    /**
     * Builds a quarter annulus as a quad strip: each step emits the inner point in innerColor and
     * then the outer point in outerColor at the same angle, so consecutive pairs form quads shaded
     * from inner to outer radius. Swapping that order within a step would make the strip cross
     * itself.
     */
    private static void drawCornerShadowRing(float centerX, float centerY, float innerRadius, float outerRadius,
                                             float startDeg, float endDeg, int innerColor, int outerColor) {
        Tessellator tess = Tessellator.func_178181_a();
        WorldRenderer wr = tess.func_178180_c();
        float aA = ((innerColor >> 24) & 0xFF) / 255.0F;
        float rA = ((innerColor >> 16) & 0xFF) / 255.0F;
        float gA = ((innerColor >> 8) & 0xFF) / 255.0F;
        float bA = (innerColor & 0xFF) / 255.0F;
        float aB = ((outerColor >> 24) & 0xFF) / 255.0F;
        float rB = ((outerColor >> 16) & 0xFF) / 255.0F;
        float gB = ((outerColor >> 8) & 0xFF) / 255.0F;
        float bB = (outerColor & 0xFF) / 255.0F;

        wr.func_181668_a(GL11.GL_QUAD_STRIP, DefaultVertexFormats.field_181706_f);
        for (int i = 0; i <= CIRCLE_SEGMENTS; i++) {
            float angle = startDeg + (endDeg - startDeg) * i / CIRCLE_SEGMENTS;
            double radians = Math.toRadians(angle);
            wr.func_181662_b(centerX + Math.cos(radians) * innerRadius, centerY + Math.sin(radians) * innerRadius, 0.0D)
                    .func_181666_a(rA, gA, bA, aA).func_181675_d();
            wr.func_181662_b(centerX + Math.cos(radians) * outerRadius, centerY + Math.sin(radians) * outerRadius, 0.0D)
                    .func_181666_a(rB, gB, bB, aB).func_181675_d();
        }
        tess.func_78381_a();
    }

    /**
     * Appends ROUND_RECT_SEGMENTS + 1 rim points, both endpoints included, to a fan the caller has
     * already begun, without starting or finishing a shape.
     */
    private static void addArc(WorldRenderer wr, float centerX, float centerY, float radius,
                               float startDeg, float endDeg, float r, float g, float b, float a) {
        for (int i = 0; i <= ROUND_RECT_SEGMENTS; i++) {
            float angle = startDeg + (endDeg - startDeg) * i / ROUND_RECT_SEGMENTS;
            double radians = Math.toRadians(angle);
            wr.func_181662_b(centerX + Math.cos(radians) * radius, centerY + Math.sin(radians) * radius, 0.0D)
                    .func_181666_a(r, g, b, a).func_181675_d();
        }
    }
}
