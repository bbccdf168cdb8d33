package net.minecraft.util;

/**
 * Stand-in for Minecraft 1.8.9's EnumChatFormatting: the codes the mod names, each written as
 * \u00a7 and its character.
 */
public enum EnumChatFormatting {
    GRAY('7'),
    GREEN('a'),
    AQUA('b'),
    YELLOW('e'),
    BOLD('l');

    private final char code;

    EnumChatFormatting(char code) {
        this.code = code;
    }

    /** getTextWithoutFormattingCodes: null stays null. */
    public static String func_110646_a(String text) {
        return text == null ? null : text.replaceAll("(?i)\u00a7[0-9a-fk-or]", "");
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
