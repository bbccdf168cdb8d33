package net.minecraft.entity;

import net.minecraft.util.IChatComponent;

/**
 * Stand-in for Minecraft 1.8.9's Entity: position, height and custom name.
 */
public class Entity {
    /** posX */
    public double field_70165_t;
    /** posY */
    public double field_70163_u;
    /** posZ */
    public double field_70161_v;
    /** height */
    public float field_70131_O = 1.8F;
    private String customName = "";

    /** setPosition */
    public void func_70107_b(double x, double y, double z) {
        field_70165_t = x;
        field_70163_u = y;
        field_70161_v = z;
    }

    /** getDistanceSqToEntity */
    public double func_70068_e(Entity other) {
        double dx = field_70165_t - other.field_70165_t;
        double dy = field_70163_u - other.field_70163_u;
        double dz = field_70161_v - other.field_70161_v;
        return dx * dx + dy * dy + dz * dz;
    }

    /** setCustomNameTag */
    public void func_96094_a(String name) {
        customName = name;
    }

    /** hasCustomName */
    public boolean func_145818_k_() {
        return customName.length() > 0;
    }

    /** getDisplayName: the custom name, formatting codes kept. */
    public IChatComponent func_145748_c_() {
        // With no custom name, this returns an empty string, whereas the game falls back to the
        // entity's type name.
        final String name = customName;
        return new IChatComponent() {
            public String func_150254_d() {
                return name;
            }
        };
    }
}
