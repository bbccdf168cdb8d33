package net.minecraft.world;

import net.minecraft.scoreboard.Scoreboard;

/**
 * Stand-in for Minecraft 1.8.9's World: only its scoreboard.
 */
public class World {
    private final Scoreboard scoreboard = new Scoreboard();

    /** getScoreboard */
    public Scoreboard func_96441_U() {
        return scoreboard;
    }
}
