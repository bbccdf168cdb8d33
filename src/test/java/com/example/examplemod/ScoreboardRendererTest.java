/*
 * Runs a HUD pass over sidebar objectives built by TestGame, then checks through the recording
 * font which texts the panel draws and in what order: the title, then each row's name and its
 * score. Today's date is dropped from the title and from rows as a whole word, numbers are
 * shortened when smartNumber is on, and a domain-like row becomes a footer in the shortcut colour.
 * The other tests cover when nothing is drawn, the panel's bounds and the TTF modes that bypass
 * the game's font.
 */
package com.example.examplemod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraftforge.client.GuiIngameForge;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;

import org.junit.Before;
import org.junit.Test;

public class ScoreboardRendererTest {
    private Minecraft mc;

    @Before
    public void setUp() throws Exception {
        mc = TestGame.start();
    }

    private static String today(String pattern) {
        // English names keep month and weekday abbreviations such as "MMM" and "EEE" the same
        // whatever the machine's locale.
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date());
    }

    @Test
    public void drawsTheSidebarAsAPanelInPlaceOfTheGamesOwn() {
        ScoreboardConfig.smartNumber = true;
        // #hidden has the top score but is not drawn, and the date-only row vanishes along with
        // its score. With #hidden gone, 17 rows remain, and the two lowest, Cut 1 and Cut 2, fall
        // outside the fifteen that are drawn.
        List<Object> entries = new ArrayList<Object>(Arrays.<Object>asList(
                "#hidden", 9999, "Gold", 5030, "Event " + today("MMM d"), 29, today("dd/MM/yyyy"), 28,
                "play.example.net", 16, "Cut 1", 1, "Cut 2", 2));
        // The team prefix and suffix wrap the name, so Gold reads "§6Gold: 12.5k" with 12500
        // shortened; the score 5030 becomes "5.03k" and the title loses its date.
        List<String> expected = new ArrayList<String>(Arrays.asList("Sky Wars", "\u00a76Gold: 12.5k", "5.03k", "Event", "29"));
        for (int i = 1; i <= 11; i++) {
            entries.add("Line " + i);
            entries.add(28 - i);
            expected.add("Line " + i);
            expected.add(Integer.toString(28 - i));
        }
        // The footer comes last, being the lowest score drawn.
        expected.addAll(Arrays.asList("play.example.net", "16"));
        Scoreboard scoreboard = TestGame.sidebar("Sky Wars " + today("yyyy-MM-dd"), entries.toArray());
        ScorePlayerTeam team = scoreboard.func_96527_f("gold");
        team.func_96666_b("\u00a76");
        team.func_96662_c(": 12500");
        scoreboard.func_151392_a("Gold", "gold");

        TestGame.renderHud();

        assertEquals(expected, TestGame.font.texts);
        // The footer's name is second from last, just before its score.
        assertEquals(ScoreboardConfig.serverShortcutColor, (int) TestGame.font.colors.get(expected.size() - 2));
        assertFalse("the game's sidebar is hidden during the pass", TestGame.font.sidebarShownWhileDrawing);
        assertTrue("and shown again after it", GuiIngameForge.renderObjective);
        assertTrue(TestGame.paintedPixels() > 0);
    }

    @Test
    public void drawsNothingWithoutAnObjectiveWithTheDebugScreenOrUnderTheConfigScreen() {
        TestGame.renderHud();
        TestGame.sidebar("Title", "Row", 1);
        // The second pass runs with the debug screen flag on and the third with the config screen
        // open; none of the three passes draws anything or hides the game's sidebar.
        mc.field_71474_y.field_74330_P = true;
        TestGame.renderHud();
        mc.field_71474_y.field_74330_P = false;
        mc.field_71462_r = new GuiScoreboardConfig();
        TestGame.renderHud();

        assertEquals(0, TestGame.font.texts.size());
        assertTrue(GuiIngameForge.renderObjective);
        assertEquals(0, TestGame.paintedPixels());
    }

    @Test
    public void onlyTheWholeOverlayPassHidesTheGamesSidebar() {
        // A pass for another element, here the hotbar with no resolution, must leave the game's
        // sidebar shown.
        MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Pre(null, RenderGameOverlayEvent.ElementType.HOTBAR));
        assertTrue(GuiIngameForge.renderObjective);
    }

    @Test
    public void theFooterAndTheScoresFollowTheirSettings() {
        TestGame.sidebar("Title", "Kills", 2, "play.example.net", 1);
        ScoreboardConfig.hideServerShortcut = true;
        ScoreboardConfig.removeNumbers = true;
        TestGame.renderHud();
        // Both the footer row and every score are gone.
        assertEquals(Arrays.asList("Title", "Kills"), TestGame.font.texts);

        // A row with a space is never a footer, even with a domain in it.
        TestGame.sidebar("Title", "Kills", 2, "at play.example.net", 1);
        TestGame.font.texts.clear();
        TestGame.renderHud();
        assertEquals(Arrays.asList("Title", "Kills", "at play.example.net"), TestGame.font.texts);
    }

    @Test
    public void datesGoOnlyAsWholeWordsAndKeepTheColoursBeforeThem() {
        TestGame.sidebar("Title", "\u00a7aEvent \u00a77" + today("MMM d"), 4, "Sale " + today("EEE"), 3,
                "Salmon", 2, "\u00a77" + today("MM/dd/yy"), 1);
        TestGame.renderHud();
        assertEquals(Arrays.asList("Title", "\u00a7aEvent", "4", "Sale", "3", "Salmon", "2"), TestGame.font.texts);
    }

    @Test
    public void smartNumbersAbbreviateNumbersWithinText() {
        ScoreboardConfig.smartNumber = true;
        // The character after § is the colour code, so "§15000" reads as colour 1 and then 5000,
        // which shortens to 5k; 999 is under a thousand and stays. Rows descend by score, so the
        // row scored 1 comes before the one scored -2500.
        TestGame.sidebar("Top 1,234,567", "Debt -2500", -2500, "\u00a715000 999", 1);
        TestGame.renderHud();
        assertEquals(Arrays.asList("Top 1.23M", "\u00a715k 999", "1", "Debt -2.5k", "-2.5k"), TestGame.font.texts);
    }

    @Test
    public void thePanelStaysOnScreenAndEllipsizesRowsWiderThanIt() {
        StringBuilder wide = new StringBuilder();
        for (int i = 0; i < 100; i++) {
            wide.append('W');
        }
        TestGame.sidebar("Title", wide.toString(), 1);
        // Far off screen in both directions; the panel is pulled back to the right and top edges.
        ScoreboardConfig.scoreboardX = 5000.0F;
        ScoreboardConfig.scoreboardY = -50.0F;
        TestGame.renderHud();

        String row = TestGame.font.texts.get(1);
        assertTrue(row, row.startsWith("WWW") && row.endsWith("..."));
        // The scaled screen is 427 wide here, and the panel is capped at 90% of that width, so the
        // wider row is cut to end in "...".
        assertEquals(427.0F * 0.9F, ScoreboardRenderer.getLastPanelW(), 0.01F);
        assertEquals(427.0F, ScoreboardRenderer.getLastPanelX() + ScoreboardRenderer.getLastPanelW(), 0.01F);
        assertEquals(0.0F, ScoreboardRenderer.getLastPanelY(), 0.0F);
    }

    @Test
    public void ttfFontModesDrawTheirOwnTextAndTheLayoutMatchesTheSeparators() {
        TestGame.sidebar("Title", "Kills", 2, "play.example.net", 1);
        ScoreboardConfig.fontMode = ScoreboardConfig.FontMode.CLEAN;
        ScoreboardConfig.separatorEnabled = true;
        TestGame.renderHud();

        // CLEAN draws through the mod's own font, so the game's font records nothing.
        assertEquals(0, TestGame.font.texts.size());
        assertTrue(TestGame.paintedPixels() > 0);
        // Padding, title, gap, separator, two rows, the separator before the footer, padding.
        assertEquals(3 + 9 + 2 + 9 + 2 * 10 + 9 + 3, ScoreboardRenderer.getLastPanelH(), 0.01F);
    }
}
