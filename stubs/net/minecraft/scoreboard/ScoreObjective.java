package net.minecraft.scoreboard;

/**
 * Stand-in for Minecraft 1.8.9's ScoreObjective: its display name, at first its name.
 */
public class ScoreObjective {
    private String displayName;

    ScoreObjective(String name) {
        this.displayName = name;
    }

    /** getDisplayName */
    public String func_96678_d() {
        return displayName;
    }

    /** setDisplayName */
    public void func_96681_a(String name) {
        this.displayName = name;
    }
}
