package io.dranezo;

/** Stand-in for the leaderboard SDK's user. */
public class OKUser {
    final String nick;

    OKUser(String nick) {
        this.nick = nick;
    }

    public String getUserNick() {
        return nick;
    }
}
