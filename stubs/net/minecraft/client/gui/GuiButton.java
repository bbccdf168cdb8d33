package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

import org.lwjgl.opengl.GL11;

/**
 * Stand-in for Minecraft 1.8.9's GuiButton: a grey rectangle, lighter under the mouse and darker
 * when disabled, with its label drawn through the FontRenderer.
 */
public class GuiButton {
    public int field_146127_k;
    public int field_146128_h;
    public int field_146129_i;
    protected int field_146120_f;
    protected int field_146121_g;
    public String field_146126_j;
    public boolean field_146124_l = true;

    public GuiButton(int id, int x, int y, int width, int height, String text) {
        this.field_146127_k = id;
        this.field_146128_h = x;
        this.field_146129_i = y;
        this.field_146120_f = width;
        this.field_146121_g = height;
        this.field_146126_j = text;
    }

    /** mousePressed: true when the button is enabled and under the mouse. */
    public boolean func_146116_c(Minecraft mc, int mouseX, int mouseY) {
        return field_146124_l && mouseX >= field_146128_h && mouseY >= field_146129_i
                && mouseX < field_146128_h + field_146120_f && mouseY < field_146129_i + field_146121_g;
    }

    /** drawButton */
    public void func_146112_a(Minecraft mc, int mouseX, int mouseY) {
        float shade = !field_146124_l ? 0.2F : func_146116_c(mc, mouseX, mouseY) ? 0.6F : 0.4F;
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glColor4f(shade, shade, shade, 1.0F);
        GL11.glRecti(field_146128_h, field_146129_i, field_146128_h + field_146120_f, field_146129_i + field_146121_g);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        FontRenderer font = mc.field_71466_p;
        font.func_175063_a(field_146126_j, field_146128_h + (field_146120_f - font.func_78256_a(field_146126_j)) / 2,
                field_146129_i + (field_146121_g - 8) / 2, 0xFFFFFFFF);
    }
}
