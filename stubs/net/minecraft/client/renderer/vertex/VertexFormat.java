package net.minecraft.client.renderer.vertex;

/**
 * Stand-in for Minecraft 1.8.9's VertexFormat: only a name for a layout, as the stand-in
 * WorldRenderer sends each vertex with what it was given.
 */
public class VertexFormat {
}
