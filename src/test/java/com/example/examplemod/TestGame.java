/*
 * Creates one 854 by 480 GL window and one Minecraft with the mod loaded, shared by every test in
 * the run through static fields. Each start resets per-test state: the settings file is deleted
 * and reloaded, the world, player and font are new, no screen is open and the game's sidebar is
 * shown. init runs only on the first start. The helpers build a sidebar objective, post a HUD pass
 * as the game posts it, and count changed pixels, while Recorder keeps every text drawn through
 * the game's font.
 */
package com.example.examplemod;

import java.io.File;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.scoreboard.ScoreObjective;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraftforge.client.GuiIngameForge;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

import org.junit.Assume;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;

/**
 * The game as the tests run it: a GL window and the stand-in Minecraft, made once, with ExampleMod
 * loaded by its own preInit and init; each start gives fresh settings, world and font.
 */
final class TestGame {
    static final int WIDTH = 854;
    static final int HEIGHT = 480;
    /**
     * One mod instance, so the key binding that init registers is the one its key handler checks.
     */
    static final ExampleMod MOD = new ExampleMod();
    static Minecraft mc;
    static File configFile;
    static Recorder font;

    private TestGame() {
    }

    static Minecraft start() throws Exception {
        Assume.assumeTrue("LWJGL 2.9.3 ships its natives for x86 alone, and this test needs GL",
                System.getProperty("os.arch").matches("amd64|x86_64|x86|i386"));
        boolean first = mc == null;
        if (first) {
            Display.setDisplayMode(new DisplayMode(WIDTH, HEIGHT));
            Display.create();
            mc = new Minecraft(WIDTH, HEIGHT);
            configFile = File.createTempFile("examplemod", ".cfg");
            configFile.deleteOnExit();
        }
        // Deleting the file makes preInit start from the defaults, whatever an earlier test saved.
        configFile.delete();
        MOD.preInit(new FMLPreInitializationEvent(configFile));
        // init registers a new renderer on the event bus each time it runs, so running it once
        // keeps a single renderer however many tests start.
        if (first) {
            MOD.init(new FMLInitializationEvent());
        }
        mc.field_71441_e = new WorldClient();
        mc.field_71439_g = new EntityPlayerSP();
        // Otherwise a screen opened by an earlier test would stay open, and nothing is drawn on
        // the HUD while the config screen is open.
        mc.field_71462_r = null;
        mc.field_71474_y.field_74330_P = false;
        // A new Recorder starts with empty texts, colours and positions and a cleared sidebar
        // flag.
        mc.field_71466_p = font = new Recorder();
        // Undoes any hiding of the game's sidebar that an earlier pass left in place.
        GuiIngameForge.renderObjective = true;
        return mc;
    }

    /** Puts an objective in the sidebar slot with the given title and name, score pairs. */
    static Scoreboard sidebar(String title, Object... entries) {
        Scoreboard scoreboard = mc.field_71441_e.func_96441_U();
        // Entries must alternate a String name and an Integer score; an odd count throws
        // ArrayIndexOutOfBoundsException and a wrong type throws ClassCastException.
        ScoreObjective objective = scoreboard.func_96535_a("sidebar");
        objective.func_96681_a(title);
        scoreboard.func_96530_a(1, objective);
        for (int i = 0; i < entries.length; i += 2) {
            scoreboard.func_96529_a((String) entries[i], objective).func_96647_c((Integer) entries[i + 1]);
        }
        return scoreboard;
    }

    /** The HUD pass as the game posts it, in the GUI projection on a cleared frame. */
    static void renderHud() {
        ScaledResolution resolution = new ScaledResolution(mc);
        clear();
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        // The projection spans the scaled size with depths from 1000 to 3000, and the translation
        // of -2000 puts drawing between them.
        GL11.glOrtho(0.0D, resolution.func_78326_a(), resolution.func_78328_b(), 0.0D, 1000.0D, 3000.0D);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();
        GL11.glTranslatef(0.0F, 0.0F, -2000.0F);
        // Pre, then Post, for the whole overlay: the renderer tests show the game's sidebar hidden
        // between the two and shown again after.
        MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Pre(resolution, RenderGameOverlayEvent.ElementType.ALL));
        MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(resolution, RenderGameOverlayEvent.ElementType.ALL));
    }

    static void clear() {
        // A mid grey background, so both dark and light drawing differ from it.
        GL11.glClearColor(0.5F, 0.5F, 0.5F, 1.0F);
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
    }

    /** Pixels of the frame that differ from its bottom-left corner, which nothing draws on. */
    static int paintedPixels() {
        IntBuffer pixels = BufferUtils.createIntBuffer(WIDTH * HEIGHT);
        // GL returns rows from the bottom up, so pixel 0 is the bottom-left corner, the reference
        // for every other pixel.
        GL11.glReadPixels(0, 0, WIDTH, HEIGHT, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixels);
        int painted = 0;
        for (int i = 1; i < WIDTH * HEIGHT; i++) {
            if (pixels.get(i) != pixels.get(0)) {
                painted++;
            }
        }
        return painted;
    }

    /** Keeps what the game's font was asked to draw, in order. */
    static final class Recorder extends FontRenderer {
        final List<String> texts = new ArrayList<String>();
        final List<Integer> colors = new ArrayList<Integer>();
        final List<float[]> positions = new ArrayList<float[]>();
        /**
         * ORed over every draw, so a single draw made while the sidebar was shown keeps this true
         * until the next new Recorder.
         */
        boolean sidebarShownWhileDrawing;

        @Override
        public int func_175063_a(String text, float x, float y, int color) {
            texts.add(text);
            colors.add(color);
            positions.add(new float[] {x, y});
            sidebarShownWhileDrawing |= GuiIngameForge.renderObjective;
            return super.func_175063_a(text, x, y, color);
        }
    }
}
