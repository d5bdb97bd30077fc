/*
 * Drives the app under Robolectric. start builds and resumes the activity. tap converts camera
 * coordinates to view pixels and sends a down and an up. back sends both Back key actions. idle
 * advances the paused main looper so the engine's ticks run. The test here checks that Back on the
 * title finishes the activity and that START opens feed selection.
 */
package sample.example.com.samplegame;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the app as its launcher does. */
    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** A finger down and up at a point given in camera coordinates. */
    static void tap(MainActivity activity, float x, float y) {
        View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // This is the inverse of the engine's touch scaling. For example, x 240 on a
        // 960-pixel-wide view becomes 480.
        float vx = x * view.getWidth() / 480f, vy = y * view.getHeight() / 800f;
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, vx, vy, 0));
        }
        // Idling 50 ms lets the scene switch and a few ticks run before the next step.
        idle(0.05);
    }

    static void back(MainActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(0.05);
    }

    static void idle(double seconds) {
        // idleFor runs every message posted to the main looper up to the new time, including each
        // re-posted engine tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    @Test
    public void opensOnTitleWhoseStartOpensFeedSelectAndBackLeaves() {
        MainActivity activity = start();
        assertTrue(activity.getEngine().getScene() instanceof InitialScene);

        back(activity);
        assertTrue(activity.isFinishing());

        activity = start();
        tap(activity, 240, 635);
        assertTrue(activity.getEngine().getScene() instanceof SelectScene);
        assertFalse(activity.isFinishing());
    }
}
