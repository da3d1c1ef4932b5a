package io.dranezo.leaderboards;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import io.dranezo.OKLeaderboard;
import io.dranezo.OKScore;

import java.util.Collections;
import java.util.List;

/** Stand-in for the leaderboards screen: one leaderboard's scores when its id is given, else all of them. */
public class OKLeaderboardsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<Integer> ids = getIntent().hasExtra(OKLeaderboard.EXTRA_LEADERBOARD_ID)
                ? Collections.singletonList(getIntent().getIntExtra(OKLeaderboard.EXTRA_LEADERBOARD_ID, 0))
                : OKLeaderboard.getLeaderboardIDs();
        StringBuilder shown = new StringBuilder();
        for (int id : ids) {
            shown.append("Leaderboard ").append(id).append('\n');
            int rank = 0;
            for (OKScore score : OKLeaderboard.getScores(id)) {
                shown.append(++rank).append(". ").append(score).append('\n');
            }
        }
        TextView text = new TextView(this);
        text.setText(shown);
        setContentView(text);
    }
}
