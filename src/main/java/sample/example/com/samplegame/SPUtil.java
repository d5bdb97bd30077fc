/*
 * Reads and raises the stored high score in a private preferences file. A score never stored reads
 * as 0.
 */
package sample.example.com.samplegame;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The high score, kept in SharedPreferences.
 */
public class SPUtil {

    private static final String PREF_NAME = "score";
    private static final String KEY_HIGH_SCORE = "highScore";

    private final SharedPreferences sp;

    private SPUtil(Context context) {
        sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static SPUtil getInstance(Context context) {
        return new SPUtil(context);
    }

    public int getHighScore() {
        return sp.getInt(KEY_HIGH_SCORE, 0);
    }

    //今までより高いときだけ保存
    public void setHighScore(int score) {
        // Only a strictly higher score is written. For example, with 10 stored, a score of 10 or 5
        // leaves it unchanged. apply writes the value asynchronously.
        if (score > getHighScore()) {
            sp.edit().putInt(KEY_HIGH_SCORE, score).apply();
        }
    }
}
