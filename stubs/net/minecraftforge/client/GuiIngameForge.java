package net.minecraftforge.client;

/**
 * Stand-in for Forge 1.8.9's GuiIngameForge: the flag that lets the game draw its own sidebar.
 */
public class GuiIngameForge {
    public static boolean renderObjective = true;
}
