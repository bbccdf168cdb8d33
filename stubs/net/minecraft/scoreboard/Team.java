package net.minecraft.scoreboard;

/**
 * Stand-in for Minecraft 1.8.9's Team.
 */
public abstract class Team {
    /** formatString: a member's name as the team shows it. */
    public abstract String func_142053_d(String name);
}
