package net.minecraft.entity;

/**
 * Stand-in for Minecraft 1.8.9's EntityLivingBase.
 */
public class EntityLivingBase extends Entity {
}
