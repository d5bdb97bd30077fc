/*
 * Tests the pause menu that Back opens during play, and the result screen. Their buttons, tapped
 * at fixed heights on x 240, share a text, open a store page, post to the ranking, return to the
 * title or end the game. Started activities are read from Robolectric's shadow, open menus are
 * counted as Rectangle children, and ranking calls are read from the ScoreCenter log.
 */
package sample.example.com.samplegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sample.example.com.samplegame.GameTest.awaitCatch;
import static sample.example.com.samplegame.GameTest.castAtFish;
import static sample.example.com.samplegame.GameTest.last;
import static sample.example.com.samplegame.GameTest.play;
import static sample.example.com.samplegame.GameTest.sprites;
import static sample.example.com.samplegame.GameTest.texts;
import static sample.example.com.samplegame.MainActivityTest.back;
import static sample.example.com.samplegame.MainActivityTest.idle;
import static sample.example.com.samplegame.MainActivityTest.start;
import static sample.example.com.samplegame.MainActivityTest.tap;

import android.content.Intent;

import java.util.List;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * These are the heights of the pause menu's buttons.
     */
    static final float TITLE_Y = 235, TWEET_Y = 355, FEEDBACK_Y = 475, END_Y = 595;

    static int overlays(Scene scene) {
        int n = 0;
        for (int i = 0; i < scene.getChildCount(); i++) {
            // Only direct children are counted. The tests take the open menu to be the only
            // Rectangle.
            n += scene.getChildByIndex(i) instanceof Rectangle ? 1 : 0;
        }
        return n;
    }

    static void assertShares(MainActivity activity, String count) {
        // This returns the oldest started intent not yet read. If none is left it returns null,
        // and the next line throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        // The spaces around the count keep "1" from matching inside "10".
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).contains(" " + count + " "));
    }

    static void assertOpensStorePage(MainActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The intent's data must be a Play store app details page.
        assertTrue(intent.getData().toString().startsWith("https://play.google.com/store/apps/details?id="));
    }

    @Test
    public void backDuringPlayTogglesPauseMenuThatBlocksCasting() {
        MainActivity activity = start();
        MainScene scene = play(activity, 1);
        back(activity);
        assertFalse(activity.isFinishing());
        assertEquals(1, overlays(scene));
        assertTrue(scene.getChildByIndex(scene.getChildCount() - 1) instanceof Rectangle);
        tap(activity, 240, 680);
        idle(0.5);
        // While paused, the tap does not cast, and the line stays at its resting y of −800.
        assertEquals(-800, last(sprites(scene, 100, 800)).getY(), 0);

        back(activity);
        assertEquals(0, overlays(scene));
        tap(activity, 240, 680);
        idle(0.5);
        float y = last(sprites(scene, 100, 800)).getY();
        // After a second Back closes the menu, the same tap casts and the line sinks.
        assertTrue(y > -800);

        back(activity);
        back(activity);
        tap(activity, 240, 680);
        // Opening and closing the menu mid-cast does not stop the line, which keeps sinking.
        assertTrue(last(sprites(scene, 100, 800)).getY() > y);
        back(activity);
        idle(4);
        y = last(sprites(scene, 100, 800)).getY();
        tap(activity, 240, 680);
        idle(0.5);
        // While paused for 4 s and tapped, the line has not moved at all.
        assertEquals(y, last(sprites(scene, 100, 800)).getY(), 0);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pauseMenuSharesOpensStoreEndsOrGoesToTitle() {
        MainActivity activity = start();
        play(activity, 2);
        back(activity);
        tap(activity, 240, TWEET_Y);
        // No catch has been made, so the shared text carries 0. The menu stays open for the next
        // taps.
        assertShares(activity, "0");
        tap(activity, 240, FEEDBACK_Y);
        assertOpensStorePage(activity);
        tap(activity, 240, END_Y);
        assertTrue(activity.getEngine().getScene() instanceof EndScene);

        activity = start();
        Scene title = activity.getEngine().getScene();
        play(activity, 2);
        back(activity);
        tap(activity, 240, TITLE_Y);
        assertSame(title, activity.getEngine().getScene());
        back(activity);
        // The title is the same instance as before, and Back there finishes the activity, so the
        // title again receives key events.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resultScreenRanksSharesOpensStoreAndGoesToTitle() {
        MainActivity activity = start();
        Scene title = activity.getEngine().getScene();
        MainScene scene = play(activity, 1);
        castAtFish(activity, scene, 1);
        awaitCatch(scene);
        back(activity);
        tap(activity, 240, END_Y);
        tap(activity, 240, 515);
        assertNotNull(InitialScene.scoreCenter);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ScoreCenter");
        // The last three ranking log lines must be a show of scoreboard1, a post of iScore to
        // scoreboard1, and a post of countiScore to scoreboard2.
        assertTrue(logs.get(logs.size() - 3).msg.endsWith("_scoreboard1"));
        assertTrue(logs.get(logs.size() - 2).msg.endsWith("_scoreboard1 " + MainScene.iScore));
        assertTrue(logs.get(logs.size() - 1).msg.endsWith("_scoreboard2 " + MainScene.countiScore));
        tap(activity, 240, 595);
        // After one catch, the shared text carries 1.
        assertShares(activity, "1");
        tap(activity, 240, 435);
        assertOpensStorePage(activity);
        tap(activity, 240, 675);
        assertSame(title, activity.getEngine().getScene());
        back(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void highScoreSurvivesRestart() {
        MainActivity activity = start();
        MainScene scene = play(activity, 2);
        castAtFish(activity, scene, 1);
        awaitCatch(scene);
        int high = SPUtil.getInstance(activity).getHighScore();
        assertEquals(MainScene.iScore, high);
        // setHighScore ignores a lower value, so the stored score stays at high, and the result
        // after restart must still show it.
        SPUtil.getInstance(activity).setHighScore(high - 1);
        activity.finish();

        activity = start();
        play(activity, 1);
        back(activity);
        tap(activity, 240, END_Y);
        // The result scene's Text children, in order, are the stored high score and then 0.
        assertEquals(List.of(String.valueOf(high), "0"), texts(activity.getEngine().getScene()));
    }
}
