package com.example.examplemod;

import java.awt.Font;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityArmorStand;
import net.minecraft.scoreboard.Score;
import net.minecraft.scoreboard.ScoreObjective;
import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.util.EnumChatFormatting;
import net.minecraftforge.client.GuiIngameForge;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL14;

public class ScoreboardRenderer {
    /**
     * A code character's index in this string is the meaning used everywhere here. Indexes 0-15
     * are colours and index `MC_COLOR_CODES`. Index 16 is k, 17 is l, 18 is m, 19 is n, 20 is o
     * and 21 is r.
     */
    private static final String FORMAT_CODES = "0123456789abcdefklmnor";

    /**
     * Holds 32 ARGB entries filled by the static block below. `drawHybridText` only reads indexes
     * 0-15.
     */
    private static final int[] MC_COLOR_CODES = new int[32];

    /**
     * Combined with `backgroundAlpha` in `alphaColor`, so only its low 24 bits matter.
     */
    private static final int PANEL_RGB = 0x000000;
    private static final int TEXT_COLOR = 0xFFFFFFFF;
    private static final int SCORE_COLOR = 0xFFE6F3FF;
    /**
     * This is multiplied by the scoreboard scale, rounded, and raised to at least 4. For example,
     * scale 0.7 gives `round(3.5)` = 4, and scale 1.6 gives 8.
     */
    private static final int SHADOW_SIZE = 5;
    private static final int SHADOW_ALPHA = 142;

    /**
     * Used by the default `drawHybridText` overloads. The name-tag path passes the 0.00 value,
     * which `drawTtfRun` treats as no shadow pass.
     */
    private static final float HUD_TEXT_SHADOW_OFFSET = 0.70F;
    private static final float SERVER_TEXT_SHADOW_OFFSET = 0.00F;

    // Vanilla colour table: the 16 text colours followed by their darker shadow variants.
    static {
        // Bit 3 of `i` adds 85 to every channel, and bits 2, 1 and 0 add 170 to red, green and
        // blue. For example, i = 12 (binary 1100) gives r = 255, g = 85, b = 85.
        for (int i = 0; i < 32; i++) {
            int shadow = ((i >> 3) & 1) * 85;
            int r = ((i >> 2) & 1) * 170 + shadow;
            int g = ((i >> 1) & 1) * 170 + shadow;
            int b = (i & 1) * 170 + shadow;
            // Only index 6 gets 85 more red, which turns 170,170,0 into 255,170,0.
            if (i == 6) {
                r += 85;
            }
            // Entries 16-31 repeat the bit pattern of 0-15 with each channel quartered. For
            // example, 255 becomes 63 and 85 becomes 21.
            if (i >= 16) {
                r /= 4;
                g /= 4;
                b /= 4;
            }
            // Each channel is masked to 8 bits and alpha is forced to 0xFF.
            MC_COLOR_CODES[i] = 0xFF000000 | ((r & 255) << 16) | ((g & 255) << 8) | (b & 255);
        }
    }

    /**
     * Each font purpose keeps its current renderer together with the key it was built for. A
     * matching key skips the map lookup on every frame.
     */
    private static TTFFontRenderer ttfFontRenderer;
    private static String ttfFontKey = "";

    private static TTFFontRenderer separatorFontRenderer;
    private static String separatorFontKey = "";

    private static TTFFontRenderer serverBoardFontRenderer;
    private static String serverBoardFontKey = "";

    /**
     * Entries are only ever added, so one renderer per distinct mode-and-size key stays alive for
     * the life of the class.
     */
    private static final Map<String, TTFFontRenderer> ttfFontCache = new HashMap<String, TTFFontRenderer>();
    private static final Map<String, TTFFontRenderer> separatorFontCache = new HashMap<String, TTFFontRenderer>();
    private static final Map<String, TTFFontRenderer> serverBoardFontCache = new HashMap<String, TTFFontRenderer>();

    /**
     * Holds the value the pre-overlay handler saw. It starts true, so a post event with no
     * matching pre event restores true.
     */
    private static boolean previousRenderObjective = true;

    /**
     * Written only by `renderScoreboard`, after clamping. When nothing is drawn these keep their
     * previous values, and they are all zero until the first draw.
     */
    private static float lastPanelX;
    private static float lastPanelY;
    private static float lastPanelW;
    private static float lastPanelH;

    /**
     * Only the ALL element is handled, once per overlay pass. Clearing the flag there stops the
     * stock sidebar for the whole pass, and the post handler puts it back.
     */
    @SubscribeEvent
    public void onRenderOverlayPre(RenderGameOverlayEvent.Pre event) {
        if (event.type == RenderGameOverlayEvent.ElementType.ALL) {
            previousRenderObjective = GuiIngameForge.renderObjective;
            GuiIngameForge.renderObjective = false;
        }
    }

    /**
     * Draws the custom panel after the overlay pass, then restores the flag saved by the pre
     * handler.
     */
    @SubscribeEvent
    public void onRenderOverlay(RenderGameOverlayEvent.Post event) {
        if (event.type != RenderGameOverlayEvent.ElementType.ALL) {
            return;
        }

        // The `finally` restores the flag on every early return and on exceptions. If it were
        // skipped, the stock sidebar would stay hidden in later frames.
        try {
            Minecraft mc = Minecraft.func_71410_x();

            // When this option flag is set, the panel is not drawn.
            if (mc.field_71474_y.field_74330_P) {
                return;
            }

            // While a `GuiScoreboardConfig` screen is open, this handler draws nothing.
            if (mc.field_71462_r instanceof GuiScoreboardConfig) {
                return;
            }

            // `preview` is false, so with no world or no objective in slot 1 nothing is drawn.
            renderScoreboard(mc, event.resolution, false);
        } finally {
            GuiIngameForge.renderObjective = previousRenderObjective;
        }
    }

    /**
     * Replaces the vanilla tag of named armor stands with a TTF-rendered one, unless the
     * server-board font mode is `MINECRAFT`.
     */
    @SubscribeEvent
    public void onRenderLivingSpecialPre(RenderLivingEvent.Specials.Pre event) {
        if (ScoreboardConfig.serverBoardFontMode == ScoreboardConfig.FontMode.MINECRAFT) {
            return;
        }

        if (!(event.entity instanceof EntityArmorStand)) {
            return;
        }

        // Only stands for which `func_145818_k_` returns true are handled. The others are left to
        // vanilla.
        if (!event.entity.func_145818_k_()) {
            return;
        }

        Minecraft mc = Minecraft.func_71410_x();

        if (mc.field_71439_g == null || mc.field_71441_e == null) {
            return;
        }

        EntityLivingBase entity = event.entity;

        // Stands whose `func_70068_e` value against the player exceeds 4096.0 keep their vanilla
        // tag.
        if (entity.func_70068_e(mc.field_71439_g) > 4096.0D) {
            return;
        }

        // The formatted text, with its codes kept, is what gets drawn. `cleanText` is only used to
        // reject blank names.
        String text = entity.func_145748_c_().func_150254_d();

        if (text == null) {
            return;
        }

        String cleanText = EnumChatFormatting.func_110646_a(text);

        if (cleanText == null || cleanText.trim().length() == 0) {
            return;
        }

        // Cancelling happens only after every check has passed. Null or blank names return earlier
        // without cancelling, so vanilla still draws them.
        event.setCanceled(true);

        renderServerBoardNameTag(mc, entity, text, event.x, event.y, event.z);
    }

    /**
     * `preview` true makes missing world or objective data fall back to sample lines. The flat
     * background pass and the text pass each run inside their own begin/end pair, closed in
     * `finally`.
     */
    public static void renderScoreboard(Minecraft mc, ScaledResolution resolution, boolean preview) {
        ScoreboardData data = buildScoreboardData(mc, preview);

        // A null or empty result draws nothing and leaves the `lastPanel` fields unchanged.
        if (data == null || data.lines.isEmpty()) {
            return;
        }

        float scale = getScoreboardScale();

        // Makes sure the renderers for the current scale and mode exist before any measuring or
        // drawing.
        prepareConfiguredFont();

        // All spacing is given in unscaled units times `scale`. `drawScoreboardText` uses the same
        // numbers, so the text fits the panel computed here.
        float paddingX = 3.0F * scale;
        float paddingY = 3.0F * scale;
        float fontHeight = mc.field_71466_p.field_78288_b * scale;
        float lineHeight = 10.0F * scale;
        float titleGap = 2.0F * scale;
        float separatorHeight = ScoreboardConfig.separatorEnabled ? 9.0F * scale : 0.0F;

        // The title is measured bold and rows non-bold, matching how `drawScoreboardText` draws
        // them.
        float contentW = getDrawStringWidth(mc, data.title, true);

        for (int i = 0; i < data.lines.size(); i++) {
            ScoreboardLine line = data.lines.get(i);

            float rowW = getPanelStringWidth(mc, line.text);

            // The score width plus a 6 × scale gap is counted only when numbers are shown and the
            // score text is not empty.
            if (!ScoreboardConfig.removeNumbers && line.scoreText.length() > 0) {
                rowW += getPanelStringWidth(mc, line.scoreText) + 6.0F * scale;
            }

            contentW = Math.max(contentW, rowW);
        }

        float maxAllowedW = resolution.func_78326_a() * 0.90F;

        // The content width is capped at 90% of the screen, but the 42 × scale floor wins even
        // over that cap. Example at scale 1: content 100 plus padding 6 gives 106, a 480-wide
        // screen caps at 432, so `panelW` = 106.
        float panelW = Math.max(42.0F * scale, Math.min(contentW + paddingX * 2.0F, maxAllowedW));
        // With scale 1, separator on, 4 lines, a footer and font height `fh`, this is 3 + fh + 2 +
        // 9 + 40 + 9 + 3 = 66 + fh. Without the separator, the footer adds 2 instead of 9.
        float panelH = paddingY + fontHeight + titleGap + separatorHeight
                + data.lines.size() * lineHeight
                + (data.footerIndex >= 0 ? (ScoreboardConfig.separatorEnabled ? separatorHeight : 2.0F * scale) : 0.0F)
                + paddingY;

        // The configured position is clamped so the panel's far edge stays inside the scaled
        // screen.
        float panelX = ScoreboardConfig.clamp(
                ScoreboardConfig.scoreboardX,
                0.0F,
                resolution.func_78326_a() - panelW
        );

        float panelY = ScoreboardConfig.clamp(
                ScoreboardConfig.scoreboardY,
                0.0F,
                resolution.func_78328_b() - panelH
        );

        // The values are stored after clamping, so hit tests match what is actually drawn.
        lastPanelX = panelX;
        lastPanelY = panelY;
        lastPanelW = panelW;
        lastPanelH = panelH;

        float radius = ScoreboardConfig.smoothEdges ? 3.5F * scale : 0.0F;

        // The shadow is drawn before the background so the panel body covers its inner part.
        RenderUtils.beginFlatRender();
        try {
            if (ScoreboardConfig.dropShadow) {
                if (ScoreboardConfig.smoothEdges) {
                    // The shadow size is scaled and floored at 4 in both branches. The rounded
                    // variant also takes the corner radius.
                    RenderUtils.drawRoundedShadow(
                            panelX,
                            panelY,
                            panelW,
                            panelH,
                            radius,
                            Math.max(4, Math.round(SHADOW_SIZE * scale)),
                            SHADOW_ALPHA
                    );
                } else {
                    RenderUtils.drawShadow(
                            panelX,
                            panelY,
                            panelW,
                            panelH,
                            Math.max(4, Math.round(SHADOW_SIZE * scale)),
                            SHADOW_ALPHA
                    );
                }
            }

            // For example, a `backgroundAlpha` of 128 gives 0x80000000, and 300 is clamped to 255.
            int bgColor = alphaColor(ScoreboardConfig.backgroundAlpha, PANEL_RGB);

            if (ScoreboardConfig.smoothEdges) {
                RenderUtils.drawRoundedRect(panelX, panelY, panelW, panelH, radius, bgColor);
            } else {
                RenderUtils.drawRect(panelX, panelY, panelX + panelW, panelY + panelH, bgColor);
            }
        } finally {
            RenderUtils.endFlatRender();
        }

        // Text is drawn after the background pass so it sits on top, with its own GL state setup.
        beginTextRender();
        try {
            drawScoreboardText(mc, panelX, panelY, panelW, lineHeight, paddingX, paddingY, data);
        } finally {
            endTextRender();
        }
    }

    /**
     * All four edges are inclusive, and integer mouse coordinates are compared against float
     * bounds. Before any draw, only (0,0) matches.
     */
    public static boolean isMouseOverLastPanel(int mouseX, int mouseY) {
        return mouseX >= lastPanelX
                && mouseX <= lastPanelX + lastPanelW
                && mouseY >= lastPanelY
                && mouseY <= lastPanelY + lastPanelH;
    }

    /**
     * These getters expose the clamped bounds from the most recent draw, in scaled-screen units.
     */
    public static float getLastPanelX() {
        return lastPanelX;
    }

    public static float getLastPanelY() {
        return lastPanelY;
    }

    public static float getLastPanelW() {
        return lastPanelW;
    }

    public static float getLastPanelH() {
        return lastPanelH;
    }

    /**
     * Recomputes the scale and font height from config instead of taking them as parameters. Its
     * vertical steps must match the `panelH` sum in `renderScoreboard`.
     */
    private static void drawScoreboardText(
            Minecraft mc,
            float x,
            float y,
            float w,
            float lineHeight,
            float paddingX,
            float paddingY,
            ScoreboardData data
    ) {
        float scale = getScoreboardScale();
        float fontHeight = mc.field_71466_p.field_78288_b * scale;
        float textY = y + paddingY;

        float maxContentWidth = w - paddingX * 2.0F;

        // A null title is drawn as an empty string.
        String titleText = data.title == null ? "" : data.title;
        float titleWidth = getDrawStringWidth(mc, titleText, true);

        // The title is cut only when it is too wide. It is then measured again, so centring uses
        // the shortened width.
        if (titleWidth > maxContentWidth) {
            titleText = ellipsize(mc, titleText, maxContentWidth, true);
            titleWidth = getDrawStringWidth(mc, titleText, true);
        }

        // Centred in the panel. For example, w = 106 and a title width of 60 place the title 23
        // units from the left edge.
        drawText(mc, titleText, x + (w - titleWidth) / 2.0F, textY, TEXT_COLOR, true);
        // This advance matches `titleGap` and `fontHeight` in `renderScoreboard`.
        textY += fontHeight + 2.0F * scale;

        if (ScoreboardConfig.separatorEnabled) {
            drawSeparator(mc, x + paddingX, textY, w - paddingX * 2.0F);
            textY += 9.0F * scale;
        }

        for (int i = 0; i < data.lines.size(); i++) {
            ScoreboardLine line = data.lines.get(i);

            // The footer gets a separator, or a 2 × scale gap, above it, matching the footer term
            // in the height sum.
            if (i == data.footerIndex) {
                if (ScoreboardConfig.separatorEnabled) {
                    drawSeparator(mc, x + paddingX, textY, w - paddingX * 2.0F);
                    textY += 9.0F * scale;
                } else {
                    textY += 2.0F * scale;
                }
            }

            // The footer line uses `serverShortcutColor` as its base colour. In hybrid mode,
            // colour codes inside the text still replace it.
            int textColor = i == data.footerIndex ? ScoreboardConfig.serverShortcutColor : TEXT_COLOR;

            float scoreW = 0.0F;

            if (!ScoreboardConfig.removeNumbers && line.scoreText.length() > 0) {
                scoreW = getDrawStringWidth(mc, line.scoreText, false);
            }

            // The room left for text after the score and its gap is clamped at zero. For example,
            // 100 available minus a score of 20 and a 6 gap leaves 74.
            float availableTextW = Math.max(
                    0.0F,
                    maxContentWidth - (scoreW > 0.0F ? scoreW + 6.0F * scale : 0.0F)
            );

            // `ellipsize` returns the text unchanged when it already fits.
            String displayText = ellipsize(mc, line.text, availableTextW, false);

            drawText(mc, displayText, x + paddingX, textY, textColor, false);

            if (!ScoreboardConfig.removeNumbers && line.scoreText.length() > 0) {
                // Right-aligned, so each score's right edge sits `paddingX` inside the panel.
                drawText(mc, line.scoreText, x + w - paddingX - scoreW, textY, SCORE_COLOR, false);
            }

            textY += lineHeight;
        }
    }

    /**
     * Turns the objective in slot 1 into display lines. Without a world, player or objective it
     * returns null, or the sample data when `preview` is set.
     */
    private static ScoreboardData buildScoreboardData(Minecraft mc, boolean preview) {
        if (mc.field_71441_e == null || mc.field_71439_g == null) {
            return preview ? buildPreviewData() : null;
        }

        Scoreboard scoreboard = mc.field_71441_e.func_96441_U();
        ScoreObjective objective = scoreboard.func_96539_a(1);

        if (objective == null) {
            return preview ? buildPreviewData() : null;
        }

        List<Score> filteredScores = new ArrayList<Score>();
        // The scores are copied into a new list, so the sort below does not touch the scoreboard's
        // own collection.
        List<Score> scores = new ArrayList<Score>(scoreboard.func_96534_i(objective));

        Collections.sort(scores, Score.field_96658_a);

        for (int i = 0; i < scores.size(); i++) {
            Score score = scores.get(i);

            // Entries with a null name or a name starting with "#" are never shown.
            if (score.func_96653_e() == null || score.func_96653_e().startsWith("#")) {
                continue;
            }

            filteredScores.add(score);
        }

        // Keeps the last 15 of the sorted list. For example, 20 entries keep indexes 5 through 19.
        if (filteredScores.size() > 15) {
            filteredScores = new ArrayList<Score>(
                    filteredScores.subList(filteredScores.size() - 15, filteredScores.size())
            );
        }

        // Reversed so the last sorted entry becomes the first line on the panel.
        Collections.reverse(filteredScores);

        List<ScoreboardLine> lines = new ArrayList<ScoreboardLine>();

        for (int i = 0; i < filteredScores.size(); i++) {
            Score score = filteredScores.get(i);
            String text = ScorePlayerTeam.func_96667_a(
                    scoreboard.func_96509_i(score.func_96653_e()),
                    score.func_96653_e()
            );

            // The original is kept to tell whether date stripping alone made the line blank.
            String originalText = text;

            text = stripTodayDateIfPresent(text);

            // Drop lines that only held today's date.
            if (!isFormattedBlank(originalText) && isFormattedBlank(text)) {
                continue;
            }

            // For example, "Coins: 12,500" becomes "Coins: 12.5k".
            if (ScoreboardConfig.smartNumber) {
                text = NumberFormatter.abbreviateNumbersInText(text);
            }

            // For example, a score of 5030 becomes "5.03k" with smart numbers on, and "5030" with
            // them off.
            String scoreText = ScoreboardConfig.smartNumber
                    ? NumberFormatter.abbreviateNumber(score.func_96652_c())
                    : Integer.toString(score.func_96652_c());

            lines.add(new ScoreboardLine(text, scoreText));
        }

        String title = objective.func_96678_d();

        // Unlike lines, a title left blank by stripping is kept, as an empty string.
        title = stripTodayDateIfPresent(title);

        if (ScoreboardConfig.smartNumber) {
            title = NumberFormatter.abbreviateNumbersInText(title);
        }

        // Footer detection runs last, on the already stripped and abbreviated lines.
        return finalizeFooter(new ScoreboardData(title, lines));
    }

    /**
     * Fixed sample lines that skip date stripping and text abbreviation. The last line is built to
     * pass `isFooterLine`, so footer styling shows in the preview.
     */
    private static ScoreboardData buildPreviewData() {
        List<ScoreboardLine> lines = new ArrayList<ScoreboardLine>();
        lines.add(new ScoreboardLine(EnumChatFormatting.AQUA + "Coins", ScoreboardConfig.smartNumber ? "5.03k" : "5030"));
        lines.add(new ScoreboardLine(EnumChatFormatting.GREEN + "Kills", "214"));
        lines.add(new ScoreboardLine(EnumChatFormatting.YELLOW + "Level", "32"));
        lines.add(new ScoreboardLine(EnumChatFormatting.GRAY + "play.server.net", ""));

        return finalizeFooter(new ScoreboardData(
                EnumChatFormatting.BOLD + "Aurora Scoreboard",
                lines
        ));
    }

    /**
     * Only the last line can be the footer, and -1 means there is none. Mutates and returns the
     * same object.
     */
    private static ScoreboardData finalizeFooter(ScoreboardData data) {
        data.footerIndex = -1;

        if (!data.lines.isEmpty()) {
            int last = data.lines.size() - 1;

            if (isFooterLine(data.lines.get(last).text)) {
                data.footerIndex = last;

                // Removing the footer also resets the index, so neither the height sum nor the
                // drawing adds footer spacing. If this empties the list, `renderScoreboard` draws
                // nothing.
                if (ScoreboardConfig.hideServerShortcut) {
                    data.lines.remove(last);
                    data.footerIndex = -1;
                }
            }
        }

        return data;
    }

    /**
     * After `func_110646_a`, trimming and lowercasing, the text must be one word, with no space.
     * That word must then contain a dot, start with "play", or end in "net", "com", "org" or "gg".
     * So "Coins" fails, and a single word like "playnow" passes through the prefix test.
     */
    private static boolean isFooterLine(String text) {
        String clean = EnumChatFormatting.func_110646_a(text);

        if (clean == null) {
            return false;
        }

        clean = clean.trim().toLowerCase(Locale.ENGLISH);

        if (clean.length() == 0 || clean.indexOf(' ') >= 0) {
            return false;
        }

        return clean.indexOf('.') >= 0
                || clean.startsWith("play")
                || clean.endsWith("net")
                || clean.endsWith("com")
                || clean.endsWith("org")
                || clean.endsWith("gg");
    }

    /**
     * Matching happens on the cleaned text. A changed result is then mapped back to a prefix of
     * the formatted text, so the surviving part keeps its codes. Any exception returns the input
     * unchanged.
     */
    private static String stripTodayDateIfPresent(String text) {
        if (text == null || text.length() == 0) {
            return text;
        }

        try {
            Date now = new Date();
            String clean = EnumChatFormatting.func_110646_a(text);

            if (clean == null) {
                clean = "";
            }

            String newClean = stripTodayDateTokens(clean, now);

            // `stripTodayDateTokens` returns the trimmed input when nothing matched, so comparing
            // with `clean.trim()` detects "no change" and keeps the original formatting.
            if (newClean.equals(clean.trim())) {
                return text;
            }

            return formattedPrefixForCleanText(text, newClean);
        } catch (Exception ignored) {
            return text;
        }
    }

    /**
     * Formats the current date with 38 fixed patterns in English, then appends the 14 weekday
     * names. The weekday names are added whatever the date is, so a trailing name of any day
     * matches.
     */
    private static List<String> createTodayDateTokens(Date now) {
        String[] patterns = new String[]{
                "yyyy-MM-dd",
                "yy-MM-dd",

                "dd-MM-yyyy",
                "dd-MM-yy",

                "MM-dd-yyyy",
                "MM-dd-yy",

                "yyyy/MM/dd",
                "yy/MM/dd",

                "dd/MM/yyyy",
                "dd/MM/yy",

                "MM/dd/yyyy",
                "MM/dd/yy",

                "yyyy.MM.dd",
                "yy.MM.dd",

                "dd.MM.yyyy",
                "dd.MM.yy",

                "MM.dd.yyyy",
                "MM.dd.yy",

                "M/d/yyyy",
                "M/d/yy",

                "d/M/yyyy",
                "d/M/yy",

                "MMMM d, yyyy",
                "MMMM d, yy",
                "MMMM d",

                "MMM d, yyyy",
                "MMM d, yy",
                "MMM d",

                "d MMMM yyyy",
                "d MMMM yy",
                "d MMMM",

                "d MMM yyyy",
                "d MMM yy",
                "d MMM",

                "EEE, MMM d",
                "EEE MMM d",
                "EEEE, MMMM d",
                "EEEE MMMM d"
        };

        // A new list and new `SimpleDateFormat` objects are made on each call, so the tokens
        // always follow the current date.
        List<String> tokens = new ArrayList<String>();

        for (int i = 0; i < patterns.length; i++) {
            tokens.add(new SimpleDateFormat(patterns[i], Locale.ENGLISH).format(now));
        }

        String[] days = new String[]{
                "Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun",
                "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"
        };

        for (int i = 0; i < days.length; i++) {
            tokens.add(days[i]);
        }

        return tokens;
    }

    /**
     * Repeatedly removes a matching token from the end, together with the separators around it,
     * until no token matches. For example, "Lobby - Mon" drops "Mon", then `trimDateSeparators`
     * removes " - ", which leaves "Lobby".
     */
    private static String stripTodayDateTokens(String clean, Date now) {
        String result = clean == null ? "" : clean.trim();
        boolean changedAny = false;
        List<String> tokens = createTodayDateTokens(now);

        boolean changed = true;

        // Stops once a pass removes nothing or the text is empty. Stacked suffixes such as a
        // weekday followed by a date are removed over several passes.
        while (changed && result.length() > 0) {
            changed = false;

            // Trailing separators are dropped before matching, so a token followed by ")" or "]"
            // still matches.
            String comparable = trimTrailingDateSeparators(result);

            for (int i = 0; i < tokens.size(); i++) {
                String token = tokens.get(i);

                if (endsWithDateToken(comparable, token)) {
                    result = trimDateSeparators(comparable.substring(0, comparable.length() - token.length()));
                    changed = true;
                    changedAny = true;
                    // The first matching token wins, and the scan restarts on the shortened
                    // string.
                    break;
                }
            }
        }

        // With no match the trimmed input is returned, which the caller compares against.
        return changedAny ? result : (clean == null ? "" : clean.trim());
    }

    /**
     * A case-insensitive suffix test that also needs a word boundary. The token must start the
     * text or follow a separator, so "Lemon" does not match "Mon".
     */
    private static boolean endsWithDateToken(String text, String token) {
        if (text == null || token == null || token.length() == 0 || text.length() < token.length()) {
            return false;
        }

        String lowerText = text.toLowerCase(Locale.ENGLISH);
        String lowerToken = token.toLowerCase(Locale.ENGLISH);

        if (!lowerText.endsWith(lowerToken)) {
            return false;
        }

        int start = text.length() - token.length();
        return start == 0 || isDateSeparator(text.charAt(start - 1));
    }

    /**
     * Finds the longest prefix of the formatted text whose `func_110646_a` form, trimmed, equals
     * `cleanText`. Any codes left dangling at its end are then dropped. An empty `cleanText` gives
     * an empty string, and when no prefix matches the plain `cleanText` is returned.
     */
    private static String formattedPrefixForCleanText(String text, String cleanText) {
        if (cleanText == null || cleanText.length() == 0) {
            return "";
        }

        // `cut` counts down from the full length to 0, so the first hit keeps as many characters,
        // and codes, as possible.
        for (int cut = text.length(); cut >= 0; cut--) {
            String prefix = text.substring(0, cut);
            String prefixClean = EnumChatFormatting.func_110646_a(prefix);

            if (prefixClean == null) {
                prefixClean = "";
            }

            if (prefixClean.trim().equals(cleanText)) {
                return trimTrailingFormatting(prefix).trim();
            }
        }

        return cleanText;
    }

    /**
     * Strips any trailing lone '§' and any trailing "§x" pair whose x is in `FORMAT_CODES`. For
     * example, "§aLobby §7" becomes "§aLobby ". An unknown pair such as "§z" stops the loop.
     */
    private static String trimTrailingFormatting(String text) {
        int end = text.length();

        while (end > 0) {
            if (text.charAt(end - 1) == '\u00a7') {
                end--;
                continue;
            }

            if (end >= 2
                    && text.charAt(end - 2) == '\u00a7'
                    && FORMAT_CODES.indexOf(Character.toLowerCase(text.charAt(end - 1))) >= 0) {
                end -= 2;
                continue;
            }

            break;
        }

        return text.substring(0, end);
    }

    /**
     * Null counts as blank.
     */
    private static boolean isFormattedBlank(String text) {
        if (text == null) {
            return true;
        }

        String clean = EnumChatFormatting.func_110646_a(text);
        return clean == null || clean.trim().length() == 0;
    }

    /**
     * Trims separators from both ends. `trimTrailingDateSeparators` below only trims the end.
     */
    private static String trimDateSeparators(String text) {
        int start = 0;
        int end = text.length();

        while (start < end && isDateSeparator(text.charAt(start))) {
            start++;
        }

        while (end > start && isDateSeparator(text.charAt(end - 1))) {
            end--;
        }

        return text.substring(start, end).trim();
    }

    private static String trimTrailingDateSeparators(String text) {
        int end = text.length();

        while (end > 0 && isDateSeparator(text.charAt(end - 1))) {
            end--;
        }

        return text.substring(0, end).trim();
    }

    /**
     * Whitespace, brackets, common punctuation, en and em dashes, bullet and middle dot, angle
     * brackets and guillemets all count as separators around a date.
     */
    private static boolean isDateSeparator(char c) {
        return Character.isWhitespace(c)
                || c == '-'
                || c == ':'
                || c == '|'
                || c == '/'
                || c == ','
                || c == '.'
                || c == '('
                || c == ')'
                || c == '['
                || c == ']'
                || c == '{'
                || c == '}'
                || c == '\u2013'
                || c == '\u2014'
                || c == '\u2022'
                || c == '\u00B7'
                || c == '<'
                || c == '>'
                || c == '\u00AB'
                || c == '\u00BB';
    }

    /**
     * Clamps alpha to 0..255 and puts it in the top byte over the low 24 bits of `rgb`.
     */
    private static int alphaColor(int alpha, int rgb) {
        return (ScoreboardConfig.clamp(alpha, 0, 255) << 24) | (rgb & 0x00FFFFFF);
    }

    /**
     * Pairs with `endTextRender`. The GL attribute push here is popped there, and `func_179094_E`
     * is matched by `func_179121_F`.
     */
    private static void beginTextRender() {
        GlStateManager.func_179094_E();
        GL11.glPushAttrib(GL11.GL_ALL_ATTRIB_BITS);
        GlStateManager.func_179117_G();
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        // The same white is passed both to `GlStateManager` and straight to GL.
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        GlStateManager.func_179098_w();
        GlStateManager.func_179147_l();
        GlStateManager.func_179141_d();
        GlStateManager.func_179140_f();
        // Straight to GL, as nothing in endTextRender turns depth back on in GlStateManager's cache.
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        // Blends colour by source alpha and writes source alpha as is. The same setup is used in
        // `drawVanillaScaled` and the name-tag path.
        GlStateManager.func_179120_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
    }

    /**
     * Colour and texture calls come before the pop, and the `GlStateManager` calls after it run
     * again, because `glPopAttrib` changes GL state without `GlStateManager`'s cache seeing it.
     */
    private static void endTextRender() {
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        GlStateManager.func_179144_i(0);
        GL11.glPopAttrib();
        GlStateManager.func_179121_F();
        GlStateManager.func_179084_k();
        GlStateManager.func_179117_G();
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        GlStateManager.func_179098_w();
        GlStateManager.func_179141_d();
        GlStateManager.func_179140_f();
    }

    /**
     * The main TTF renderer is built only for TTF modes, and the separator renderer only when
     * separators are on.
     */
    private static void prepareConfiguredFont() {
        if (ScoreboardConfig.fontMode.usesTtf()) {
            getTtfFontRenderer();
        }

        if (ScoreboardConfig.separatorEnabled) {
            getSeparatorFontRenderer();
        }
    }

    /**
     * Font size is max(9, round(10 × scale × sizeScale)). For example, scale 1.2 with sizeScale 1
     * gives 12 and a key such as "MODE:12". A new scale either reuses a cached renderer or builds
     * one.
     */
    private static TTFFontRenderer getTtfFontRenderer() {
        float scale = getScoreboardScale();
        int fontSize = Math.max(9, Math.round(10.0F * scale * ScoreboardConfig.fontMode.sizeScale()));
        String key = ScoreboardConfig.fontMode.name() + ":" + fontSize;

        if (ttfFontRenderer == null || !key.equals(ttfFontKey)) {
            ttfFontRenderer = ttfFontCache.get(key);

            if (ttfFontRenderer == null) {
                Font font = new Font(ScoreboardConfig.fontMode.fontFamily(), Font.PLAIN, fontSize);
                ttfFontRenderer = new TTFFontRenderer(font, ScoreboardConfig.fontMode.weight());
                ttfFontCache.put(key, ttfFontRenderer);
            }

            ttfFontKey = key;
        }

        return ttfFontRenderer;
    }

    /**
     * Size is max(9, round(9 × scale)). For example, scale 0.7 gives round(6.3) = 6, raised to 9.
     * The family is fixed, and the weight passed is 1.0.
     */
    private static TTFFontRenderer getSeparatorFontRenderer() {
        float scale = getScoreboardScale();
        int fontSize = Math.max(9, Math.round(9.0F * scale));
        String key = "separator:" + fontSize;

        if (separatorFontRenderer == null || !key.equals(separatorFontKey)) {
            separatorFontRenderer = separatorFontCache.get(key);

            if (separatorFontRenderer == null) {
                Font font = new Font("Segoe UI Symbol", Font.PLAIN, fontSize);
                separatorFontRenderer = new TTFFontRenderer(font, 1.0F);
                separatorFontCache.put(key, separatorFontRenderer);
            }

            separatorFontKey = key;
        }

        return separatorFontRenderer;
    }

    /**
     * Ignores the scoreboard scale, since the name tag gets its size from the world-space
     * transform in `renderServerBoardNameTag`.
     */
    private static TTFFontRenderer getServerBoardTtfFontRenderer() {
        int fontSize = Math.max(9, Math.round(10.0F * ScoreboardConfig.serverBoardFontMode.sizeScale()));
        String key = ScoreboardConfig.serverBoardFontMode.name() + ":" + fontSize;

        if (serverBoardFontRenderer == null || !key.equals(serverBoardFontKey)) {
            serverBoardFontRenderer = serverBoardFontCache.get(key);

            if (serverBoardFontRenderer == null) {
                Font font = new Font(
                        ScoreboardConfig.serverBoardFontMode.fontFamily(),
                        Font.PLAIN,
                        fontSize
                );

                serverBoardFontRenderer = new TTFFontRenderer(font, ScoreboardConfig.serverBoardFontMode.weight());
                serverBoardFontCache.put(key, serverBoardFontRenderer);
            }

            serverBoardFontKey = key;
        }

        return serverBoardFontRenderer;
    }

    /**
     * Panel rows are always measured non-bold.
     */
    private static float getPanelStringWidth(Minecraft mc, String text) {
        return getDrawStringWidth(mc, text, false);
    }

    /**
     * `MINECRAFT` mode uses the vanilla width times the scale and ignores `bold`. Other modes go
     * through the hybrid measurer.
     */
    private static float getDrawStringWidth(Minecraft mc, String text, boolean bold) {
        if (ScoreboardConfig.fontMode == ScoreboardConfig.FontMode.MINECRAFT) {
            return mc.field_71466_p.func_78256_a(text) * getScoreboardScale();
        }

        return getHybridStringWidth(mc, text, bold);
    }

    /**
     * Mirrors `getDrawStringWidth`, so the measured and drawn widths agree.
     */
    private static void drawText(Minecraft mc, String text, float x, float y, int color, boolean bold) {
        if (ScoreboardConfig.fontMode == ScoreboardConfig.FontMode.MINECRAFT) {
            FontRenderer font = mc.field_71466_p;
            float scale = getScoreboardScale();
            int opaqueColor = ensureAlpha(color);

            // Within 0.01 of 1 the text is drawn directly. Otherwise it is translated, scaled and
            // drawn at the origin, so x and y themselves are not scaled.
            if (Math.abs(scale - 1.0F) < 0.01F) {
                font.func_175063_a(text, x, y, opaqueColor);
            } else {
                GlStateManager.func_179094_E();
                GlStateManager.func_179109_b(x, y, 0.0F);
                GlStateManager.func_179152_a(scale, scale, 1.0F);
                font.func_175063_a(text, 0.0F, 0.0F, opaqueColor);
                GlStateManager.func_179121_F();
            }
        } else {
            drawHybridText(mc, text, x, y, color, bold);
        }
    }

    private static float getHybridStringWidth(Minecraft mc, String text, boolean baseBold) {
        return getHybridStringWidth(
                mc,
                text,
                baseBold,
                getTtfFontRenderer(),
                getScoreboardScale()
        );
    }

    /**
     * Runs the same code and style state machine as the full `drawHybridText`, so widths match
     * drawn advances, and a change to one must be made in the other. For example, "§lAB§ncd"
     * measures "AB" as one bold TTF run, then 'c' and 'd' one by one through vanilla with bold and
     * underline.
     */
    private static float getHybridStringWidth(
            Minecraft mc,
            String text,
            boolean baseBold,
            TTFFontRenderer ttf,
            float scale
    ) {
        if (text == null || text.length() == 0) {
            return 0.0F;
        }

        float width = 0.0F;
        boolean activeBold = baseBold;
        boolean activeObfuscated = false;
        boolean activeStrikethrough = false;
        boolean activeUnderline = false;
        boolean activeItalic = false;

        StringBuilder ttfRun = new StringBuilder();

        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);

            // A '§' at the very end is not a code. It falls through, fails `isTtfSafe`, and is
            // measured by vanilla.
            if (c == '\u00A7' && i + 1 < text.length()) {
                // The pending run is flushed before the style changes, so it is measured with the
                // style that applied to it.
                width = addTtfRunWidth(width, ttfRun, ttf, activeBold);

                int codeIndex = FORMAT_CODES.indexOf(Character.toLowerCase(text.charAt(i + 1)));

                // A colour code resets every style to the base, as r does. Widths do not depend on
                // colour.
                if (codeIndex >= 0 && codeIndex < 16) {
                    activeBold = baseBold;
                    activeObfuscated = false;
                    activeStrikethrough = false;
                    activeUnderline = false;
                    activeItalic = false;
                } else if (codeIndex == 16) {
                    activeObfuscated = true;
                } else if (codeIndex == 17) {
                    activeBold = true;
                } else if (codeIndex == 18) {
                    activeStrikethrough = true;
                } else if (codeIndex == 19) {
                    activeUnderline = true;
                } else if (codeIndex == 20) {
                    activeItalic = true;
                } else if (codeIndex == 21) {
                    activeBold = baseBold;
                    activeObfuscated = false;
                    activeStrikethrough = false;
                    activeUnderline = false;
                    activeItalic = false;
                }

                // Skips the code character itself.
                i++;
                continue;
            }

            if (!isTtfSafe(c) || needsVanillaFormatting(activeObfuscated, activeStrikethrough, activeUnderline, activeItalic)) {
                width = addTtfRunWidth(width, ttfRun, ttf, activeBold);

                String part = String.valueOf(c);
                width += getVanillaPartWidth(
                        mc,
                        part,
                        scale,
                        activeBold,
                        activeObfuscated,
                        activeStrikethrough,
                        activeUnderline,
                        activeItalic
                );
                continue;
            }

            ttfRun.append(c);
        }

        // Flushes the final run.
        return addTtfRunWidth(width, ttfRun, ttf, activeBold);
    }

    /**
     * Adds the run's width, if any, and clears the builder for the next run.
     */
    private static float addTtfRunWidth(float width, StringBuilder run, TTFFontRenderer ttf, boolean bold) {
        if (run.length() > 0) {
            width += ttf.getStringWidth(run.toString(), bold);
            run.setLength(0);
        }

        return width;
    }

    /**
     * This overload and the two below fill in defaults: the configured renderer and scale, the HUD
     * shadow offset, and no brightening.
     */
    private static void drawHybridText(Minecraft mc, String text, float x, float y, int baseColor, boolean baseBold) {
        drawHybridText(mc, text, x, y, baseColor, baseBold, getTtfFontRenderer(), getScoreboardScale());
    }

    private static void drawHybridText(Minecraft mc, String text, float x, float y, int baseColor, boolean baseBold, TTFFontRenderer ttf, float scale) {
        drawHybridText(mc, text, x, y, baseColor, baseBold, ttf, scale, HUD_TEXT_SHADOW_OFFSET);
    }

    private static void drawHybridText(Minecraft mc, String text, float x, float y, int baseColor, boolean baseBold, TTFFontRenderer ttf, float scale, float shadowOffset) {
        drawHybridText(mc, text, x, y, baseColor, baseBold, ttf, scale, shadowOffset, false);
    }

    /**
     * Splits the text into TTF runs and single vanilla-drawn characters, advancing `curX` by each
     * piece's width. The style rules must stay in step with `getHybridStringWidth`.
     */
    private static void drawHybridText(Minecraft mc, String text, float x, float y, int baseColor, boolean baseBold, TTFFontRenderer ttf, float scale, float shadowOffset, boolean brightenColors) {
        if (text == null || text.length() == 0) {
            return;
        }

        float curX = x;
        // Codes keep the base alpha but take their RGB from the table. For example, base
        // 0x80FFFFFF with code c (index 12) gives 0x80FF5555.
        int baseDrawColor = ensureAlpha(baseColor);
        int activeColor = baseDrawColor;
        boolean activeBold = baseBold;
        boolean activeObfuscated = false;
        boolean activeStrikethrough = false;
        boolean activeUnderline = false;
        boolean activeItalic = false;

        StringBuilder ttfRun = new StringBuilder();

        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);

            if (c == '\u00A7' && i + 1 < text.length()) {
                // Draws the pending run in the old style before the code takes effect.
                curX = drawTtfRun(ttf, ttfRun, curX, y, activeColor, activeBold, shadowOffset);

                int codeIndex = FORMAT_CODES.indexOf(Character.toLowerCase(text.charAt(i + 1)));

                if (codeIndex >= 0 && codeIndex < 16) {
                    activeColor = (baseDrawColor & 0xFF000000) | (MC_COLOR_CODES[codeIndex] & 0x00FFFFFF);

                    if (brightenColors) {
                        activeColor = brightenColor(activeColor);
                    }

                    activeBold = baseBold;
                    activeObfuscated = false;
                    activeStrikethrough = false;
                    activeUnderline = false;
                    activeItalic = false;
                } else if (codeIndex == 16) {
                    activeObfuscated = true;
                } else if (codeIndex == 17) {
                    activeBold = true;
                } else if (codeIndex == 18) {
                    activeStrikethrough = true;
                } else if (codeIndex == 19) {
                    activeUnderline = true;
                } else if (codeIndex == 20) {
                    activeItalic = true;
                } else if (codeIndex == 21) {
                    activeColor = baseDrawColor;
                    activeBold = baseBold;
                    activeObfuscated = false;
                    activeStrikethrough = false;
                    activeUnderline = false;
                    activeItalic = false;
                }

                i++;
                continue;
            }

            // A style the TTF path does not handle sends each character to vanilla with a rebuilt
            // style prefix. Bold alone stays on the TTF path through its `bold` flag.
            if (!isTtfSafe(c) || needsVanillaFormatting(activeObfuscated, activeStrikethrough, activeUnderline, activeItalic)) {
                curX = drawTtfRun(ttf, ttfRun, curX, y, activeColor, activeBold, shadowOffset);

                String part = String.valueOf(c);
                String vanillaText = vanillaStylePrefix(activeBold, activeObfuscated, activeStrikethrough, activeUnderline, activeItalic) + part;

                drawVanillaScaled(mc, vanillaText, curX, y, activeColor, scale);
                // Advances by the vanilla width of the same styled character, so the next TTF run
                // starts right after it.
                curX += getVanillaPartWidth(
                        mc,
                        part,
                        scale,
                        activeBold,
                        activeObfuscated,
                        activeStrikethrough,
                        activeUnderline,
                        activeItalic
                );
                continue;
            }

            ttfRun.append(c);
        }

        // The returned x is not needed after the last run.
        drawTtfRun(ttf, ttfRun, curX, y, activeColor, activeBold, shadowOffset);
    }

    /**
     * Draws the shadow first, offset down and right, then the text on top. Returns x plus the
     * advance reported for the main draw. An offset of 0 or less skips the shadow.
     */
    private static float drawTtfRun(TTFFontRenderer ttf, StringBuilder run, float x, float y, int color, boolean bold, float shadowOffset) {
        if (run.length() == 0) {
            return x;
        }

        String part = run.toString();
        run.setLength(0);

        int drawColor = ensureAlpha(color);

        if (shadowOffset > 0.0F) {
            ttf.drawString(
                    part,
                    x + shadowOffset,
                    y + shadowOffset,
                    shadowColor(drawColor),
                    bold
            );
        }

        return x + ttf.drawString(part, x, y, drawColor, bold);
    }

    /**
     * The shadow is black with reduced alpha. An alpha of 0 is first treated as 255, and the
     * result is 55% with a floor of 70. So 255 gives 140, and 128 gives 70.
     */
    private static int shadowColor(int color) {
        int alpha = (color >> 24) & 255;

        if (alpha <= 0) {
            alpha = 255;
        }

        alpha = Math.max(70, Math.round(alpha * 0.55F));
        return alpha << 24;
    }

    /**
     * Keeps alpha and brightens each channel with `brightenChannel`.
     */
    private static int brightenColor(int color) {
        int a = color & 0xFF000000;
        int r = (color >> 16) & 255;
        int g = (color >> 8) & 255;
        int b = color & 255;

        r = brightenChannel(r);
        g = brightenChannel(g);
        b = brightenChannel(b);

        return a | (r << 16) | (g << 8) | b;
    }

    /**
     * Moves a channel 45% of the way to 255. For example, 85 becomes 85 + round(76.5) = 162.
     */
    private static int brightenChannel(int channel) {
        return ScoreboardConfig.clamp(channel + Math.round((255 - channel) * 0.45F), 0, 255);
    }

    /**
     * '§' and ISO control characters always take the vanilla path.
     */
    private static boolean isTtfSafe(char c) {
        return c != '\u00A7' && !Character.isISOControl(c);
    }

    /**
     * Only a colour whose top byte is 0 is made opaque. For example, 0x00FF0000 becomes
     * 0xFFFF0000, so a fully transparent colour cannot be requested.
     */
    private static int ensureAlpha(int color) {
        if ((color & 0xFF000000) == 0) {
            return 0xFF000000 | color;
        }

        return color;
    }

    private static boolean needsVanillaFormatting(boolean obfuscated, boolean strikethrough, boolean underline, boolean italic) {
        return obfuscated || strikethrough || underline || italic;
    }

    /**
     * Includes the style prefix in the measured string, so bold and other styles count toward the
     * vanilla width before it is scaled.
     */
    private static float getVanillaPartWidth(
            Minecraft mc,
            String text,
            float scale,
            boolean bold,
            boolean obfuscated,
            boolean strikethrough,
            boolean underline,
            boolean italic
    ) {
        return mc.field_71466_p.func_78256_a(vanillaStylePrefix(bold, obfuscated, strikethrough, underline, italic) + text) * scale;
    }

    /**
     * Holds no colour code, so the colour passed to the vanilla draw applies. The codes are added
     * in the order k, l, m, n, o.
     */
    private static String vanillaStylePrefix(boolean bold, boolean obfuscated, boolean strikethrough, boolean underline, boolean italic) {
        StringBuilder prefix = new StringBuilder(10);

        if (obfuscated) {
            prefix.append('\u00A7').append('k');
        }

        if (bold) {
            prefix.append('\u00A7').append('l');
        }

        if (strikethrough) {
            prefix.append('\u00A7').append('m');
        }

        if (underline) {
            prefix.append('\u00A7').append('n');
        }

        if (italic) {
            prefix.append('\u00A7').append('o');
        }

        return prefix.toString();
    }

    /**
     * Shrinks the separator text to fit the width but never enlarges it, and centres it. For
     * example, a raw width of 120 in a width of 100 gives fitScale ≈ 0.833 and starts at x, while
     * a raw width of 50 starts 25 in. Each glyph gets its own gradient colour.
     */
    private static void drawSeparator(Minecraft mc, float x, float y, float maxWidth) {
        String text = ScoreboardConfig.separatorStyle.text();
        TTFFontRenderer font = getSeparatorFontRenderer();

        float rawWidth = font.getStringWidth(text, false);

        // A zero width returns early, before `maxWidth` is divided by it.
        if (rawWidth <= 0.0F) {
            return;
        }

        float fitScale = Math.min(1.0F, maxWidth / rawWidth);
        float drawWidth = rawWidth * fitScale;
        float curX = x + (maxWidth - drawWidth) / 2.0F;

        int glyphCount = text.codePointCount(0, text.length());
        int i = 0;
        int glyphIndex = 0;

        // Steps by code point, so surrogate pairs are drawn as one glyph and counted once in the
        // gradient.
        while (i < text.length()) {
            int codePoint = text.codePointAt(i);
            String part = new String(Character.toChars(codePoint));
            int color = separatorColor(glyphIndex, glyphCount);

            curX += drawTtfScaled(font, part, curX, y, color, fitScale, false);

            i += Character.charCount(codePoint);
            glyphIndex++;
        }
    }

    /**
     * Returns the width already multiplied by `scale`, so callers advance in screen units.
     */
    private static float drawTtfScaled(TTFFontRenderer font, String text, float x, float y, int color, float scale, boolean bold) {
        if (Math.abs(scale - 1.0F) < 0.01F) {
            return font.drawString(text, x, y, color, bold);
        }

        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(x, y, 0.0F);
        GlStateManager.func_179152_a(scale, scale, 1.0F);

        float width = font.drawString(text, 0.0F, 0.0F, color, bold) * scale;

        GlStateManager.func_179121_F();
        return width;
    }

    private static int separatorColor(int index, int length) {
        // Runs from 0 at the first glyph to 1 at the last. A single glyph gets the left colour,
        // and with 5 glyphs index 2 gets 0.5. A setting not listed below keeps the default pair.
        float pct = length <= 1 ? 0.0F : (float) index / (length - 1);
        int left = 0xFF7CF0C8;
        int right = 0xFFFF7AB6;

        if (ScoreboardConfig.separatorColor == ScoreboardConfig.SeparatorColor.ROSE) {
            left = 0xFFFFA7C8;
            right = 0xFFFF5F8F;
        } else if (ScoreboardConfig.separatorColor == ScoreboardConfig.SeparatorColor.MINT) {
            left = 0xFFC6FFE4;
            right = 0xFF58E6B4;
        } else if (ScoreboardConfig.separatorColor == ScoreboardConfig.SeparatorColor.GOLD) {
            left = 0xFFFFF1A6;
            right = 0xFFFFA72B;
        } else if (ScoreboardConfig.separatorColor == ScoreboardConfig.SeparatorColor.ICE) {
            left = 0xFFFFFFFF;
            right = 0xFF7ACDFF;
        } else if (ScoreboardConfig.separatorColor == ScoreboardConfig.SeparatorColor.LAVENDER) {
            left = 0xFFE8D7FF;
            right = 0xFFB48CFF;
        } else if (ScoreboardConfig.separatorColor == ScoreboardConfig.SeparatorColor.CANDY) {
            left = 0xFFFFB3EA;
            right = 0xFF7CF0FF;
        } else if (ScoreboardConfig.separatorColor == ScoreboardConfig.SeparatorColor.EMERALD) {
            left = 0xFFD7FFE8;
            right = 0xFF2FE093;
        } else if (ScoreboardConfig.separatorColor == ScoreboardConfig.SeparatorColor.SUNSET) {
            left = 0xFFFFD36E;
            right = 0xFFFF6B8A;
        } else if (ScoreboardConfig.separatorColor == ScoreboardConfig.SeparatorColor.SAKURA) {
            left = 0xFFFFD7E8;
            right = 0xFFFF76B6;
        } else if (ScoreboardConfig.separatorColor == ScoreboardConfig.SeparatorColor.OCEAN) {
            left = 0xFF9CEBFF;
            right = 0xFF3488FF;
        } else if (ScoreboardConfig.separatorColor == ScoreboardConfig.SeparatorColor.AMETHYST) {
            left = 0xFFF0D7FF;
            right = 0xFF9B5CFF;
        } else if (ScoreboardConfig.separatorColor == ScoreboardConfig.SeparatorColor.LIME) {
            left = 0xFFE7FF8A;
            right = 0xFF61E86A;
        } else if (ScoreboardConfig.separatorColor == ScoreboardConfig.SeparatorColor.PEACH) {
            left = 0xFFFFE1B8;
            right = 0xFFFF8A7A;
        } else if (ScoreboardConfig.separatorColor == ScoreboardConfig.SeparatorColor.SKY) {
            left = 0xFFDDF7FF;
            right = 0xFF78C7FF;
        } else if (ScoreboardConfig.separatorColor == ScoreboardConfig.SeparatorColor.FLAME) {
            left = 0xFFFFF06A;
            right = 0xFFFF4E6A;
        } else if (ScoreboardConfig.separatorColor == ScoreboardConfig.SeparatorColor.PEARL) {
            left = 0xFFFFFFFF;
            right = 0xFFFFD8F1;
        }

        return lerpColor(left, right, pct);
    }

    /**
     * Pushes and pops its own matrix and attributes, so the scale applied here never leaks into
     * later TTF runs. The state inside is set straight in GL, as the pop bypasses GlStateManager's
     * cache.
     */
    private static void drawVanillaScaled(Minecraft mc, String text, float x, float y, int color, float scale) {
        GlStateManager.func_179094_E();
        GL11.glPushAttrib(GL11.GL_ALL_ATTRIB_BITS);

        try {
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glEnable(GL11.GL_ALPHA_TEST);
            GL14.glBlendFuncSeparate(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);

            if (Math.abs(scale - 1.0F) < 0.01F) {
                mc.field_71466_p.func_175063_a(text, x, y, color);
            } else {
                GlStateManager.func_179109_b(x, y, 0.0F);
                GlStateManager.func_179152_a(scale, scale, 1.0F);
                mc.field_71466_p.func_175063_a(text, 0.0F, 0.0F, color);
            }
        } finally {
            GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
            GlStateManager.func_179144_i(0);
            GL11.glPopAttrib();
            GlStateManager.func_179121_F();
        }
    }

    /**
     * Drops one character at a time from the end until the text plus "..." fits. A '§' left at the
     * cut end is dropped too, so no half code remains. If nothing fits, only "..." is returned.
     */
    private static String ellipsize(Minecraft mc, String text, float maxWidth, boolean bold) {
        if (text == null) {
            return "";
        }

        String ellipsis = "...";
        getDrawStringWidth(mc, ellipsis, bold);

        // Text that already fits is returned unchanged, with no ellipsis.
        if (getDrawStringWidth(mc, text, bold) <= maxWidth) {
            return text;
        }

        int len = text.length();
        String candidate = text;

        while (len > 0) {
            len--;
            candidate = candidate.substring(0, len);

            if (candidate.endsWith("\u00A7") && candidate.length() > 0) {
                candidate = candidate.substring(0, candidate.length() - 1);
                len--;
            }

            if (getDrawStringWidth(mc, candidate + ellipsis, bold) <= maxWidth) {
                return candidate + ellipsis;
            }
        }

        return ellipsis;
    }

    /**
     * Blends each channel linearly after clamping `pct` to 0..1, and forces alpha to 0xFF. For
     * example, channels 0 and 200 at 0.25 give 50.
     */
    private static int lerpColor(int a, int b, float pct) {
        pct = ScoreboardConfig.clamp(pct, 0.0F, 1.0F);

        int ar = (a >> 16) & 255;
        int ag = (a >> 8) & 255;
        int ab = a & 255;
        int br = (b >> 16) & 255;
        int bg = (b >> 8) & 255;
        int bb = b & 255;

        int rr = ar + Math.round((br - ar) * pct);
        int rg = ag + Math.round((bg - ag) * pct);
        int rb = ab + Math.round((bb - ab) * pct);

        return 0xFF000000 | (rr << 16) | (rg << 8) | rb;
    }

    /**
     * Measures at scale 1 with the server-board font, then draws the text centred on x = 0 inside
     * a billboard transform. GL attributes and the matrix are saved around the draw and restored
     * in `finally`.
     */
    private static void renderServerBoardNameTag(
            Minecraft mc,
            EntityLivingBase entity,
            String text,
            double x,
            double y,
            double z
    ) {
        TTFFontRenderer font = getServerBoardTtfFontRenderer();
        boolean bold = false;

        float width = getHybridStringWidth(mc, text, bold, font, 1.0F);

        RenderManager renderManager = mc.func_175598_ae();

        GlStateManager.func_179094_E();
        GL11.glPushAttrib(GL11.GL_ALL_ATTRIB_BITS);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        GlStateManager.func_179117_G();

        try {
            // Moves to the given position, raised by `field_70131_O` plus 0.5.
            GlStateManager.func_179109_b(
                    (float) x,
                    (float) y + entity.field_70131_O + 0.5F,
                    (float) z
            );

            GL11.glNormal3f(0.0F, 1.0F, 0.0F);

            // Rotates by the negated `field_78735_i` about Y, then by `field_78732_j` about X.
            GlStateManager.func_179114_b(
                    -renderManager.field_78735_i,
                    0.0F,
                    1.0F,
                    0.0F
            );

            GlStateManager.func_179114_b(
                    renderManager.field_78732_j,
                    1.0F,
                    0.0F,
                    0.0F
            );

            // The negative X and Y factors flip the axes, so text coordinates that grow right and
            // down map into world space at a small size.
            GlStateManager.func_179152_a(-0.02666667F, -0.02666667F, 0.02666667F);

            // Straight to GL, as glPopAttrib below restores these behind GlStateManager's cache.
            GL11.glDisable(GL11.GL_LIGHTING);
            GL11.glAlphaFunc(GL11.GL_GREATER, 0.1F);
            GL11.glDepthMask(false);
            // With depth test and depth writes off, geometry in front does not hide the tag.
            GL11.glDisable(GL11.GL_DEPTH_TEST);
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glEnable(GL11.GL_ALPHA_TEST);
            GL14.glBlendFuncSeparate(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);

            // The shadow offset of 0 means each TTF run is drawn once, with no shadow pass.
            drawHybridText(
                    mc,
                    text,
                    -width / 2.0F,
                    0.0F,
                    TEXT_COLOR,
                    bold,
                    font,
                    1.0F,
                    SERVER_TEXT_SHADOW_OFFSET,
                    false
            );
        } finally {
            // The depth mask is turned back on through `GlStateManager` before the attribute pop.
            // The matrix is popped last.
            GlStateManager.func_179132_a(true);
            GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
            GlStateManager.func_179144_i(0);
            GL11.glPopAttrib();
            GlStateManager.func_179121_F();
        }
    }

    /**
     * The setting is a percentage clamped to 70..160, giving 0.7..1.6. For example, 200 becomes
     * 1.6.
     */
    private static float getScoreboardScale() {
        return ScoreboardConfig.clamp(ScoreboardConfig.scoreboardScale, 70, 160) / 100.0F;
    }

    /**
     * `footerIndex` is set by `finalizeFooter`, and -1 means no footer. The list is mutable,
     * because hiding the footer removes its line.
     */
    private static final class ScoreboardData {
        private final String title;
        private final List<ScoreboardLine> lines;
        private int footerIndex;

        private ScoreboardData(String title, List<ScoreboardLine> lines) {
            this.title = title;
            this.lines = lines;
        }
    }

    /**
     * Null text or score becomes an empty string, so callers can call `length()` without a null
     * check.
     */
    private static final class ScoreboardLine {
        private final String text;
        private final String scoreText;

        private ScoreboardLine(String text, String scoreText) {
            this.text = text == null ? "" : text;
            this.scoreText = scoreText == null ? "" : scoreText;
        }
    }

    private static final class NumberFormatter {
        private static final String UNITS = "kMBTQ";

        /**
         * Copies "§x" pairs untouched, so the digit in a colour code is never treated as a number.
         * A '-' directly before a digit makes the number signed. For example, "1,234,567" becomes
         * "1.23M", while values below 1000 keep their raw text, commas included.
         */
        private static String abbreviateNumbersInText(String text) {
            if (text == null || text.length() == 0) {
                return text;
            }

            StringBuilder out = new StringBuilder(text.length());
            int i = 0;

            while (i < text.length()) {
                char c = text.charAt(i);

                if (c == '\u00A7' && i + 1 < text.length()) {
                    out.append(c).append(text.charAt(i + 1));
                    i += 2;
                    continue;
                }

                boolean signedNumber = c == '-' && i + 1 < text.length() && Character.isDigit(text.charAt(i + 1));

                if (!Character.isDigit(c) && !signedNumber) {
                    out.append(c);
                    i++;
                    continue;
                }

                int start = i;
                i += signedNumber ? 1 : 0;

                // Collects digits and commas. Afterwards `i` points at the number's last
                // character.
                while (i + 1 < text.length() && (Character.isDigit(text.charAt(i + 1)) || text.charAt(i + 1) == ',')) {
                    i++;
                }

                String raw = text.substring(start, i + 1);
                String normalized = raw.replace(",", "");

                try {
                    long value = Long.parseLong(normalized);

                    if (Math.abs(value) >= 1000L) {
                        out.append(abbreviateNumber(value));
                    } else {
                        out.append(raw);
                    }
                } catch (NumberFormatException ignored) {
                    // A run too long for a `long` is kept as it was written.
                    out.append(raw);
                }

                // Moves past the number's last character.
                i++;
            }

            return out.toString();
        }

        /**
         * Divides by 1000 until the value is under 1000 or the units run out at Q, then picks 2, 1
         * or 0 decimals by size. For example, 1500 becomes "1.50", then "1.5k", and 250000 becomes
         * "250k".
         */
        private static String abbreviateNumber(long value) {
            double current = Math.abs((double) value);

            if (current < 1000.0D) {
                return Long.toString(value);
            }

            int unitIndex = -1;

            while (current >= 1000.0D && unitIndex + 1 < UNITS.length()) {
                current /= 1000.0D;
                unitIndex++;
            }

            String pattern = current < 10.0D ? "%.2f" : (current < 100.0D ? "%.1f" : "%.0f");
            String formatted = String.format(Locale.ENGLISH, pattern, current);

            // Trailing zeros are stripped only when a decimal point exists, so "250" keeps its
            // zero. Then a lone trailing dot is removed, so -2000 gives "2.00", then "2", then
            // "-2k".
            while (formatted.indexOf('.') >= 0 && formatted.endsWith("0")) {
                formatted = formatted.substring(0, formatted.length() - 1);
            }

            if (formatted.endsWith(".")) {
                formatted = formatted.substring(0, formatted.length() - 1);
            }

            return (value < 0L ? "-" : "") + formatted + UNITS.charAt(unitIndex);
        }
    }
}
