/*
 * Plays the fishing game through real taps and checks casting, catching, scoring, misses and the
 * end of the game. Helpers find scene children by exact size: the tests treat 120 by 80 sprites as
 * fish and the newest 100 by 800 sprite as the cast line. They read the score from the first Text
 * child and wait by polling static counters of MainScene between short idles. Each test starts a
 * new activity, and the static counters and stored high score carry over between plays.
 */
package sample.example.com.samplegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static sample.example.com.samplegame.MainActivityTest.idle;
import static sample.example.com.samplegame.MainActivityTest.start;
import static sample.example.com.samplegame.MainActivityTest.tap;

import java.util.ArrayList;
import java.util.List;

import org.andengine.audio.music.Music;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /** Fish speed in px a tick by tag, and base catch value by tag (MainScene's tables). */
    static final float[] SPEED = {0, 0.5f, 1, 1, 2, 4, 4.5f, 5};
    static final int[] VALUE = {0, 1, 2, 4, 16, 32, 64, 128};
    /**
     * Index 0 is unused padding, so feed numbers 1 to 3 index the table directly.
     */
    static final float[] FEED_BUTTON_Y = {0, 140, 360, 580};

    /** Title START, the feed's button, then the help screen's START. */
    static MainScene play(MainActivity activity, int feed) {
        // Each tap is at x 240, the camera's centre. The first hits the title's START button,
        // whose top is at y 600.
        tap(activity, 240, 635);
        tap(activity, 240, FEED_BUTTON_Y[feed]);
        tap(activity, 240, 635);
        // If a tap misses, the current scene is not MainScene and the cast throws
        // ClassCastException.
        return (MainScene) activity.getEngine().getScene();
    }

    static List<Sprite> sprites(Scene scene, float width, float height) {
        List<Sprite> found = new ArrayList<Sprite>();
        for (int i = 0; i < scene.getChildCount(); i++) {
            IEntity child = scene.getChildByIndex(i);
            // Matching uses exact float sizes and only direct children, so Text and sprites of any
            // other size are skipped.
            if (child instanceof Sprite && ((Sprite) child).getWidth() == width && ((Sprite) child).getHeight() == height) {
                found.add((Sprite) child);
            }
        }
        return found;
    }

    static Sprite last(List<Sprite> sprites) {
        // The last match is the most recently attached child. The call throws on an empty list.
        return sprites.get(sprites.size() - 1);
    }

    static List<String> texts(Scene scene) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < scene.getChildCount(); i++) {
            if (scene.getChildByIndex(i) instanceof Text) {
                texts.add(((Text) scene.getChildByIndex(i)).getText().toString());
            }
        }
        return texts;
    }

    static String score(Scene scene) {
        return texts(scene).get(0);
    }

    /** The hook's x at which the bait, cast now, meets this fish. */
    static float meetingX(Sprite fish) {
        // Counts the ticks the bait needs to reach 40 px below the fish's top, sinking 4 px a
        // tick, or 6 px with feed 3.
        float ticks = (fish.getY() + 40) / (SelectScene.isFeed == 3 ? 6 : 4);
        // Gives the fish's centre (x + 60) after it has moved left SPEED px each tick, minus 50.
        // Example: tag 4 at x 300, y 195, feed 1: ticks = 235 / 4 = 58.75, and 300 + 60 − 2 ×
        // 58.75 − 50 = 192.5.
        return fish.getX() + 60 - SPEED[fish.getTag()] * ticks - 50;
    }

    /** Waits for a fish, of tag fromTag or higher, whose path the bait can meet, and taps ahead of it. */
    static void castAtFish(MainActivity activity, MainScene scene, int fromTag) {
        // 400 polls of 0.05 s allow up to 20 s of game time.
        for (int i = 0; i < 400; i++) {
            idle(0.05);
            for (Sprite fish : sprites(scene, 120, 80)) {
                float x = meetingX(fish);
                // Hidden fish (alpha 0) are skipped because awaitCatch reads them as already
                // caught. The range check keeps the tap on screen.
                if (fish.getTag() >= fromTag && fish.getAlpha() == 1 && x >= 0 && x < 480) {
                    tap(activity, x, 400);
                    return;
                }
            }
        }
        throw new AssertionError("no fish to cast at");
    }

    /** Waits for the catch and its landing; returns the caught fish's tag. */
    static int awaitCatch(MainScene scene) {
        int caught = 0, count = MainScene.countYukkuri;
        // Polls for up to 10 s until the catch counter changes. The last hidden fish seen supplies
        // the tag.
        for (int i = 0; i < 200 && MainScene.countYukkuri == count; i++) {
            idle(0.05);
            for (Sprite fish : sprites(scene, 120, 80)) {
                if (fish.getAlpha() == 0) {
                    caught = fish.getTag();
                }
            }
        }
        // Fails unless exactly one catch was counted.
        assertEquals(count + 1, MainScene.countYukkuri);
        return caught;
    }

    /** Casts farthest from every fish's path; returns false if a fish caught the bait all the same. */
    static boolean castToMiss(MainActivity activity, MainScene scene) {
        int failures = MainScene.countFailure, count = MainScene.countYukkuri;
        float castX = 0, farthest = -1;
        // Tries x from 0 to 470 in steps of 10 and keeps the x whose nearest meeting point is
        // farthest away. Because the comparison is strict, ties keep the smaller x. With no fish,
        // the gap stays at MAX_VALUE and x 0 is chosen.
        for (float x = 0; x < 480; x += 10) {
            float gap = Float.MAX_VALUE;
            for (Sprite fish : sprites(scene, 120, 80)) {
                gap = Math.min(gap, Math.abs(meetingX(fish) - x));
            }
            if (gap > farthest) {
                farthest = gap;
                castX = x;
            }
        }
        tap(activity, castX, 400);
        for (int i = 0; i < 200 && MainScene.countFailure == failures && MainScene.countYukkuri == count; i++) {
            idle(0.05);
        }
        // A catch also ends the wait. In that case the failure counter is unchanged and false is
        // returned.
        return MainScene.countFailure == failures + 1;
    }

    @Test
    public void feedSelectStartsNewGameWithThatFeedsHook() {
        for (int feed = 1; feed <= 3; feed++) {
            MainActivity activity = start();
            MainScene scene = play(activity, feed);
            assertEquals(feed, SelectScene.isFeed);
            tap(activity, 240, 400);
            float y = last(sprites(scene, 100, 800)).getY();
            idle(1);
            float sunk = last(sprites(scene, 100, 800)).getY() - y;
            // In one second the line sinks 240 px for feeds 1 and 2 and 360 px for feed 3, within
            // 12 px. This matches the 4 and 6 px a tick used by meetingX at about 60 ticks a
            // second.
            assertEquals(feed == 3 ? 360 : 240, sunk, 12);
        }
    }

    @Test
    public void helpBlocksCastingUntilStartThenFishSwimAndAnAdIsRequested() {
        MainActivity activity = start();
        tap(activity, 240, 635);
        tap(activity, 240, FEED_BUTTON_Y[1]);
        Scene scene = activity.getEngine().getScene();
        // The help overlay (400 by 400) is still up, so this tap must neither cast nor start the
        // fish.
        tap(activity, 240, 300);
        idle(3);
        assertTrue(sprites(scene, 100, 800).isEmpty());
        assertTrue(sprites(scene, 120, 80).isEmpty());
        assertTrue(ShadowLog.getLogsForTag("NendAdInterstitial").isEmpty());
        assertEquals(1, sprites(scene, 400, 400).size());

        tap(activity, 240, 635);
        assertTrue(sprites(scene, 400, 400).isEmpty());
        // The ad request is read from its log tag. Exactly one is expected once START closes the
        // help.
        assertEquals(1, ShadowLog.getLogsForTag("NendAdInterstitial").size());
        for (int i = 0; i < 100 && sprites(scene, 120, 80).isEmpty(); i++) {
            idle(0.5);
        }
        Sprite fish = sprites(scene, 120, 80).get(0);
        float x = fish.getX();
        // Picks the nearest of the four lane heights 195, 335, 460 and 595, splitting roughly at
        // their midpoints. The fish must sit within 2 px of it.
        float lane = fish.getY() < 265 ? 195 : fish.getY() < 400 ? 335 : fish.getY() < 530 ? 460 : 595;
        assertEquals(lane, fish.getY(), 2);
        idle(0.5);
        assertTrue(fish.getX() < x);
    }

    @Test
    public void caughtFishIsReeledInAndScoredByItsSpeciesAndFeed() {
        for (int feed = 1; feed <= 3; feed++) {
            MainActivity activity = start();
            MainScene scene = play(activity, feed);
            int high = SPUtil.getInstance(activity).getHighScore();
            castAtFish(activity, scene, 1);
            int tag = awaitCatch(scene);
            // Feed 2 doubles the base value and feed 3 halves it with a floor of 1. For example,
            // tag 1 with feed 3 gives 1 / 2 = 0, raised to 1, and tag 4 with feed 3 gives 8.
            int value = feed == 2 ? VALUE[tag] * 2 : feed == 3 ? Math.max(1, VALUE[tag] / 2) : VALUE[tag];
            assertEquals(String.valueOf(value), score(scene));
            assertEquals(0f, last(sprites(scene, 100, 800)).getAlpha(), 0);
            assertTrue(last(sprites(scene, 166, 800)).getY() <= -640);
            // The stored high score and the static iScore must both equal the larger of the
            // earlier high and this catch.
            assertEquals(Math.max(high, value), SPUtil.getInstance(activity).getHighScore());
            assertEquals(Math.max(high, value), MainScene.iScore);
        }
    }

    @Test
    public void caughtFishHiddenOnTheLineIsNotCaughtAgain() {
        MainActivity activity = start();
        MainScene scene = play(activity, 1);
        // Up to 30 catches are made to find a hidden fish whose meeting point is on screen.
        for (int tries = 0; tries < 30; tries++) {
            castAtFish(activity, scene, 1);
            awaitCatch(scene);
            for (Sprite caught : sprites(scene, 120, 80)) {
                float x = meetingX(caught);
                if (caught.getAlpha() == 0 && x >= 0 && x < 480) {
                    int count = MainScene.countYukkuri, failures = MainScene.countFailure;
                    List<Sprite> shown = new ArrayList<Sprite>();
                    tap(activity, x, 400);
                    for (int i = 0; i < 200 && MainScene.countFailure == failures && MainScene.countYukkuri == count; i++) {
                        for (Sprite fish : sprites(scene, 120, 80)) {
                            if (fish.getAlpha() == 1) {
                                shown.add(fish);
                            }
                        }
                        idle(0.05);
                    }
                    boolean shownFishCaught = false;
                    for (Sprite fish : shown) {
                        shownFishCaught |= fish.getAlpha() == 0;
                    }
                    // Every fish visible during the wait is recorded. A catch must be counted
                    // exactly when one of those later became hidden, so a fish that was already
                    // hidden cannot account for it.
                    assertEquals(MainScene.countYukkuri > count, shownFishCaught);
                    return;
                }
            }
        }
        throw new AssertionError("no caught fish to cast at");
    }

    @Test
    public void missShowsJunkOrBareHookAndCostsOneUnitOfTheHighestDigit() {
        MainActivity activity = start();
        MainScene scene = play(activity, 1);
        // Catching tag 4 or higher first gives a score of at least 16 on feed 1, so a penalty can
        // be seen.
        castAtFish(activity, scene, 4);
        awaitCatch(scene);
        int score = Integer.parseInt(score(scene)), best = score;
        boolean penalized = false;
        // Only casts that castToMiss reports as failures count toward the 8. Accidental catches
        // update the score and best, and the loop retries.
        for (int misses = 0; misses < 8 && !penalized; ) {
            if (!castToMiss(activity, scene)) {
                score = Integer.parseInt(score(scene));
                best = Math.max(best, score);
                continue;
            }
            misses++;
            int now = Integer.parseInt(score(scene));
            // The unit is the place of the highest digit, and the score is floored at 0. For
            // example, 16 drops to 6, 128 to 28, and 5 to 4.
            int unit = score < 10 ? 1 : score < 100 ? 10 : 100;
            penalized = now != score;
            assertEquals(penalized ? Math.max(0, score - unit) : score, now);
            Sprite shown = last(sprites(scene, 100, 800));
            assertEquals(1f, shown.getAlpha(), 0);
            assertTrue(shown.getY() <= -670);
            score = now;
        }
        assertTrue(penalized);
        // Misses never lower the stored high score, which stays at the best score reached.
        assertEquals(best, SPUtil.getInstance(activity).getHighScore());
    }

    @Test
    public void sixteenthMissStopsMusicAndOpensResult() throws Exception {
        MainActivity activity = start();
        MainScene scene = play(activity, 3);
        // Reads MainScene's private field by name, so renaming sea breaks this test.
        java.lang.reflect.Field sea = MainScene.class.getDeclaredField("sea");
        sea.setAccessible(true);
        assertTrue(((Music) sea.get(scene)).isPlaying());
        // Catches do not count as failures, so 60 casts leave room to reach 16 failures.
        for (int casts = 0; casts < 60 && activity.getEngine().getScene() == scene; casts++) {
            castToMiss(activity, scene);
            idle(0.05);
        }
        assertEquals(16, MainScene.countFailure);
        assertTrue(activity.getEngine().getScene() instanceof EndScene);
        assertFalse(((Music) sea.get(scene)).isPlaying());
        // The result scene's first Text must show the stored high score.
        assertEquals(String.valueOf(SPUtil.getInstance(activity).getHighScore()), score(activity.getEngine().getScene()));
    }
}
