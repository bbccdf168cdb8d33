/*
 * Draws text with OpenGL from a java.awt Font. Each code point is rasterized once with AWT, at
 * four times the font size, into its own white RGBA texture, which is then drawn as a scaled-down,
 * tinted quad. Glyphs are cached per code point in two parallel sets, regular and a heavier bold;
 * each set is an array for code points below 256 plus a map for the rest. Printable ASCII is built
 * eagerly and other glyphs on first use. drawString and getStringWidth parse § formatting codes
 * the same way, so measured widths match drawn advances. Building a glyph uploads a texture, so
 * construction, setWeight, drawing and measuring need a current GL context, and dispose releases
 * the textures this instance created.
 */
package com.example.examplemod;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.TextAttribute;
import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.MathHelper;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.lwjgl.opengl.GL14;

public class TTFFontRenderer {
    /**
     * Glyphs are rasterized at this multiple of the font size and every pixel measure is divided
     * by it again, so 4 texture pixels make one drawn unit.
     */
    private static final int SUPERSAMPLE = 4;
    /**
     * Blank pixels added on each side of a glyph image so antialiased edges are not cut off; at
     * SUPERSAMPLE 4 this is 2 drawn units per side.
     */
    private static final int TEXTURE_PADDING = 8;
    /**
     * Packed 0xRRGGBB values for formatting codes. Bit 3 adds 85 to every channel, bits 2, 1 and 0
     * add 170 to red, green and blue, index 6 gets an extra 85 red, and indices 16 to 31 are those
     * colors divided by 4. For example, index 12 has bits 1100, giving 85+170=255 red and 85 green
     * and blue, so 0xFF5555; index 6 gives 170+85=255, 170, 0, so 0xFFAA00. drawString reads only
     * indices 0 to 15.
     */
    private static final int[] COLOR_CODES = new int[32];
    /**
     * Families tried in this order by getDisplayFont when a font cannot display a code point;
     * deriveFallbackFont carries over size and weight.
     */
    private static final String[] FALLBACK_FONTS = new String[] {
            "Segoe UI Symbol",
            "Segoe UI Emoji",
            "Nirmala UI",
            "Arial Unicode MS",
            "DejaVu Sans",
            "Dialog"
    };

    /**
     * One cached glyph: its texture plus its layout in drawn units. width and height are the whole
     * padded image divided by SUPERSAMPLE, offsetX and offsetY are the negative padding so the
     * padding falls outside the pen position, and advance is how far the pen moves.
     */
    private static final class CharData {
        private final int textureId;
        private final float width;
        private final float height;
        private final float advance;
        private final float offsetX;
        private final float offsetY;

        private CharData(int textureId, float width, float height, float advance, float offsetX, float offsetY) {
            this.textureId = textureId;
            this.width = width;
            this.height = height;
            this.advance = advance;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
        }
    }

    static {
        for (int i = 0; i < 32; i++) {
            int shadow = (i >> 3 & 1) * 85;
            int r = (i >> 2 & 1) * 170 + shadow;
            int g = (i >> 1 & 1) * 170 + shadow;
            int b = (i & 1) * 170 + shadow;
            if (i == 6) {
                r += 85;
            }
            if (i >= 16) {
                r /= 4;
                g /= 4;
                b /= 4;
            }
            COLOR_CODES[i] = ((r & 0xFF) << 16) | ((g & 0xFF) << 8) | (b & 0xFF);
        }
    }

    /**
     * Indexed directly by code point 0 to 255. setupCharacters fills 32 to 126 and getCharData
     * fills the rest on first use; null means not built yet.
     */
    private final CharData[] regularData = new CharData[256];
    private final CharData[] boldData = new CharData[256];
    /**
     * Glyphs for code points 256 and above, built on demand; cleared together with the matching
     * array whenever that weight is rebuilt.
     */
    private final Map<Integer, CharData> regularUnicodeData = new HashMap<Integer, CharData>();
    private final Map<Integer, CharData> boldUnicodeData = new HashMap<Integer, CharData>();
    /**
     * The font as passed in; each weight is re-derived from it, so repeated setWeight calls do not
     * compound.
     */
    private final Font awtFont;
    /**
     * Kept false, so AWT measures integer pixel widths at the supersampled size and advances come
     * out as multiples of 1/SUPERSAMPLE.
     */
    private final boolean fractionalMetrics = false;

    private Font regularFont;
    private Font boldFont;
    private float currentWeight = TextAttribute.WEIGHT_REGULAR;
    /**
     * Tallest padded height among the regular printable ASCII glyphs, so it includes 2 ×
     * TEXTURE_PADDING / SUPERSAMPLE = 4 units of padding; the bold set never changes it.
     */
    private float fontHeight;

    public TTFFontRenderer(Font font) {
        this(font, TextAttribute.WEIGHT_REGULAR.floatValue());
    }

    /**
     * The weight is clamped into the TextAttribute range from WEIGHT_EXTRA_LIGHT (0.5) to
     * WEIGHT_ULTRABOLD (2.75). Bold uses one step heavier, capped at ULTRABOLD, so 1.0 gives 2.0
     * for bold and 2.5 gives 2.75.
     */
    public TTFFontRenderer(Font font, float weight) {
        this.awtFont = font;
        this.currentWeight = clampWeight(weight);

        Map<TextAttribute, Object> attrs = new HashMap<TextAttribute, Object>();
        attrs.put(TextAttribute.WEIGHT, this.currentWeight);
        setupCharacters(this.regularData, font.deriveFont(attrs));

        attrs.put(TextAttribute.WEIGHT, Math.min(this.currentWeight + 1.0F, TextAttribute.WEIGHT_ULTRABOLD.floatValue()));
        setupCharacters(this.boldData, font.deriveFont(attrs));
    }

    /**
     * After clamping, changes under 0.01 are ignored. Otherwise every cached texture of both
     * weights is deleted and ASCII is rebuilt; other glyphs are rebuilt lazily at the new weight.
     */
    public void setWeight(float weight) {
        weight = clampWeight(weight);
        if (Math.abs(weight - this.currentWeight) < 0.01F) {
            return;
        }
        this.currentWeight = weight;
        rebuildWithWeight(weight);
    }

    private float clampWeight(float weight) {
        return Math.max(TextAttribute.WEIGHT_EXTRA_LIGHT.floatValue(), Math.min(TextAttribute.WEIGHT_ULTRABOLD.floatValue(), weight));
    }

    /**
     * Draws text with the font's ascent line at y and returns the total advance, which equals
     * getStringWidth for the same text and flag. § plus 0 to f sets that color, keeps the base
     * alpha and resets bold to useBold; l turns bold on; r restores the base color and bold. k, m,
     * n, o and unknown codes have no effect. A § as the last character is drawn as a glyph.
     */
    public float drawString(String text, float x, float y, int color, boolean useBold) {
        if (text == null || text.length() == 0) {
            return 0;
        }

        // Only a zero alpha byte is changed, so 0xFF5555 draws as 0xFFFF5555 while 0x80FFFFFF
        // stays half transparent.
        int baseColor = ensureAlpha(color);
        int activeColor = baseColor;
        boolean activeBold = useBold;
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);

        GlStateManager.func_179094_E();
        // Paired with glPopAttrib below, which undoes every attribute change made in between. These
        // go straight to GL, so the pop also leaves GlStateManager's cache matching GL.
        GL11.glPushAttrib(GL11.GL_ALL_ATTRIB_BITS);
        GL11.glEnable(GL11.GL_BLEND);
        // Color blends by source alpha, while the alpha written is the glyph's own alpha (source
        // times one, destination times zero).
        GL14.glBlendFuncSeparate(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
        GL11.glEnable(GL11.GL_TEXTURE_2D);

        float currentX = x;
        for (int i = 0; i < text.length(); ) {
            char c = text.charAt(i);
            if (c == '\u00A7' && i + 1 < text.length()) {
                char code = Character.toLowerCase(text.charAt(i + 1));
                // Positions in this string: 0 to 15 are colors, 17 is l (bold) and 21 is r
                // (reset).
                int codeIndex = "0123456789abcdefklmnor".indexOf(code);
                if (codeIndex >= 0 && codeIndex < 16) {
                    activeColor = baseColor & 0xFF000000 | COLOR_CODES[codeIndex];
                    activeBold = useBold;
                } else if (codeIndex == 17) {
                    activeBold = true;
                } else if (codeIndex == 21) {
                    activeColor = baseColor;
                    activeBold = useBold;
                }
                // Both characters are consumed even when the code has no effect, so formatting
                // codes never draw or advance.
                i += 2;
                continue;
            }
            // Works by code point, so a surrogate pair draws as one glyph and moves i by 2.
            int codePoint = Character.codePointAt(text, i);
            currentX += drawGlyph(codePoint, currentX, y, activeColor, activeBold);
            i += Character.charCount(codePoint);
        }

        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        GlStateManager.func_179144_i(0);
        GL11.glPopAttrib();
        GlStateManager.func_179121_F();
        return currentX - x;
    }

    /**
     * Sums advances with the same § handling as drawString, ignoring color. Missing glyphs are
     * built here too, which uploads textures. Null or empty text measures 0.
     */
    public float getStringWidth(String text, boolean useBold) {
        if (text == null || text.length() == 0) {
            return 0;
        }

        boolean activeBold = useBold;
        float width = 0;
        for (int i = 0; i < text.length(); ) {
            char c = text.charAt(i);
            if (c == '\u00A7' && i + 1 < text.length()) {
                char code = Character.toLowerCase(text.charAt(i + 1));
                int codeIndex = "0123456789abcdefklmnor".indexOf(code);
                if (codeIndex >= 0 && codeIndex < 16) {
                    activeBold = useBold;
                } else if (codeIndex == 17) {
                    activeBold = true;
                } else if (codeIndex == 21) {
                    activeBold = useBold;
                }
                i += 2;
                continue;
            }
            int codePoint = Character.codePointAt(text, i);
            CharData cd = getCharData(codePoint, activeBold);
            if (cd != null) {
                width += cd.advance;
            }
            i += Character.charCount(codePoint);
        }
        return width;
    }

    public float getFontHeight() {
        return this.fontHeight;
    }

    /**
     * Deletes every texture this renderer created and empties all four caches. regularFont and
     * boldFont are kept, so a later draw or measure rebuilds glyphs on demand.
     */
    public void dispose() {
        deleteCharacters(this.regularData);
        deleteCharacters(this.boldData);
        deleteCharacters(this.regularUnicodeData);
        deleteCharacters(this.boldUnicodeData);
    }

    private void rebuildWithWeight(float weight) {
        Map<TextAttribute, Object> attrs = new HashMap<TextAttribute, Object>();
        attrs.put(TextAttribute.WEIGHT, weight);
        setupCharacters(this.regularData, this.awtFont.deriveFont(attrs));

        attrs.put(TextAttribute.WEIGHT, Math.min(weight + 1.0F, TextAttribute.WEIGHT_ULTRABOLD.floatValue()));
        setupCharacters(this.boldData, this.awtFont.deriveFont(attrs));
    }

    /**
     * Replaces one weight's glyph set. The set is identified by comparing the array's identity, so
     * only regularData or boldData may be passed. Old textures in the array and its matching map
     * are deleted first. The font is then recorded for lazy builds, and printable ASCII 32 to 126
     * is built; only the regular set updates fontHeight.
     */
    private void setupCharacters(CharData[] target, Font font) {
        deleteCharacters(target);
        if (target == this.regularData) {
            deleteCharacters(this.regularUnicodeData);
            this.regularFont = font;
        } else {
            deleteCharacters(this.boldUnicodeData);
            this.boldFont = font;
        }

        float maxHeight = 0;
        for (int i = 32; i <= 126; i++) {
            target[i] = generateGlyph(font, i);
            maxHeight = Math.max(maxHeight, target[i].height);
        }
        if (target == this.regularData) {
            this.fontHeight = maxHeight;
        }
    }

    private void deleteCharacters(Map<Integer, CharData> target) {
        for (CharData cd : target.values()) {
            if (cd != null) {
                GL11.glDeleteTextures(cd.textureId);
            }
        }
        target.clear();
    }

    /**
     * Nulls each slot after deleting its texture, so getCharData treats it as unbuilt.
     */
    private void deleteCharacters(CharData[] target) {
        for (int i = 0; i < target.length; i++) {
            if (target[i] != null) {
                GL11.glDeleteTextures(target[i].textureId);
                target[i] = null;
            }
        }
    }

    /**
     * Measures the glyph at SUPERSAMPLE times the size on a 1×1 scratch image, then draws it in
     * white onto an image with TEXTURE_PADDING on each side. The image is uploaded and its sizes
     * are converted back to drawn units. For example, a 22 pixel width that the MathHelper call
     * leaves at 22 gives a 38 pixel image, width 9.5, offset -2 and advance 5.5.
     */
    private CharData generateGlyph(Font font, int codePoint) {
        Font bestFont = getDisplayFont(font, codePoint);
        String glyph = new String(Character.toChars(codePoint));
        BufferedImage probe = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        Graphics2D probeG = probe.createGraphics();
        applyQualityHints(probeG);
        Font renderFont = bestFont.deriveFont(bestFont.getSize2D() * SUPERSAMPLE);
        probeG.setFont(renderFont);
        FontMetrics metrics = probeG.getFontMetrics();
        int charWidth = metrics.stringWidth(glyph);
        int ascent = metrics.getAscent();
        int descent = metrics.getDescent();
        int height = ascent + descent;
        probeG.dispose();

        // Measures are floored at 1 before padding, so an empty glyph still gives a valid image.
        int imgW = MathHelper.func_76143_f(Math.max(1, charWidth)) + TEXTURE_PADDING * 2;
        int imgH = MathHelper.func_76143_f(Math.max(1, height)) + TEXTURE_PADDING * 2;
        if (imgW < 1) {
            imgW = 1;
        }
        if (imgH < 1) {
            imgH = 1;
        }

        BufferedImage img = new BufferedImage(imgW, imgH, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        applyQualityHints(g);
        g.setFont(renderFont);
        g.setColor(Color.WHITE);
        // The baseline sits ascent below the top padding, so after scaling the ascent line lands 2
        // units below the image top, which offsetY cancels.
        g.drawString(glyph, TEXTURE_PADDING, TEXTURE_PADDING + ascent);
        g.dispose();

        int textureId = uploadTexture(img);
        float logicalW = imgW / (float)SUPERSAMPLE;
        float logicalH = imgH / (float)SUPERSAMPLE;
        float pad = TEXTURE_PADDING / (float)SUPERSAMPLE;
        // Advance is at least 1 unit and a space at least 4, so zero-width glyphs still move the
        // pen.
        float advance = Math.max(1, charWidth / (float)SUPERSAMPLE);
        if (codePoint == ' ') {
            advance = Math.max(4.0F, advance);
        }
        return new CharData(textureId, logicalW, logicalH, advance, -pad, -pad);
    }

    /**
     * Returns baseFont if it can show the code point, otherwise the first listed fallback family
     * that can, otherwise Dialog at the same size and weight.
     */
    private Font getDisplayFont(Font baseFont, int codePoint) {
        if (canDisplay(baseFont, codePoint)) {
            return baseFont;
        }
        for (int i = 0; i < FALLBACK_FONTS.length; i++) {
            Font fallback = deriveFallbackFont(baseFont, FALLBACK_FONTS[i]);
            if (canDisplay(fallback, codePoint)) {
                return fallback;
            }
        }
        return deriveFallbackFont(baseFont, "Dialog");
    }

    /**
     * Font.canDisplay(int) throws IllegalArgumentException for an invalid code point; that case
     * counts as not displayable.
     */
    private boolean canDisplay(Font font, int codePoint) {
        try {
            return font.canDisplay(codePoint);
        } catch (IllegalArgumentException ignored) {
            return false;
        }
    }

    private Font deriveFallbackFont(Font baseFont, String family) {
        // Reuses the base font's weight attribute when it is a Number; otherwise currentWeight is
        // used.
        Object weight = baseFont.getAttributes().get(TextAttribute.WEIGHT);
        if (!(weight instanceof Number)) {
            weight = Float.valueOf(this.currentWeight);
        }
        Map<TextAttribute, Object> attrs = new HashMap<TextAttribute, Object>();
        attrs.put(TextAttribute.FAMILY, family);
        attrs.put(TextAttribute.SIZE, baseFont.getSize2D());
        attrs.put(TextAttribute.WEIGHT, weight);
        return new Font(attrs);
    }

    /**
     * Used on both the measuring and the drawing graphics, so measured widths match how the glyph
     * is rasterized.
     */
    private void applyQualityHints(Graphics2D g) {
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
                this.fractionalMetrics ? RenderingHints.VALUE_FRACTIONALMETRICS_ON : RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
    }

    /**
     * Repacks AWT's ARGB ints as RGBA bytes in row order and uploads them as a new linear-filtered
     * texture; the caller owns the returned id and must delete it.
     */
    private int uploadTexture(BufferedImage img) {
        int w = img.getWidth();
        int h = img.getHeight();
        int[] pixels = new int[w * h];
        img.getRGB(0, 0, w, h, pixels, 0, w);

        ByteBuffer buffer = BufferUtils.createByteBuffer(w * h * 4);
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            // Fully transparent pixels get white RGB so linear filtering doesn't darken glyph edges
            if (((pixel >> 24) & 255) == 0) {
                pixel = 0xFFFFFF;
            }
            buffer.put((byte)((pixel >> 16) & 255));
            buffer.put((byte)((pixel >> 8) & 255));
            buffer.put((byte)(pixel & 255));
            buffer.put((byte)((pixel >> 24) & 255));
        }
        // flip sets the limit to the bytes written and the position to 0, so GL reads the whole
        // image from the start.
        buffer.flip();

        int textureId = GL11.glGenTextures();
        GlStateManager.func_179144_i(textureId);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
        // Clamping stops linear filtering at one edge from sampling the opposite side of the glyph
        // image.
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL12.GL_CLAMP_TO_EDGE);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL12.GL_CLAMP_TO_EDGE);
        GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA8, w, h, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, buffer);
        GlStateManager.func_179144_i(0);
        return textureId;
    }

    /**
     * Draws one quad covering the glyph's padded texture, shifted by the negative padding and
     * tinted by color, then returns the pen advance.
     */
    private float drawGlyph(int codePoint, float x, float y, int color, boolean useBold) {
        CharData cd = getCharData(codePoint, useBold);
        if (cd == null) {
            // A missing glyph moves the pen 4 units, the minimum advance given to a space.
            return 4;
        }

        // Unpacks 0xAARRGGBB into 0..1 floats; the texture is white, so these values decide the
        // drawn color.
        float a = ((color >> 24) & 255) / 255.0F;
        float r = ((color >> 16) & 255) / 255.0F;
        float g = ((color >> 8) & 255) / 255.0F;
        float b = (color & 255) / 255.0F;
        GlStateManager.func_179131_c(r, g, b, a);

        GlStateManager.func_179144_i(cd.textureId);
        Tessellator tess = Tessellator.func_178181_a();
        WorldRenderer wr = tess.func_178180_c();
        wr.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181707_g);
        float drawX = x + cd.offsetX;
        float drawY = y + cd.offsetY;
        // Corners go bottom-left, bottom-right, top-right, top-left, with 0..1 pairs spanning the
        // whole image, since each glyph has its own texture.
        wr.func_181662_b(drawX, drawY + cd.height, 0.0D).func_181673_a(0.0D, 1.0D).func_181675_d();
        wr.func_181662_b(drawX + cd.width, drawY + cd.height, 0.0D).func_181673_a(1.0D, 1.0D).func_181675_d();
        wr.func_181662_b(drawX + cd.width, drawY, 0.0D).func_181673_a(1.0D, 0.0D).func_181675_d();
        wr.func_181662_b(drawX, drawY, 0.0D).func_181673_a(0.0D, 0.0D).func_181675_d();
        tess.func_78381_a();

        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        return cd.advance;
    }

    /**
     * Returns the glyph for a code point, building it on a miss: 0 to 255 go through the arrays
     * and anything else through the maps, one of each per weight. New glyphs use the font last
     * recorded by setupCharacters, or awtFont if none is recorded.
     */
    private CharData getCharData(int codePoint, boolean useBold) {
        if (codePoint >= 0 && codePoint < 256) {
            CharData[] target = useBold ? this.boldData : this.regularData;
            CharData cd = target[codePoint];
            if (cd == null) {
                Font font = useBold ? this.boldFont : this.regularFont;
                if (font == null) {
                    font = this.awtFont;
                }
                cd = generateGlyph(font, codePoint);
                target[codePoint] = cd;
            }
            return cd;
        }

        Map<Integer, CharData> data = useBold ? this.boldUnicodeData : this.regularUnicodeData;
        Integer key = Integer.valueOf(codePoint);
        CharData cd = data.get(key);
        if (cd == null) {
            Font font = useBold ? this.boldFont : this.regularFont;
            if (font == null) {
                font = this.awtFont;
            }
            cd = generateGlyph(font, codePoint);
            data.put(key, cd);
        }
        return cd;
    }

    private int ensureAlpha(int color) {
        if ((color & 0xFF000000) == 0) {
            return 0xFF000000 | color;
        }
        return color;
    }
}
