package net.minecraft.client.entity;

import net.minecraft.entity.EntityLivingBase;

/**
 * Stand-in for Minecraft 1.8.9's EntityPlayerSP, the client's own player.
 */
public class EntityPlayerSP extends EntityLivingBase {
}
