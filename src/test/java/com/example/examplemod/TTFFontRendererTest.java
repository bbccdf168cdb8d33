/*
 * Measures and draws with a TTFFontRenderer built from the Dialog logical font at 12 points, on an
 * orthographic frame of one unit per window pixel with its origin at the top-left. Widths are
 * compared exactly, so a formatting code must add no width and bold must change only the text it
 * marks.
 */
package com.example.examplemod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Font;

import net.minecraft.client.renderer.GlStateManager;

import org.junit.Before;
import org.junit.Test;
import org.lwjgl.opengl.GL11;

public class TTFFontRendererTest {
    private TTFFontRenderer font;

    @Before
    public void setUp() throws Exception {
        TestGame.start();
        TestGame.clear();
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        GL11.glOrtho(0.0D, TestGame.WIDTH, TestGame.HEIGHT, 0.0D, -1.0D, 1.0D);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();
        font = new TTFFontRenderer(new Font("Dialog", Font.PLAIN, 12));
    }

    @Test
    public void measuresAndDrawsTextWithFormattingCodes() {
        float plain = font.getStringWidth("Shop", false);
        float bold = font.getStringWidth("Shop", true);

        assertTrue(plain > 0.0F && bold > plain);
        assertEquals("codes take no width", plain, font.getStringWidth("\u00a7cSh\u00a7kop", false), 0.0F);
        assertEquals(bold, font.getStringWidth("\u00a7lShop", false), 0.0F);
        assertEquals("a colour ends bold", plain, font.getStringWidth("\u00a7l\u00a7aShop", false), 0.0F);
        assertEquals("\u00a7r restores the caller's bold", bold, font.getStringWidth("\u00a7r" + "Shop", true), 0.0F);
        assertTrue("a lone \u00a7 at the end is a glyph", font.getStringWidth("Shop\u00a7", false) > plain);
        // drawString returns the width it drew, which equals the plain width because the colour
        // code adds none.
        assertEquals(plain, font.drawString("\u00a7cShop", 10.0F, 10.0F, 0xFFFFFF, false), 0.0F);
        assertTrue(TestGame.paintedPixels() > 0);
        // The line height exceeds the 12 point size of the font.
        assertTrue(font.getFontHeight() > 12.0F);
    }

    @Test
    public void setWeightAndDisposeRebuildTheGlyphsOnDemand() {
        // The heart adds a character outside ASCII to the glyphs that must be rebuilt.
        String text = "Shop \u2661";
        float regular = font.getStringWidth(text, false);
        font.setWeight(2.0F);
        assertTrue(font.getStringWidth(text, false) > regular);
        font.setWeight(1.0F);
        // After dispose, measuring and drawing must rebuild the glyphs at weight 1 and match the
        // first width exactly.
        font.dispose();

        assertEquals(regular, font.getStringWidth(text, false), 0.0F);
        assertEquals(regular, font.drawString(text, 10.0F, 10.0F, 0xFFFFFFFF, false), 0.0F);
        assertTrue(TestGame.paintedPixels() > 0);
    }

    @Test
    public void drawStringLeavesTheGamesStateCacheInStepWithGl() {
        // Passes only if the state manager's cached blend flag matches GL after drawString
        // returns.
        GlStateManager.func_179084_k();
        font.drawString("Shop", 10.0F, 10.0F, 0xFFFFFFFF, false);
        GlStateManager.func_179147_l();
        assertTrue("a later enable through the state manager reaches GL", GL11.glIsEnabled(GL11.GL_BLEND));
    }
}
