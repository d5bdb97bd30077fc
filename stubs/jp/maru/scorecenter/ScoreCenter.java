/*
 * Each call only logs under the tag ScoreCenter; nothing is shown or sent.
 */
package jp.maru.scorecenter;

import android.content.Context;
import android.util.Log;

/** Stand-in for the ScoreCenter leaderboard service: logs what it is asked. */
public class ScoreCenter {
    private static final String TAG = "ScoreCenter";
    private static final ScoreCenter INSTANCE = new ScoreCenter();

    public static ScoreCenter getInstance() {
        return INSTANCE;
    }

    public void initialize(final Context context) {
        Log.i(TAG, "initialize " + context.getPackageName());
    }

    public void show(final String leaderboardId) {
        Log.i(TAG, "show " + leaderboardId);
    }

    public void postScore(final String leaderboardId, final String score) {
        Log.i(TAG, "postScore " + leaderboardId + " " + score);
    }
}
