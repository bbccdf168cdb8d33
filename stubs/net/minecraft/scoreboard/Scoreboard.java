package net.minecraft.scoreboard;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Minecraft 1.8.9's Scoreboard: objectives with their scores, the display slots
 * (1 is the sidebar) and teams.
 */
public class Scoreboard {
    private final ScoreObjective[] displaySlots = new ScoreObjective[19];
    private final Map<ScoreObjective, Map<String, Score>> scores = new HashMap<ScoreObjective, Map<String, Score>>();
    private final Map<String, ScorePlayerTeam> teams = new HashMap<String, ScorePlayerTeam>();
    private final Map<String, ScorePlayerTeam> teamsByPlayer = new HashMap<String, ScorePlayerTeam>();

    /** addScoreObjective */
    public ScoreObjective func_96535_a(String name) {
        ScoreObjective objective = new ScoreObjective(name);
        // Minecraft throws when an objective of the same name already exists, while this stub
        // makes a new, separate objective on each call.
        scores.put(objective, new LinkedHashMap<String, Score>());
        return objective;
    }

    /** setObjectiveInDisplaySlot */
    public void func_96530_a(int slot, ScoreObjective objective) {
        displaySlots[slot] = objective;
    }

    /** getObjectiveInDisplaySlot */
    public ScoreObjective func_96539_a(int slot) {
        return displaySlots[slot];
    }

    /** getValueFromObjective: the player's score, made at 0 on first use. */
    public Score func_96529_a(String player, ScoreObjective objective) {
        Map<String, Score> objectiveScores = scores.get(objective);
        Score score = objectiveScores.get(player);
        if (score == null) {
            score = new Score(player);
            objectiveScores.put(player, score);
        }
        return score;
    }

    /** getSortedScores: lowest first. */
    public Collection<Score> func_96534_i(ScoreObjective objective) {
        List<Score> sorted = new ArrayList<Score>(scores.get(objective).values());
        Collections.sort(sorted, Score.field_96658_a);
        return sorted;
    }

    /** createTeam */
    public ScorePlayerTeam func_96527_f(String name) {
        ScorePlayerTeam team = new ScorePlayerTeam();
        teams.put(name, team);
        return team;
    }

    /** addPlayerToTeam */
    public boolean func_151392_a(String player, String team) {
        // An unknown team name maps the player to null, leaving them in no team, yet this stub
        // still returns true, where Minecraft returns false.
        teamsByPlayer.put(player, teams.get(team));
        return true;
    }

    /** getPlayersTeam: null when the player is in no team. */
    public ScorePlayerTeam func_96509_i(String player) {
        return teamsByPlayer.get(player);
    }
}
