/*
 * Unlike the game's entry point, which parses launch options and hands them to the client, this
 * turns its arguments into sidebar entries and armor-stand names, passes one mod straight to
 * loadMod instead of discovering mods, and runs the frame loop itself.
 */
package net.minecraft.client.main;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import com.example.examplemod.ExampleMod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.item.EntityArmorStand;
import net.minecraft.scoreboard.ScoreObjective;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;

/**
 * The example: a stand-in for Minecraft 1.8.9's start with Forge, doing the host's part and no
 * more. It opens a window, loads the mod as Forge does (config in run/config), puts a sidebar
 * objective in the world and runs the frame loop until the window closes.
 * <p>
 * Arguments: the sidebar's title, then name=score entries (a short sample when there are none).
 * Each argument that starts with @ names an armor stand in front of the camera instead.
 */
public class Main {
    private static final float EYE_HEIGHT = 1.62F;

    public static void main(String[] args) throws Exception {
        Display.setDisplayMode(new DisplayMode(854, 480));
        Display.setTitle("Minecraft 1.8.9 stand-in");
        Display.create();

        Minecraft mc = new Minecraft(854, 480);
        mc.field_71441_e = new WorldClient();
        mc.field_71439_g = new EntityPlayerSP();
        // The player stands at the origin and faces toward -z.
        mc.func_175598_ae().field_78735_i = 180.0F;

        loadMod(new ExampleMod(), new File("run", "config"));
        List<EntityArmorStand> stands = fillWorld(mc, args);

        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_ALPHA_TEST);
        GL11.glAlphaFunc(GL11.GL_GREATER, 0.1F);

        while (!Display.isCloseRequested()) {
            handleInput(mc);

            GL11.glClearColor(0.47F, 0.65F, 1.0F, 1.0F);
            GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);

            GL11.glMatrixMode(GL11.GL_PROJECTION);
            GL11.glLoadIdentity();
            GL11.glFrustum(-0.05D * 854 / 480, 0.05D * 854 / 480, -0.05D, 0.05D, 0.05D, 256.0D);
            GL11.glMatrixMode(GL11.GL_MODELVIEW);
            GL11.glLoadIdentity();
            // Only the name-tag event is posted for each stand, offset from the player's eyes; no
            // stand body or world is drawn, whereas the game renders the entity and posts this
            // event from its name-tag step.
            for (EntityArmorStand stand : stands) {
                EntityPlayerSP player = mc.field_71439_g;
                MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Specials.Pre(stand,
                        stand.field_70165_t - player.field_70165_t,
                        stand.field_70163_u - player.field_70163_u - EYE_HEIGHT,
                        stand.field_70161_v - player.field_70161_v));
            }

            ScaledResolution resolution = new ScaledResolution(mc);
            int width = resolution.func_78326_a();
            int height = resolution.func_78328_b();
            GL11.glClear(GL11.GL_DEPTH_BUFFER_BIT);
            GL11.glMatrixMode(GL11.GL_PROJECTION);
            GL11.glLoadIdentity();
            GL11.glOrtho(0.0D, width, height, 0.0D, 1000.0D, 3000.0D);
            GL11.glMatrixMode(GL11.GL_MODELVIEW);
            GL11.glLoadIdentity();
            GL11.glTranslatef(0.0F, 0.0F, -2000.0F);
            // The ALL pre and post events are posted back to back with no HUD drawn between them;
            // in the game, the HUD elements are drawn between these two events.
            MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Pre(resolution, RenderGameOverlayEvent.ElementType.ALL));
            MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(resolution, RenderGameOverlayEvent.ElementType.ALL));
            if (mc.field_71462_r != null) {
                int mouseX = Mouse.getX() * width / mc.field_71443_c;
                int mouseY = height - Mouse.getY() * height / mc.field_71440_d - 1;
                mc.field_71462_r.func_73863_a(mouseX, mouseY, 0.0F);
            }

            Display.update();
            Display.sync(60);
        }

        Display.destroy();
    }

    /**
     * As Forge does: preInit with the mod's config file, then init, each to the mod's
     * EventHandler method that takes it.
     */
    private static void loadMod(Object mod, File configDir) throws Exception {
        String modid = mod.getClass().getAnnotation(Mod.class).modid();
        Object[] events = {
                new FMLPreInitializationEvent(new File(configDir, modid + ".cfg")),
                new FMLInitializationEvent()
        };
        for (Object event : events) {
            for (Method method : mod.getClass().getMethods()) {
                if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(mod, event);
                }
            }
        }
    }

    private static List<EntityArmorStand> fillWorld(Minecraft mc, String[] args) {
        List<String> entries = new ArrayList<String>();
        List<EntityArmorStand> stands = new ArrayList<EntityArmorStand>();
        for (String arg : args) {
            if (arg.startsWith("@")) {
                EntityArmorStand stand = new EntityArmorStand();
                stand.func_96094_a(arg.substring(1));
                stands.add(stand);
            } else {
                entries.add(arg);
            }
        }
        for (int i = 0; i < stands.size(); i++) {
            stands.get(i).func_70107_b((i - (stands.size() - 1) / 2.0D) * 2.0D, 0.0D, -4.0D);
        }

        String title = entries.isEmpty() ? "\u00a7eExample" : entries.remove(0);
        if (entries.isEmpty()) {
            entries.add("\u00a7fCoins: \u00a765030=3");
            entries.add("\u00a7fKills: \u00a7a214=2");
            entries.add("\u00a77play.example.net=1");
        }

        Scoreboard scoreboard = mc.field_71441_e.func_96441_U();
        ScoreObjective objective = scoreboard.func_96535_a("sidebar");
        objective.func_96681_a(title);
        scoreboard.func_96530_a(1, objective);
        for (String entry : entries) {
            int equals = entry.lastIndexOf('=');
            if (equals < 0) {
                throw new IllegalArgumentException("Not name=score: " + entry);
            }
            scoreboard.func_96529_a(entry.substring(0, equals), objective)
                    .func_96647_c(Integer.parseInt(entry.substring(equals + 1).trim()));
        }
        return stands;
    }

    /**
     * Key presses go to the open screen, or else to the key bindings and then as a
     * KeyInputEvent; mouse events go to the open screen.
     */
    private static void handleInput(Minecraft mc) throws Exception {
        while (Keyboard.next()) {
            GuiScreen screen = mc.field_71462_r;
            if (screen != null) {
                screen.func_146282_l();
            } else if (Keyboard.getEventKeyState()) {
                KeyBinding.func_74507_a(Keyboard.getEventKey());
                MinecraftForge.EVENT_BUS.post(new InputEvent.KeyInputEvent());
            }
        }
        while (Mouse.next()) {
            if (mc.field_71462_r != null) {
                mc.field_71462_r.func_146274_d();
            }
        }
    }
}
