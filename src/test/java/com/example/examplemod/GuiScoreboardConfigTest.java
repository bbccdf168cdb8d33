/*
 * Drives the settings screen through its own mouse handlers after opening it with the key, as a
 * player would. Buttons are found by the labels the recording font draws, so a test names a button
 * by its text and by its place among equal texts. The assertions read ScoreboardConfig and the
 * file saved when Done closes the screen.
 */
package com.example.examplemod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.InputEvent;

import org.junit.Before;
import org.junit.Test;
import org.lwjgl.input.Keyboard;

public class GuiScoreboardConfigTest {
    private Minecraft mc;
    private GuiScoreboardConfig screen;

    @Before
    public void setUp() throws Exception {
        mc = TestGame.start();
        // Marks Right Shift as pressed, so the key event makes ExampleMod open the screen, which
        // the cast then picks up; this works only while Right Shift is the bound key.
        KeyBinding.func_74507_a(Keyboard.KEY_RSHIFT);
        MinecraftForge.EVENT_BUS.post(new InputEvent.KeyInputEvent());
        screen = (GuiScoreboardConfig) mc.field_71462_r;
    }

    /** Draws the screen and clicks the nth button with that label, as the game hands a press on. */
    private void click(String label, int nth) throws Exception {
        TestGame.font.texts.clear();
        TestGame.font.positions.clear();
        screen.func_73863_a(0, 0, 0.0F);
        // Each pass searches after the previous hit: for nth = 1 with "-" at indices 5 and 9, the
        // second pass finds 3 in the sublist starting at 6, giving 3 + 5 + 1 = 9.
        int index = -1;
        for (int i = 0; i <= nth; i++) {
            index = TestGame.font.texts.subList(index + 1, TestGame.font.texts.size()).indexOf(label) + index + 1;
        }
        float[] at = TestGame.font.positions.get(index);
        // Presses one pixel inside the label's drawn origin, which lies within the button, then
        // releases so no drag stays on.
        screen.func_73864_a((int) at[0] + 1, (int) at[1] + 1, 0);
        screen.func_146286_b((int) at[0] + 1, (int) at[1] + 1, 0);
    }

    private void drag(float fromX, float fromY, int byX, int byY) throws Exception {
        screen.func_73864_a((int) fromX, (int) fromY, 0);
        // One move 100 ms after the press is enough, because a drag sets the position straight
        // from the mouse rather than in steps.
        screen.func_146273_a((int) fromX + byX, (int) fromY + byY, 0, 100L);
        screen.func_146286_b((int) fromX + byX, (int) fromY + byY, 0);
    }

    @Test
    public void theKeyOpensTheScreenWhereButtonsAndADragChangeTheSettingsSavedOnClose() throws Exception {
        // From the defaults of 150 alpha and 100 scale, the first plus raises alpha to 160 and the
        // second minus lowers scale to 90; these are the values checked in the file.
        click("Smooth edges: ON", 0);
        click("Font: MINECRAFT", 0);
        click("+", 0);
        click("-", 1);
        screen.func_73863_a(0, 0, 0.0F);
        assertTrue("labels show the new values", TestGame.font.texts.contains("Smooth edges: OFF"));
        float x = ScoreboardRenderer.getLastPanelX();
        float y = ScoreboardRenderer.getLastPanelY();
        // Pressing 2 pixels inside the panel keeps that offset, so a move of 30 puts the panel's x
        // exactly 30 further along.
        drag(x + 2, y + 2, 30, 20);
        assertEquals(x + 30, ScoreboardConfig.scoreboardX, 1.0F);
        click("Done", 0);

        assertNull(mc.field_71462_r);
        String saved = new String(Files.readAllBytes(TestGame.configFile.toPath()), StandardCharsets.UTF_8);
        assertTrue(saved, saved.contains("B:smoothEdges=false"));
        assertTrue(saved, saved.contains("S:fontMode=THIN"));
        assertTrue(saved, saved.contains("I:backgroundAlpha=160"));
        assertTrue(saved, saved.contains("I:scoreboardScale=90"));
        assertTrue(saved, saved.contains("D:scoreboardX=" + ScoreboardConfig.scoreboardX));
    }

    @Test
    public void numbersStayInTheirBounds() throws Exception {
        // Ten presses move each number by 100: alpha goes from 150 to 250 and clamps to 220, scale
        // goes from 100 to 0 and clamps to 70, and red climbs to its bound.
        for (int i = 0; i < 10; i++) {
            click("+", 0);
            click("-", 1);
            click("+", 2);
        }
        assertEquals(220, ScoreboardConfig.backgroundAlpha);
        assertEquals(70, ScoreboardConfig.scoreboardScale);
        assertEquals(255, ScoreboardConfig.getShortcutRed());
        assertEquals("alpha stays opaque", 0xFFFFE7E7, ScoreboardConfig.serverShortcutColor);
    }

    @Test
    public void aDragKeepsThePanelOnScreenAndAPressBesideItMovesNothing() throws Exception {
        screen.func_73863_a(0, 0, 0.0F);
        float w = ScoreboardRenderer.getLastPanelW();
        float h = ScoreboardRenderer.getLastPanelH();
        // Moves of 5000 overshoot on every screen, so the clamp alone decides where the panel
        // ends.
        drag(ScoreboardRenderer.getLastPanelX() + 1, ScoreboardRenderer.getLastPanelY() + 1, 5000, 5000);
        assertEquals(screen.field_146294_l - w, ScoreboardConfig.scoreboardX, 0.0F);
        assertEquals(screen.field_146295_m - h, ScoreboardConfig.scoreboardY, 0.0F);

        screen.func_73863_a(0, 0, 0.0F);
        drag(ScoreboardRenderer.getLastPanelX() + 1, ScoreboardRenderer.getLastPanelY() + 1, -5000, -5000);
        assertEquals(0.0F, ScoreboardConfig.scoreboardX, 0.0F);
        assertEquals(0.0F, ScoreboardConfig.scoreboardY, 0.0F);

        // A press beside the panel, now at the top-left, starts no drag, so the move leaves x at
        // 0.
        drag(300, 5, -100, 0);
        assertEquals(0.0F, ScoreboardConfig.scoreboardX, 0.0F);
    }
}
