package io.dranezo;

import android.content.Context;
import android.content.Intent;

import io.dranezo.leaderboards.OKLeaderboardsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Stand-in for the leaderboards: the submitted scores of each leaderboard, kept on this device. */
public class OKLeaderboard {
    public static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";
    private static final Map<Integer, List<OKScore>> scores = new TreeMap<Integer, List<OKScore>>();

    static synchronized void add(OKScore score) {
        List<OKScore> board = scores.computeIfAbsent(score.leaderboardID, id -> new ArrayList<OKScore>());
        board.add(score);
        board.sort((a, b) -> Long.compare(b.scoreValue, a.scoreValue));
    }

    /** The scores of a leaderboard, best first. */
    public static synchronized List<OKScore> getScores(int leaderboardID) {
        return new ArrayList<OKScore>(scores.getOrDefault(leaderboardID, new ArrayList<OKScore>()));
    }

    public static synchronized List<Integer> getLeaderboardIDs() {
        return new ArrayList<Integer>(scores.keySet());
    }

    public static Intent getLeaderboardIntent(Context context, int leaderboardID) {
        return new Intent(context, OKLeaderboardsActivity.class).putExtra(EXTRA_LEADERBOARD_ID, leaderboardID);
    }
}
