package net.minecraft.entity.item;

import net.minecraft.entity.EntityLivingBase;

/**
 * Stand-in for Minecraft 1.8.9's EntityArmorStand, 1.975 blocks tall.
 */
public class EntityArmorStand extends EntityLivingBase {
    public EntityArmorStand() {
        field_70131_O = 1.975F;
    }
}
