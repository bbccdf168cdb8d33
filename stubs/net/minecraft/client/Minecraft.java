package net.minecraft.client;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.settings.GameSettings;

/**
 * Stand-in for Minecraft 1.8.9's client (net.minecraft.client.Minecraft), under its SRG names: the
 * fields and calls that the mod and the example use. The example creates it.
 */
public class Minecraft {
    private static Minecraft theMinecraft;

    public GameSettings field_71474_y = new GameSettings();
    public GuiScreen field_71462_r;
    public EntityPlayerSP field_71439_g;
    public WorldClient field_71441_e;
    public FontRenderer field_71466_p = new FontRenderer();
    public int field_71443_c;
    public int field_71440_d;
    private final RenderManager renderManager = new RenderManager();

    public Minecraft(int displayWidth, int displayHeight) {
        this.field_71443_c = displayWidth;
        this.field_71440_d = displayHeight;
        theMinecraft = this;
    }

    /** getMinecraft */
    public static Minecraft func_71410_x() {
        return theMinecraft;
    }

    /** getRenderManager */
    public RenderManager func_175598_ae() {
        return renderManager;
    }

    /** displayGuiScreen: the old screen is told it closed, the new one is sized and set up. */
    public void func_147108_a(GuiScreen screen) {
        if (field_71462_r != null) {
            field_71462_r.func_146281_b();
        }
        field_71462_r = screen;
        if (screen != null) {
            ScaledResolution resolution = new ScaledResolution(this);
            screen.func_146280_a(this, resolution.func_78326_a(), resolution.func_78328_b());
        }
    }
}
