package net.minecraft.scoreboard;

/**
 * Stand-in for Minecraft 1.8.9's ScorePlayerTeam: a prefix and a suffix put around its members'
 * names.
 */
public class ScorePlayerTeam extends Team {
    private String prefix = "";
    private String suffix = "";

    /** formatPlayerName: the name as its team shows it, or as it is without a team. */
    public static String func_96667_a(Team team, String name) {
        return team == null ? name : team.func_142053_d(name);
    }

    /** setNamePrefix */
    public void func_96666_b(String prefix) {
        this.prefix = prefix;
    }

    /** setNameSuffix */
    public void func_96662_c(String suffix) {
        this.suffix = suffix;
    }

    @Override
    public String func_142053_d(String name) {
        return prefix + name + suffix;
    }
}
