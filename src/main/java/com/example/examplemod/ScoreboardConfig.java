/*
 * Keeps the scoreboard settings in public static fields, backed by a Forge Configuration file with
 * general, layout, render and shortcut categories. load reads every key, creating missing ones
 * with their defaults, clamps numbers and parses enum names with a fallback, then writes the file
 * back when it is outdated or changed. save copies the fields back into the file and does nothing
 * until load has run. The shortcut color has its top byte forced to 0xFF wherever it is loaded,
 * set or saved, and each nested enum cycles its constants through next().
 */
package com.example.examplemod;

import java.io.File;

import net.minecraftforge.common.config.Configuration;

public final class ScoreboardConfig {
    private static final String CATEGORY_GENERAL = "general";
    private static final String CATEGORY_LAYOUT = "layout";
    private static final String CATEGORY_RENDER = "render";
    private static final String CATEGORY_SHORTCUT = "shortcut";
    /**
     * Files whose configVersion is below this, a missing key counting as 0, get their render
     * settings reset on load.
     */
    private static final int CONFIG_VERSION = 5;
    /**
     * Set by load and read by save; null until load runs.
     */
    private static Configuration configuration;

    /**
     * These initializers apply until load runs and match the fallbacks load reads with.
     */
    public static float scoreboardX = 10.0F;
    public static float scoreboardY = 10.0F;
    public static boolean smoothEdges = true;
    public static boolean dropShadow = true;
    public static boolean removeNumbers = false;
    public static boolean smartNumber = false;
    public static boolean separatorEnabled = false;
    public static SeparatorStyle separatorStyle = SeparatorStyle.HEART;
    public static SeparatorColor separatorColor = SeparatorColor.ROSE;
    public static int backgroundAlpha = 150;
    public static int scoreboardScale = 100;
    public static FontMode fontMode = FontMode.MINECRAFT;
    public static FontMode serverBoardFontMode = FontMode.MINECRAFT;
    public static boolean hideServerShortcut = false;
    public static int serverShortcutColor = 0xFFE7E7E7;

    private ScoreboardConfig() {
    }

    public static void load(File configFile) {
        configuration = new Configuration(configFile);
        configuration.load();

        int loadedConfigVersion = configuration.get(CATEGORY_GENERAL, "configVersion", 0).getInt(0);
        // Stored as a double in the file and narrowed to float here.
        scoreboardX = (float) configuration.get(CATEGORY_LAYOUT, "scoreboardX", 10.0D).getDouble(10.0D);
        scoreboardY = (float) configuration.get(CATEGORY_LAYOUT, "scoreboardY", 10.0D).getDouble(10.0D);
        smoothEdges = configuration.get(CATEGORY_RENDER, "smoothEdges", true).getBoolean(true);
        dropShadow = configuration.get(CATEGORY_RENDER, "dropShadow", true).getBoolean(true);
        removeNumbers = configuration.get(CATEGORY_RENDER, "removeNumbers", false).getBoolean(false);
        smartNumber = configuration.get(CATEGORY_RENDER, "smartNumber", false).getBoolean(false);
        separatorEnabled = configuration.get(CATEGORY_RENDER, "separatorEnabled", false).getBoolean(false);
        // An unknown name in the file falls back to the default constant instead of failing the
        // load.
        separatorStyle = parseEnum(SeparatorStyle.class, configuration.get(CATEGORY_RENDER, "separatorStyle", SeparatorStyle.HEART.name()).getString(), SeparatorStyle.HEART);
        separatorColor = parseEnum(SeparatorColor.class, configuration.get(CATEGORY_RENDER, "separatorColor", SeparatorColor.ROSE.name()).getString(), SeparatorColor.ROSE);
        // Out-of-range numbers are clamped: a stored backgroundAlpha of 300 loads as 220 and a
        // scale of 50 loads as 70, while the file keeps the raw value until something saves it.
        backgroundAlpha = clamp(configuration.get(CATEGORY_RENDER, "backgroundAlpha", 150).getInt(150), 0, 220);
        scoreboardScale = clamp(configuration.get(CATEGORY_RENDER, "scoreboardScale", 100).getInt(100), 70, 160);
        fontMode = parseEnum(FontMode.class, configuration.get(CATEGORY_RENDER, "fontMode", FontMode.MINECRAFT.name()).getString(), FontMode.MINECRAFT);
        serverBoardFontMode = parseEnum(FontMode.class, configuration.get(CATEGORY_RENDER, "serverBoardFontMode", FontMode.MINECRAFT.name()).getString(), FontMode.MINECRAFT);
        hideServerShortcut = configuration.get(CATEGORY_SHORTCUT, "hideServerShortcut", false).getBoolean(false);
        serverShortcutColor = configuration.get(CATEGORY_SHORTCUT, "serverShortcutColor", 0xFFE7E7E7).getInt(0xFFE7E7E7);
        // Forces alpha to 0xFF whatever the file held, so 0x00123456 becomes 0xFF123456.
        serverShortcutColor = 0xFF000000 | (serverShortcutColor & 0x00FFFFFF);

        // Outdated files are rewritten with every key, the current defaults (the position and the
        // shortcut keep theirs) and the current version. Otherwise the file is written only when
        // reading it added or changed properties.
        if (loadedConfigVersion < CONFIG_VERSION) {
            applyCurrentDefaults();
            // save also writes the current version, so this reset happens only once per outdated
            // file.
            save();
        } else if (configuration.hasChanged()) {
            configuration.save();
        }
    }

    /**
     * Writes every field back, fetching each property with its default first so missing keys are
     * created, then setting it as a string. Numbers are clamped to the ranges load uses and the
     * shortcut color is made opaque on the way out, so the file holds values load accepts
     * unchanged.
     */
    public static void save() {
        if (configuration == null) {
            return;
        }
        // Stamping CONFIG_VERSION marks the file current, so the next load keeps the user's
        // values.
        configuration.get(CATEGORY_GENERAL, "configVersion", CONFIG_VERSION).set(Integer.toString(CONFIG_VERSION));
        configuration.get(CATEGORY_LAYOUT, "scoreboardX", 10.0D).set(Double.toString(scoreboardX));
        configuration.get(CATEGORY_LAYOUT, "scoreboardY", 10.0D).set(Double.toString(scoreboardY));
        configuration.get(CATEGORY_RENDER, "smoothEdges", true).set(Boolean.toString(smoothEdges));
        configuration.get(CATEGORY_RENDER, "dropShadow", true).set(Boolean.toString(dropShadow));
        configuration.get(CATEGORY_RENDER, "removeNumbers", false).set(Boolean.toString(removeNumbers));
        configuration.get(CATEGORY_RENDER, "smartNumber", false).set(Boolean.toString(smartNumber));
        configuration.get(CATEGORY_RENDER, "separatorEnabled", false).set(Boolean.toString(separatorEnabled));
        configuration.get(CATEGORY_RENDER, "separatorStyle", SeparatorStyle.HEART.name()).set(separatorStyle.name());
        configuration.get(CATEGORY_RENDER, "separatorColor", SeparatorColor.ROSE.name()).set(separatorColor.name());
        configuration.get(CATEGORY_RENDER, "backgroundAlpha", 150).set(Integer.toString(clamp(backgroundAlpha, 0, 220)));
        configuration.get(CATEGORY_RENDER, "scoreboardScale", 100).set(Integer.toString(clamp(scoreboardScale, 70, 160)));
        configuration.get(CATEGORY_RENDER, "fontMode", FontMode.MINECRAFT.name()).set(fontMode.name());
        configuration.get(CATEGORY_RENDER, "serverBoardFontMode", FontMode.MINECRAFT.name()).set(serverBoardFontMode.name());
        configuration.get(CATEGORY_SHORTCUT, "hideServerShortcut", false).set(Boolean.toString(hideServerShortcut));
        configuration.get(CATEGORY_SHORTCUT, "serverShortcutColor", 0xFFE7E7E7).set(Integer.toString(0xFF000000 | (serverShortcutColor & 0x00FFFFFF)));
        configuration.save();
    }

    /**
     * Mirrors the field initializers; keeping the two equal makes an upgraded file start the same
     * as a fresh one.
     */
    private static void applyCurrentDefaults() {
        smoothEdges = true;
        dropShadow = true;
        removeNumbers = false;
        smartNumber = false;
        separatorEnabled = false;
        separatorStyle = SeparatorStyle.HEART;
        separatorColor = SeparatorColor.ROSE;
        backgroundAlpha = 150;
        scoreboardScale = 100;
        fontMode = FontMode.MINECRAFT;
        serverBoardFontMode = FontMode.MINECRAFT;
    }

    /**
     * Bounds value to [min, max]; an empty range (max < min) returns min, so clamp(5, 10, 3) is
     * 10. RenderUtils also uses it to bound shadow alpha.
     */
    public static int clamp(int value, int min, int max) {
        if (max < min) {
            return min;
        }
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    /**
     * Same rules for floats; a NaN value fails both comparisons and is returned unchanged.
     */
    public static float clamp(float value, float min, float max) {
        if (max < min) {
            return min;
        }
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    /**
     * The component getters return 0–255 from the packed color; the alpha byte has no getter.
     */
    public static int getShortcutRed() {
        return (serverShortcutColor >> 16) & 0xFF;
    }

    public static int getShortcutGreen() {
        return (serverShortcutColor >> 8) & 0xFF;
    }

    public static int getShortcutBlue() {
        return serverShortcutColor & 0xFF;
    }

    /**
     * The setters clamp to 0–255 and replace one byte, so setShortcutGreen(300) stores 255 in bits
     * 8–15. They change only the field; save persists it.
     */
    public static void setShortcutRed(int value) {
        setShortcutColorComponent(16, value);
    }

    public static void setShortcutGreen(int value) {
        setShortcutColorComponent(8, value);
    }

    public static void setShortcutBlue(int value) {
        setShortcutColorComponent(0, value);
    }

    /**
     * shift picks the byte (16 red, 8 green, 0 blue); the mask clears it before the new value is
     * ORed in and alpha is forced back to 0xFF. From 0xFFE7E7E7, shift 16 with value 0x12 gives
     * 0xFF12E7E7.
     */
    private static void setShortcutColorComponent(int shift, int value) {
        value = clamp(value, 0, 255);
        int mask = 0xFF << shift;
        serverShortcutColor = 0xFF000000 | ((serverShortcutColor & ~mask) | (value << shift));
    }

    /**
     * Enum.valueOf needs the exact constant name, case included; a mismatch throws
     * IllegalArgumentException and a null name NullPointerException, and both return the fallback.
     */
    private static <T extends Enum<T>> T parseEnum(Class<T> enumType, String value, T fallback) {
        try {
            return Enum.valueOf(enumType, value);
        } catch (IllegalArgumentException ignored) {
            return fallback;
        } catch (NullPointerException ignored) {
            return fallback;
        }
    }

    /**
     * Each constant carries a fixed decorative line returned by text(). The config stores constant
     * names, not ordinals, so reordering constants leaves saved files valid.
     */
    public enum SeparatorStyle {
        HEART("\u2500\u2500\u2500 \u0b68\u2661\u0b67 \u2500\u2500\u2500"),
        BUTTERFLY("\u22c6\uff61\u2027\u02da\u028a\u025e\u02da\u2027\uff61\u22c6"),
        STAR("\u22b1 \u2500\u2500\u2500\u2500\u2500 {.\u22c5 \u272f \u22c5.} \u2500\u2500\u2500\u2500\u2500 \u22b0"),
        ANGEL("\ua4b0\u0d2a \u2606 \u0ed2\ua4b1"),
        ANGEL_LONG("\u02da\u208a\u2027\ua4b0\u0d2a \u2606 \u0ed2\ua4b1 \u2027\u208a\u02da"),
        CHEER("\u2661\u301c\u0669( \u02c3\u25bf\u02c2 )\u06f6\u301c\u2661"),
        SPARKLE("\u2727\u02da \u00b7 . \u22b9 . \u00b7 \u02da\u2727");

        private final String text;

        SeparatorStyle(String text) {
            this.text = text;
        }

        /**
         * Cycles in declaration order and wraps from the last constant to the first, so
         * SPARKLE.next() is HEART.
         */
        public SeparatorStyle next() {
            SeparatorStyle[] values = values();
            return values[(this.ordinal() + 1) % values.length];
        }

        public String text() {
            return text;
        }
    }

    /**
     * Only constant names are stored; next() wraps the same way, from PEARL back to ROSE.
     */
    public enum SeparatorColor {
        ROSE,
        MINT,
        GOLD,
        ICE,
        AURORA,
        LAVENDER,
        CANDY,
        EMERALD,
        SUNSET,
        SAKURA,
        OCEAN,
        AMETHYST,
        LIME,
        PEACH,
        SKY,
        FLAME,
        PEARL;

        public SeparatorColor next() {
            SeparatorColor[] values = values();
            return values[(this.ordinal() + 1) % values.length];
        }
    }

    /**
     * Each mode pairs a font family name with a weight and a size factor; next() wraps from BOLD
     * back to MINECRAFT.
     */
    public enum FontMode {
        MINECRAFT("", 1.0F, 1.00F),
        THIN("Segoe UI", 0.96F, 1.00F),
        CLEAN("Verdana", 1.08F, 0.96F),
        MONO("Consolas", 1.0F, 0.96F),
        BOLD("Segoe UI", 2.0F, 1.00F);

        private final String fontFamily;
        private final float weight;
        private final float sizeScale;

        FontMode(String fontFamily, float weight, float sizeScale) {
            this.fontFamily = fontFamily;
            this.weight = weight;
            this.sizeScale = sizeScale;
        }

        public FontMode next() {
            FontMode[] values = values();
            return values[(this.ordinal() + 1) % values.length];
        }

        /**
         * Decided by comparing the constant itself, not its family string, so MINECRAFT is the
         * only mode that returns false.
         */
        public boolean usesTtf() {
            return this != MINECRAFT;
        }

        public String fontFamily() {
            return fontFamily;
        }

        public float weight() {
            return weight;
        }

        public float sizeScale() {
            return sizeScale;
        }
    }
}
