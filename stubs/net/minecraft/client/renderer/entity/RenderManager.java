package net.minecraft.client.renderer.entity;

/**
 * Stand-in for Minecraft 1.8.9's RenderManager: the camera's angles that name tags turn to face.
 */
public class RenderManager {
    /** playerViewY: the yaw, 180 when facing toward -z. */
    public float field_78735_i;
    /** playerViewX: the pitch. */
    public float field_78732_j;
}
