/*
 * Shows the settings screen over the game and draws a preview of the panel, using the current
 * settings, before the buttons on every frame. Opening the screen lays out sixteen slots and
 * labels each button from ScoreboardConfig. A press changes one static ScoreboardConfig field,
 * chosen by the button id, then relabels, so the preview and the HUD show the change at once. A
 * left press that misses every button but lands on the panel last drawn starts a drag, which
 * rewrites the stored position until the mouse is released.
 */
package com.example.examplemod;

import java.io.IOException;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;

/**
 * Settings screen: a live preview of the panel, which a left drag moves, and a button per setting
 * in two columns on the right. Closing the screen, by Done or Esc, saves the settings.
 */
public class GuiScoreboardConfig extends GuiScreen {
    /**
     * Width of a full button and of a whole number row; columns sit COLUMN_WIDTH + 4 apart, so the
     * two columns take 300 pixels at the right edge.
     */
    private static final int COLUMN_WIDTH = 146;
    private static final int STEP_BUTTON_WIDTH = 16;
    private static final int ROW_HEIGHT = 22;
    /**
     * Slots per column: with 16 slots, the left column holds slots 0-7 and the right column 8-15.
     */
    private static final int ROWS = 8;
    /**
     * Button ids: 0-5 are on/off settings and 6-9 choices, each one full-width button. Each of the
     * five numbers from FIRST_NUMBER on takes three ids: minus, a disabled button showing the
     * value, and plus. DONE follows them.
     */
    private static final int FIRST_NUMBER = 10;
    /**
     * DONE is 25, one past the plus id of the last number (22 + 2 = 24).
     */
    private static final int DONE = FIRST_NUMBER + 15;
    /**
     * Amount a minus or plus press moves any number, before the result is clamped.
     */
    private static final int STEP = 10;

    /**
     * True from a press on the panel until any mouse release; a move changes the position only
     * while this is true.
     */
    private boolean dragging;
    /**
     * Where the press landed, relative to the panel's top-left corner, kept so the panel does not
     * jump to put its corner under the mouse.
     */
    private float dragOffsetX;
    private float dragOffsetY;

    /**
     * Builds the buttons from the screen size, then labels them; the number ids come from counting
     * slots, so the id layout and this slot loop must change together.
     */
    @Override
    public void func_73866_w_() {
        // The two columns and their gaps end at the right edge; on a screen 427 wide, left is 427
        // - 300 = 127.
        int left = this.field_146294_l - 2 * (COLUMN_WIDTH + 4);
        // Centres the eight rows (8 * 22 = 176 high) vertically, but never starts above 4 when the
        // screen is shorter than that.
        int top = Math.max(4, (this.field_146295_m - ROWS * ROW_HEIGHT) / 2);

        // Slots fill the left column from the top, then the right: 10 settings, 5 numbers, Done.
        for (int slot = 0; slot < 16; slot++) {
            // slot / ROWS is 0 for slots 0-7 and 1 for slots 8-15; slot 12, for example, lands in
            // the right column at row 4.
            int x = left + (slot / ROWS) * (COLUMN_WIDTH + 4);
            int y = top + (slot % ROWS) * ROW_HEIGHT;

            if (slot < FIRST_NUMBER) {
                this.field_146292_n.add(new GuiButton(slot, x, y, COLUMN_WIDTH, 20, ""));
            } else if (slot < 15) {
                // Slots 10-14 give first ids 10, 13, 16, 19 and 22; slot 12 gives 10 + 2 * 3 = 16,
                // the red minus.
                int id = FIRST_NUMBER + (slot - FIRST_NUMBER) * 3;
                // Starts at x + 18 and is 146 - 32 - 4 = 110 wide, so it ends 2 pixels short of
                // the plus button at x + 130.
                GuiButton value = new GuiButton(id + 1, x + STEP_BUTTON_WIDTH + 2, y, COLUMN_WIDTH - 2 * STEP_BUTTON_WIDTH - 4, 20, "");
                // The action handler also drops its id through the default case, so this button
                // never changes anything.
                value.field_146124_l = false;
                this.field_146292_n.add(new GuiButton(id, x, y, STEP_BUTTON_WIDTH, 20, "-"));
                this.field_146292_n.add(value);
                this.field_146292_n.add(new GuiButton(id + 2, x + COLUMN_WIDTH - STEP_BUTTON_WIDTH, y, STEP_BUTTON_WIDTH, 20, "+"));
            } else {
                // Slot 15 is the last row of the right column.
                this.field_146292_n.add(new GuiButton(DONE, x, y, COLUMN_WIDTH, 20, "Done"));
            }
        }

        // Labels start empty and are filled here from the current settings.
        updateLabels();
    }

    /**
     * The preview is drawn first so the buttons land on top of it; drawing it also refreshes the
     * last panel bounds that the press and drag code read.
     */
    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        ScoreboardRenderer.renderScoreboard(this.field_146297_k, new ScaledResolution(this.field_146297_k), true);
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    /**
     * Receives the button that was hit; each case flips, cycles or steps one setting, and only a
     * change goes on to relabel.
     */
    @Override
    protected void func_146284_a(GuiButton button) throws IOException {
        int id = button.field_146127_k;
        // For the numbers: -STEP on a minus button, +STEP on a plus button.
        int delta = ((id - FIRST_NUMBER) % 3 - 1) * STEP;

        // For example, id 13 gives (3 % 3 - 1) * 10 = -10 and id 15 gives +10; the value goes
        // unused for ids below 10.
        switch (id) {
            case 0:
                ScoreboardConfig.smoothEdges = !ScoreboardConfig.smoothEdges;
                break;
            case 1:
                ScoreboardConfig.dropShadow = !ScoreboardConfig.dropShadow;
                break;
            case 2:
                ScoreboardConfig.removeNumbers = !ScoreboardConfig.removeNumbers;
                break;
            case 3:
                ScoreboardConfig.smartNumber = !ScoreboardConfig.smartNumber;
                break;
            case 4:
                ScoreboardConfig.separatorEnabled = !ScoreboardConfig.separatorEnabled;
                break;
            case 5:
                ScoreboardConfig.hideServerShortcut = !ScoreboardConfig.hideServerShortcut;
                break;
            case 6:
                ScoreboardConfig.separatorStyle = ScoreboardConfig.separatorStyle.next();
                break;
            case 7:
                ScoreboardConfig.separatorColor = ScoreboardConfig.separatorColor.next();
                break;
            case 8:
                ScoreboardConfig.fontMode = ScoreboardConfig.fontMode.next();
                break;
            case 9:
                ScoreboardConfig.serverBoardFontMode = ScoreboardConfig.serverBoardFontMode.next();
                break;
            case 10:
            case 12:
                // Alpha stays within 0 to 220; from 150, ten plus presses reach 250, which clamps
                // to 220.
                ScoreboardConfig.backgroundAlpha = ScoreboardConfig.clamp(ScoreboardConfig.backgroundAlpha + delta, 0, 220);
                break;
            case 13:
            case 15:
                // Scale is a percentage kept within 70 to 160; from 100, ten minus presses reach
                // 0, which clamps to 70.
                ScoreboardConfig.scoreboardScale = ScoreboardConfig.clamp(ScoreboardConfig.scoreboardScale + delta, 70, 160);
                break;
            case 16:
            case 18:
                // The setters receive the raw sum; repeated plus presses hold red at 255, and the
                // colour stays opaque.
                ScoreboardConfig.setShortcutRed(ScoreboardConfig.getShortcutRed() + delta);
                break;
            case 19:
            case 21:
                ScoreboardConfig.setShortcutGreen(ScoreboardConfig.getShortcutGreen() + delta);
                break;
            case 22:
            case 24:
                ScoreboardConfig.setShortcutBlue(ScoreboardConfig.getShortcutBlue() + delta);
                break;
            // Setting no screen closes this one; the return skips relabelling a screen that is
            // going away.
            case DONE:
                this.field_146297_k.func_147108_a(null);
                return;
            // Value buttons (11, 14, 17, 20, 23) and any unknown id change nothing, so they skip
            // relabelling.
            default:
                return;
        }

        updateLabels();
    }

    /**
     * A left press on the panel, where no button is, starts a drag.
     */
    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        // A press on a button goes to the default handling, which fires the action, so the panel
        // under the button does not also start a drag.
        for (GuiButton button : this.field_146292_n) {
            if (button.func_146116_c(this.field_146297_k, mouseX, mouseY)) {
                super.func_73864_a(mouseX, mouseY, mouseButton);
                return;
            }
        }

        // Only the left button drags, and only within the bounds of the panel as it was last
        // drawn, which is this screen's latest preview.
        if (mouseButton == 0 && ScoreboardRenderer.isMouseOverLastPanel(mouseX, mouseY)) {
            this.dragging = true;
            // Example: with the panel at x = 100, a press at 102 gives an offset of 2.
            this.dragOffsetX = mouseX - ScoreboardRenderer.getLastPanelX();
            this.dragOffsetY = mouseY - ScoreboardRenderer.getLastPanelY();
        }
    }

    /**
     * The panel keeps the point where it was pressed under the mouse, and stays on screen.
     */
    @Override
    protected void func_146273_a(int mouseX, int mouseY, int clickedMouseButton, long timeSinceLastClick) {
        if (this.dragging) {
            // With that offset of 2, a move to 132 stores 130; the upper bound uses the last drawn
            // width, so the panel's right edge stops at the screen edge.
            ScoreboardConfig.scoreboardX = ScoreboardConfig.clamp(
                    mouseX - this.dragOffsetX, 0.0F, this.field_146294_l - ScoreboardRenderer.getLastPanelW());
            ScoreboardConfig.scoreboardY = ScoreboardConfig.clamp(
                    mouseY - this.dragOffsetY, 0.0F, this.field_146295_m - ScoreboardRenderer.getLastPanelH());
        }
    }

    /**
     * Any button's release ends a drag, so no drag outlives a release.
     */
    @Override
    protected void func_146286_b(int mouseX, int mouseY, int state) {
        this.dragging = false;
    }

    /**
     * Runs as the screen closes; saving only here means one write per visit, while the fields
     * themselves change live.
     */
    @Override
    public void func_146281_b() {
        ScoreboardConfig.save();
    }

    /**
     * Relabels every button by its id; a button whose label is null keeps the text it was built
     * with.
     */
    private void updateLabels() {
        for (GuiButton button : this.field_146292_n) {
            String label = label(button.field_146127_k);

            if (label != null) {
                button.field_146126_j = label;
            }
        }
    }

    /**
     * Null for the buttons whose label never changes: minus, plus and Done.
     */
    private static String label(int id) {
        // Value buttons are each number's first id plus one (11, 14, 17, 20, 23); enum labels show
        // the constant's name, such as "Font: MINECRAFT", which is the text the screen test clicks
        // by.
        switch (id) {
            case 0:
                return onOff("Smooth edges", ScoreboardConfig.smoothEdges);
            case 1:
                return onOff("Drop shadow", ScoreboardConfig.dropShadow);
            case 2:
                return onOff("Remove numbers", ScoreboardConfig.removeNumbers);
            case 3:
                return onOff("Smart numbers", ScoreboardConfig.smartNumber);
            case 4:
                return onOff("Separator", ScoreboardConfig.separatorEnabled);
            case 5:
                return onOff("Hide server shortcut", ScoreboardConfig.hideServerShortcut);
            case 6:
                return "Separator style: " + ScoreboardConfig.separatorStyle.name();
            case 7:
                return "Separator color: " + ScoreboardConfig.separatorColor.name();
            case 8:
                return "Font: " + ScoreboardConfig.fontMode.name();
            case 9:
                return "Server board font: " + ScoreboardConfig.serverBoardFontMode.name();
            case 11:
                return "Background alpha: " + ScoreboardConfig.backgroundAlpha;
            case 14:
                return "Scale: " + ScoreboardConfig.scoreboardScale + "%";
            case 17:
                return "Shortcut red: " + ScoreboardConfig.getShortcutRed();
            case 20:
                return "Shortcut green: " + ScoreboardConfig.getShortcutGreen();
            case 23:
                return "Shortcut blue: " + ScoreboardConfig.getShortcutBlue();
            default:
                return null;
        }
    }

    /**
     * Gives, for example, "Smooth edges: ON"; the screen test finds buttons by these exact texts.
     */
    private static String onOff(String name, boolean value) {
        return name + ": " + (value ? "ON" : "OFF");
    }
}
