package io.dranezo;

/** Stand-in for a leaderboard score: submitting stores it on this device; it fails before DraneZo is configured. */
public class OKScore {
    long scoreValue;
    String displayString;
    int leaderboardID;
    String nick;

    public interface ScoreRequestResponseHandler {
        void onSuccess();

        void onFailure(Throwable error);
    }

    public void setScoreValue(long scoreValue) {
        this.scoreValue = scoreValue;
    }

    public void setDisplayString(String displayString) {
        this.displayString = displayString;
    }

    public void setOKLeaderboardID(int leaderboardID) {
        this.leaderboardID = leaderboardID;
    }

    public void submitScore(ScoreRequestResponseHandler handler) {
        if (DraneZo.context == null) {
            handler.onFailure(new IllegalStateException("DraneZo is not configured"));
            return;
        }
        nick = DraneZo.currentUser != null ? DraneZo.currentUser.nick : "Guest";
        OKLeaderboard.add(this);
        handler.onSuccess();
    }

    @Override
    public String toString() {
        return nick + "  " + displayString;
    }
}
