package net.minecraft.client.gui;

/**
 * Stand-in for Minecraft 1.8.9's FontRenderer. It measures text (6 per visible character, one more
 * while bold, \u00a7 codes skipped) and draws nothing, as the game's font art can't be had.
 */
public class FontRenderer {
    /** FONT_HEIGHT */
    public int field_78288_b = 9;

    /** getStringWidth: \u00a7l turns bold on, a colour code or \u00a7r turns it off. */
    public int func_78256_a(String text) {
        if (text == null) {
            return 0;
        }
        int width = 0;
        boolean bold = false;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\u00a7' && i + 1 < text.length()) {
                char code = Character.toLowerCase(text.charAt(++i));
                if (code == 'l') {
                    bold = true;
                } else if (code == 'r' || "0123456789abcdef".indexOf(code) >= 0) {
                    bold = false;
                }
                continue;
            }
            width += bold ? 7 : 6;
        }
        return width;
    }

    /** drawStringWithShadow: draws nothing and returns the x where the text would end. */
    public int func_175063_a(String text, float x, float y, int color) {
        return (int) x + func_78256_a(text);
    }
}
