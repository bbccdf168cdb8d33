package net.minecraft.scoreboard;

import java.util.Comparator;

/**
 * Stand-in for Minecraft 1.8.9's Score: a player's name and points in one objective.
 */
public class Score {
    /** scoreComparator: lowest points first, equal points by name. */
    public static final Comparator<Score> field_96658_a = new Comparator<Score>() {
        public int compare(Score a, Score b) {
            int byPoints = Integer.compare(a.points, b.points);
            return byPoints != 0 ? byPoints : a.playerName.compareTo(b.playerName);
        }
    };

    private final String playerName;
    private int points;

    Score(String playerName) {
        this.playerName = playerName;
    }

    /** getPlayerName */
    public String func_96653_e() {
        return playerName;
    }

    /** getScorePoints */
    public int func_96652_c() {
        return points;
    }

    /** setScorePoints */
    public void func_96647_c(int points) {
        this.points = points;
    }
}
