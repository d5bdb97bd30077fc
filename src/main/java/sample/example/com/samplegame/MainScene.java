/*
 * Runs the fishing game scene: once the intro screen is dismissed, a 60 Hz update handler scrolls
 * clouds and fish sprites left, hit-tests the sinking bait against fish, and animates each cast
 * down and back up, while a second handler spawns fish in one of four lanes every 1.5 s. A touch
 * in the playfield starts a cast, and touch stays off until that cast lands a fish or comes back
 * empty; the next touch calls setNewhook to rebuild the hook sprites. Catches add to currentScore
 * by fish tag and by SelectScene.isFeed, while misses may cost one digit place and count toward
 * the end: more than 15 misses switch to EndScene. The back key toggles a pause menu whose buttons
 * this class handles as its own click listener, and public static counters expose landed fish,
 * misses and the high score.
 */
package sample.example.com.samplegame;

import android.content.Intent;
import android.net.Uri;
import android.opengl.GLES20;
import android.view.KeyEvent;

import java.io.IOException;
import java.util.ArrayList;

import net.nend.android.NendAdInterstitial;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.BitmapFont;
import org.andengine.util.HorizontalAlign;

/**
 * メインの処理
 */
public class MainScene extends KeyListenScene implements IOnSceneTouchListener, ButtonSprite.OnClickListener {
    // ===========================================================
    // Constants
    // ===========================================================
    private static final int MENU_TITLE = 1; private static final int MENU_TWEET = 2; private static final int MENU_FEEDBACK = 3; private static final int MENU_END = 4;
    /**
     * Tags that mark a scene child as a swimming fish; the update loop moves and hit-tests only
     * children carrying one of these seven values, and yukkuriFishing maps each to its caught
     * sprite and points.
     */
    private static final int TAG_YUKKURI_REIMU = 1; private static final int TAG_YUKKURI_MARISA = 2; private static final int TAG_YUKKURI_SAKUYA = 3; private static final int TAG_YUKKURI_SANAE = 4;private static final int TAG_YUKKURI_AYA = 5; private static final int TAG_YUKKURI_YOUMU = 6; private static final int TAG_YUKKURI_NITORI = 7;

    // ===========================================================
    // Fields
    // ===========================================================
    private ArrayList<Sprite> spriteOutOfBoundsArray;
    /**
     * isFishingFlag is set once a fish is hit on the current cast and blocks further catches until
     * setNewhook clears it; isFishingYukkuri makes the rising phase move yukkurihook instead of
     * fading the empty cakehook.
     */
    private boolean isFishingFlag;private boolean isFishingYukkuri;
    private boolean isLimitSakuya;
    /**
     * Bait sprite of the current cast, starting one camera height above the top and moved each
     * tick by the update handler; a new one is attached by every setNewhook.
     */
    private Sprite cakehook;
    /**
     * Caught-fish sprite attached by yukkuriFishing and pulled up in place of the hidden bait.
     */
    private Sprite yukkurihook;
    /**
     * Junk or empty hook left at the top after a miss; detached by the next setNewhook.
     */
    private Sprite hook;
    private Sprite introductionSprite;
    private Text currentScoreText;
    private Text scoreName;
    private Sprite board;
    private Sprite yukkuri;
    private Sprite cloud00, cloud01;
    private Sound hookIn;
    private Sound hookOut;
    private Sound score;
    private Sound yukkuriEat; private Music sea;
    private Sound btnPressedSound;
    private Sound failed;
    /**
     * YukkuriY is the lane y for the next spawn; direction is 1 while the bait sinks and -1 while
     * it rises.
     */
    private int YukkuriY, currentScore, direction;
    /**
     * Per-tick pixel steps: clouds drift by scrollSpeed, the bait sinks by fallSpeed, and
     * pullSpeed grows geometrically during the rise.
     */
    private float scrollSpeed, fallSpeed, pullSpeed;
    /**
     * iScore holds the high score read back after each landing, and countiScore mirrors
     * countYukkuri.
     */
    public static int iScore, countiScore;
    /**
     * Landed fish and missed casts for this session, reset in init; more than 15 misses end the
     * game.
     */
    public static int countYukkuri, countFailure;
    private ButtonSprite introductionBtn;
    /**
     * isHookPulling marks a finished cast so the next touch rebuilds the hook; isTouchEnabled
     * gates new casts and is off during a cast and while paused; ishookIn, ishookOut and isfailed
     * let each sound play only once per cast.
     */
    private boolean isHookFalling, isHookPulling, ishookIn, ishookOut, isfailed, isTouchEnabled, isPaused;
    /**
     * Dimmed pause overlay whose children are the menu buttons, so closing the menu can unregister
     * them by walking its children.
     */
    private Rectangle pauseBg;


    // ===========================================================
    // Constructors
    // ===========================================================

    public MainScene(MultiSceneActivity baseActivity) {
        super(baseActivity);
        init();
    }

    // ===========================================================
    // Event handler
    // ===========================================================
    public TimerHandler updateHandler = new TimerHandler(1 / 60f, true, new ITimerCallback() {
        // Main game loop, registered only when the intro button is pressed and run every 1/60 s,
        // so every speed below is in pixels per tick.
        @Override
        public void onTimePassed(final TimerHandler pTimerHandler) {
            // Cloud Scroll
            cloud00.setX(cloud00.getX() - scrollSpeed);
            // Two cloud copies one camera width apart tile the sky: when one has scrolled a full
            // width off the left edge it jumps two widths right, behind the other. With width W,
            // cloud00 goes 0 → -W → +W while cloud01 sits near 0.
            if (cloud00.getX() <= -getBaseActivity().getEngine().getCamera().getWidth()) {
                cloud00.setX(cloud00.getX() + getBaseActivity().getEngine().getCamera().getWidth() * 2);
            }
            cloud01.setX(cloud01.getX() - scrollSpeed);
            if (cloud01.getX() <= -getBaseActivity().getEngine().getCamera().getWidth()) {
                cloud01.setX(cloud01.getX() + getBaseActivity().getEngine().getCamera().getWidth() * 2);
            }
            // Child Scroll
            for (int i = 0; i < getChildCount(); i++) {
                // Children without one of the fish tags, such as the background, clouds, board,
                // texts and hooks, are left in place.
                if (MainScene.this.getChildByIndex(i).getTag() == TAG_YUKKURI_REIMU||MainScene.this.getChildByIndex(i).getTag() == TAG_YUKKURI_MARISA||MainScene.this.getChildByIndex(i).getTag() == TAG_YUKKURI_SAKUYA||MainScene.this.getChildByIndex(i).getTag() == TAG_YUKKURI_SANAE||MainScene.this.getChildByIndex(i).getTag() == TAG_YUKKURI_AYA||MainScene.this.getChildByIndex(i).getTag() == TAG_YUKKURI_YOUMU||MainScene.this.getChildByIndex(i).getTag() == TAG_YUKKURI_NITORI) {
                    // Each kind swims left at its own pixels per tick, from 0.5 for
                    // TAG_YUKKURI_REIMU to 5 for TAG_YUKKURI_NITORI, plus a slow vertical drift.
                    // Spawn lanes lie between 195 and 595, so the y > 720 branches apply only once
                    // a fish has drifted that low, and TAG_YUKKURI_SANAE's y decreases 0.04 per
                    // tick until it dips below 150.
                    switch (getChildByIndex(i).getTag()) {
                        case TAG_YUKKURI_REIMU:
                            getChildByIndex(i).setX(getChildByIndex(i).getX() - 0.5f);
                            if (getChildByIndex(i).getY()>720) { getChildByIndex(i).setY(getChildByIndex(i).getY() - 0.01f); } else { getChildByIndex(i).setY(getChildByIndex(i).getY()+0f); }
                            break;
                        case TAG_YUKKURI_MARISA:
                            getChildByIndex(i).setX(getChildByIndex(i).getX() - 1f);
                            getChildByIndex(i).setY(getChildByIndex(i).getY()); break;
                        case TAG_YUKKURI_SAKUYA:
                            getChildByIndex(i).setX(getChildByIndex(i).getX() - 1f);
                            if (getChildByIndex(i).getY()>720) { getChildByIndex(i).setY(getChildByIndex(i).getY() - 0.02f); } else { getChildByIndex(i).setY(getChildByIndex(i).getY()+0.02f); }
                            break;
                        case TAG_YUKKURI_SANAE:
                            getChildByIndex(i).setX(getChildByIndex(i).getX() - 2f);
                            if (getChildByIndex(i).getY()<150) { getChildByIndex(i).setY(getChildByIndex(i).getY() + 0.05f); } else { getChildByIndex(i).setY(getChildByIndex(i).getY()-0.04f); }
                            break;
                        case TAG_YUKKURI_AYA:
                            getChildByIndex(i).setX(getChildByIndex(i).getX() - 4f);
                            if (getChildByIndex(i).getY()>720) { getChildByIndex(i).setY(getChildByIndex(i).getY() - 0.03f); } else { getChildByIndex(i).setY(getChildByIndex(i).getY() + 0.01f); }
                            break;
                        case TAG_YUKKURI_YOUMU:
                            getChildByIndex(i).setX(getChildByIndex(i).getX() - 4.5f);
                            if (getChildByIndex(i).getY()>720) { getChildByIndex(i).setY(getChildByIndex(i).getY() - 0.01f); } else { getChildByIndex(i).setY(getChildByIndex(i).getY() + 0.02f); }
                            break;
                        case TAG_YUKKURI_NITORI:
                            getChildByIndex(i).setX(getChildByIndex(i).getX() - 5f);
                            getChildByIndex(i).setY(getChildByIndex(i).getY());
                            break;
                    }
                    // A fish whose right edge has passed x = 0 is fully off-screen; it is only
                    // queued here because detaching while indexing the children would shift later
                    // indices and skip one.
                    if (((Sprite) getChildByIndex(i)).getWidth() + getChildByIndex(i).getX() < 0) {
                        spriteOutOfBoundsArray.add(((Sprite) getChildByIndex(i)));
                    }
                    // A catch is only possible while the hook is still descending and nothing has
                    // been caught on this cast. A rising hook passes through fish, and every hook
                    // passes through a hidden fish that was caught before.
                    if (!isFishingFlag && direction == 1 && getChildByIndex(i).getAlpha() != 0 && ((Sprite) getChildByIndex(i)).collidesWith(cakehook)) {
                        // The hit test is tighter than bounding-box overlap: the horizontal gap
                        // between centres must be under the half-widths sum minus 50, and the fish
                        // centre must lie within half its height plus 32 of the bait's bottom
                        // edge. Example: bait 100 wide and fish 120 wide need centres closer than
                        // 60 px, not 110.
                        float distanceBetweenCenterXOfCakehookAndYukkuri = Math.abs(getChildByIndex(i).getX() + ((Sprite) getChildByIndex(i)).getWidth()/2f - (cakehook.getX() + cakehook.getWidth()/2f));
                        float distanceBetweenCenterYOfCakehookAndYukkuri = Math.abs(getChildByIndex(i).getY() + ((Sprite) getChildByIndex(i)).getHeight()/2f - (cakehook.getY() + cakehook.getHeight()));
                        if( distanceBetweenCenterXOfCakehookAndYukkuri < cakehook.getWidth()/2f + ((Sprite) getChildByIndex(i)).getWidth()/2f - 50f &&
                                distanceBetweenCenterYOfCakehookAndYukkuri < ((Sprite) getChildByIndex(i)).getHeight()/2f + 32f) {
                            // The caught fish is hidden rather than detached, so it keeps
                            // scrolling until removed off-screen, and the alpha check above stops
                            // it being caught again.
                            isFishingFlag = true;
                            getChildByIndex(i).setAlpha(0);
                            yukkuriFishing(getChildByIndex(i).getTag());
                        }
                    }
                }
            }
            // Deferred removal of fish that left the screen this tick; the queue is then emptied
            // for the next tick.
            for (Sprite sp: spriteOutOfBoundsArray) {
                sp.detachSelf();
            }
            spriteOutOfBoundsArray.clear();
            if (isHookFalling) {
                if (direction == 1) {
                    cakehook.setY(cakehook.getY() + fallSpeed);
                    // The splash plays once, on the first tick the bait is more than 155 px below
                    // its start; setNewhook re-arms ishookIn.
                    if(cakehook.getY() > -getBaseActivity().getEngine().getCamera().getHeight() + 155 && ishookIn){
                        hookIn.play(); ishookIn=false;
                    }
                    // The bait turns around after sinking about 720 px from its start: roughly 180
                    // ticks (3 s) at fallSpeed 4, or 120 ticks (2 s) at 6.
                    if (cakehook.getY() > -getBaseActivity().getEngine().getCamera().getHeight()+720) {
                        direction = -direction;
                    }
                } else {
                    // Rising phase: a caught fish moves yukkurihook, while an empty cast fades and
                    // lifts cakehook.
                    if(isFishingYukkuri) {
                        yukkurihook.setY(yukkurihook.getY() - pullSpeed);
                        // pullSpeed is multiplied every tick, so the rise accelerates: from 2,
                        // after 10 ticks it is about 4.3 with isFeed 2 (×1.08) and about 6.2
                        // otherwise (×1.12).
                        if(SelectScene.isFeed == 2) { pullSpeed *= 1.08f;  if(ishookOut){hookOut.play();} ishookOut =false; }else { pullSpeed *= 1.12f;  if(ishookOut){hookOut.play();}ishookOut = false; }
                        // Landing point, 160 px below the start line; the score text is refreshed
                        // only here, not when the fish was hit.
                        if (yukkurihook.getY() <= -getBaseActivity().getEngine().getCamera().getHeight() + 160) {
                            yukkurihook.setY(yukkurihook.getY() + 0f);
                            currentScoreText.setText(""+currentScore);
                            score.play();
                            currentScoreText.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.2f, 1.0f, 1.4f), new ScaleModifier(0.2f, 1.4f, 1f)), 2));
                            // The landed score goes to SPUtil, and the stored high score is read
                            // back into iScore.
                            SPUtil.getInstance(getBaseActivity()).setHighScore(currentScore);
                            iScore = SPUtil.getInstance(getBaseActivity()).getHighScore();
                            countYukkuri++;countiScore = countYukkuri ;
                            isHookFalling = false;
                            isHookPulling = true;
                            // The cast is finished: touch returns unless the pause menu is open,
                            // and isHookPulling makes the next touch rebuild the hook. The return
                            // skips sortChildren and the end check until the next tick.
                            isTouchEnabled = !isPaused;
                            return;
                        }
                    }else {

                        // Empty cast: alpha drops 0.03 per tick, about 34 ticks from fully visible
                        // to invisible.
                        cakehook.setAlpha(cakehook.getAlpha() - 0.03f);
                        cakehook.setY(cakehook.getY() - pullSpeed);
                        if(SelectScene.isFeed == 2) { pullSpeed *= 1.08f;  if(ishookOut){hookOut.play();} ishookOut =false; }else { pullSpeed *= 1.12f;  if(ishookOut){hookOut.play();}ishookOut = false; }
                        if (cakehook.getY() <= -getBaseActivity().getEngine().getCamera().getHeight() + 130) {
                            cakehook.setAlpha(0);
                            // The miss sound plays once per cast; setNewhook re-arms isfailed.
                            if(isfailed){
                                failed.play();
                            }isfailed=false;

                            // ran is 1 to 4 with equal chance; cases 1 to 3 leave a junk sprite
                            // and cost points, and case 4 leaves an empty hook with no penalty.
                            int ran = (int) ((Math.random() * 4) + 1);
                            switch (ran) {
                                case 1:
                                    hook = getBaseActivity().getResourceUtil().getSprite("umbrellahook.png");
                                    hook.setPosition(cakehook.getX(), cakehook.getY());
                                    attachChild(hook);
                                    // The penalty removes one unit of the score's highest decimal
                                    // place and never makes it negative: 7 → 6, 57 → 47, 340 →
                                    // 240, 1234 → 234.
                                    if (currentScore == 0) {
                                    } else if (currentScore < 10) {
                                        currentScore--;
                                    } else if (currentScore < 100) {
                                        currentScore -= 10;
                                    } else if (currentScore < 1000) {
                                        currentScore -= 100;
                                    } else if (currentScore >= 1000) {
                                        currentScore -= 1000;
                                    }
                                    break;
                                case 2:
                                    hook = getBaseActivity().getResourceUtil().getSprite("rubberhook.png");
                                    hook.setPosition(cakehook.getX(), cakehook.getY());
                                    attachChild(hook);
                                    if (currentScore == 0) {
                                    } else if (currentScore < 10) {
                                        currentScore--;
                                    } else if (currentScore < 100) {
                                        currentScore -= 10;
                                    } else if (currentScore < 1000) {
                                        currentScore -= 100;
                                    } else if (currentScore >= 1000) {
                                        currentScore -= 1000;
                                    }
                                    break;
                                case 3:
                                    hook = getBaseActivity().getResourceUtil().getSprite("toyhook.png");
                                    hook.setPosition(cakehook.getX(), cakehook.getY());
                                    attachChild(hook);
                                    if (currentScore == 0) {
                                    } else if (currentScore < 10) {
                                        currentScore--;
                                    } else if (currentScore < 100) {
                                        currentScore -= 10;
                                    } else if (currentScore < 1000) {
                                        currentScore -= 100;
                                    } else if (currentScore >= 1000) {
                                        currentScore -= 1000;
                                    }
                                    break;
                                case 4:
                                    hook = getBaseActivity().getResourceUtil().getSprite("hook.png");
                                    hook.setPosition(cakehook.getX(), cakehook.getY());
                                    attachChild(hook);
                                    break;
                            }
                            currentScoreText.setText("" + currentScore);
                            // Every empty cast counts as a miss, including the penalty-free case
                            // 4.
                            countFailure++;
                            isHookFalling = false;
                            isHookPulling = true;
                            isTouchEnabled = !isPaused;
                            return;
                        }

                    }
                }
            }
            // Re-sorting by z-index keeps the pause overlay (z 100) above sprites attached after
            // it.
            sortChildren();
            // The game ends on the 16th miss; because the miss branch returns early, this check
            // first sees it on the following tick.
            if(countFailure >15){sea.stop(); EndScene scene = new EndScene(getBaseActivity());
                getBaseActivity().getEngine().setScene(scene); getBaseActivity().appendScene(scene);}
        }
    });
    /**
     * Spawner, registered with the main loop by the intro button, that runs every 1.5 s and
     * attaches at most one fish per run.
     */
    private TimerHandler YukkuriAppearHandler = new TimerHandler(1.5f, true, new ITimerCallback() {
        @Override
        public void onTimePassed(final TimerHandler pTimerHandler) {
            yukkuri = null;
            // ran1 is 1 to 4, picking one of the four lanes with equal chance.
            int ran1 = (int)((Math.random() * 4) + 1);
            switch (ran1) {
                case 0: break;
                case 1:YukkuriY=195; break;
                case 2:YukkuriY=335; break;
                case 3:YukkuriY=460; break;
                case 4:YukkuriY=595; break;
            }
            // Values 2, 4 and 6 spawn nothing
            int ran = (int)((Math.random() * 10) + 1);
            // ran is 1 to 10, so each of the seven spawning values has a one-in-ten chance.
            switch (ran) {
                case 0: break;
                case 1:
                    yukkuri = getBaseActivity().getResourceUtil().getSprite("reimu_fish.png");
                    // The fish starts one sprite width past the camera's right edge, so it swims
                    // in from off-screen.
                    yukkuri.setPosition(getBaseActivity().getEngine().getCamera().getWidth() + yukkuri.getWidth(),YukkuriY);
                    yukkuri.setTag(TAG_YUKKURI_REIMU);
                    attachChild(yukkuri); break;

                case 5:
                    yukkuri = getBaseActivity().getResourceUtil().getSprite("sakuya_fish.png");
                    yukkuri.setPosition(getBaseActivity().getEngine().getCamera().getWidth() + yukkuri.getWidth(),YukkuriY);
                    yukkuri.setTag(TAG_YUKKURI_SAKUYA);
                    attachChild(yukkuri); break;

                case 3:
                    yukkuri = getBaseActivity().getResourceUtil().getSprite("marisa_fish.png");
                    yukkuri.setPosition(getBaseActivity().getEngine().getCamera().getWidth() + yukkuri.getWidth(),YukkuriY);
                    yukkuri.setTag(TAG_YUKKURI_MARISA);
                    attachChild(yukkuri); break;

                case 7:
                    yukkuri = getBaseActivity().getResourceUtil().getSprite("sanae_fish.png");
                    yukkuri.setPosition(getBaseActivity().getEngine().getCamera().getWidth() + yukkuri.getWidth(),YukkuriY);
                    yukkuri.setTag(TAG_YUKKURI_SANAE);
                    attachChild(yukkuri); break;

                case 8:
                    yukkuri = getBaseActivity().getResourceUtil().getSprite("aya_fish.png");
                    yukkuri.setPosition(getBaseActivity().getEngine().getCamera().getWidth() + yukkuri.getWidth(),YukkuriY);
                    yukkuri.setTag(TAG_YUKKURI_AYA);
                    attachChild(yukkuri); break;

                case 9:
                    yukkuri = getBaseActivity().getResourceUtil().getSprite("youmu_fish.png");
                    yukkuri.setPosition(getBaseActivity().getEngine().getCamera().getWidth() + yukkuri.getWidth(),YukkuriY);
                    yukkuri.setTag(TAG_YUKKURI_YOUMU);
                    attachChild(yukkuri); break;

                case 10:
                    yukkuri = getBaseActivity().getResourceUtil().getSprite("nitori_fish.png");
                    yukkuri.setPosition(getBaseActivity().getEngine().getCamera().getWidth() + yukkuri.getWidth(),YukkuriY);
                    yukkuri.setTag(TAG_YUKKURI_NITORI);
                    attachChild(yukkuri); break;
            }
            // Sorting after the attach keeps the new fish beneath the pause overlay.
            sortChildren();
        }
    });

    // ===========================================================
    // Override
    // ===========================================================
    @Override
    public void init() {
        // Attached first, so the ocean is drawn behind everything else that shares its z-index.
        attachChild(getBaseActivity().getResourceUtil().getSprite("ocean.png"));

        // The static counters are reset here, so each new MainScene starts a fresh tally of landed
        // fish and misses.
        countFailure=0;countYukkuri = 0;
        scrollSpeed = 0.03f;
        // Cloud
        cloud00 = getBaseActivity().getResourceUtil().getSprite("cloud.png");
        cloud00.setPosition(0, 0);
        attachChild(cloud00);
        cloud01 = getBaseActivity().getResourceUtil().getSprite("cloud.png");
        // The second cloud starts one camera width right of the first, so the scrolling pair
        // covers the screen.
        cloud01.setPosition(getBaseActivity().getEngine().getCamera().getWidth(), 0);
        attachChild(cloud01);
        // Board
        board = getBaseActivity().getResourceUtil().getSprite("board.png");
        board.setPosition(0, 0);
        attachChild(board);

        currentScore = 0;



        BitmapFont font0 = new BitmapFont(getBaseActivity().getTextureManager(), getBaseActivity().getAssets(), "font/Shear.fnt");
        font0.load();
        BitmapFont font1 = new BitmapFont(getBaseActivity().getTextureManager(), getBaseActivity().getAssets(), "font/digital.fnt");
        font1.load();

        // Both texts have room for at most 20 characters; the score is written into
        // currentScoreText as a decimal string.
        currentScoreText = new Text( 22, 40, font0, "0", 20, new TextOptions(HorizontalAlign.CENTER), getBaseActivity().getVertexBufferObjectManager());
        attachChild(currentScoreText);
        scoreName = new Text( 30, 60, font1, "score", 20, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
        attachChild(scoreName);

        spriteOutOfBoundsArray = new ArrayList<Sprite>();
        ishookIn=false;
        ishookOut =false;

        // The looping sea music starts at once, before the intro is dismissed, while the game loop
        // waits for showHelp's button.
        sea.setLooping(true);
        sea.play();
        showHelp();
    }
    /**
     * Shows the intro image and its start button; the game starts only from that button's click
     * handler.
     */
    public void showHelp() {

        introductionSprite = ResourceUtil.getInstance(getBaseActivity()).getSprite("introduction.png" );
        placeToCenter(introductionSprite);
        attachChild(introductionSprite);

        introductionBtn = ResourceUtil.getInstance(getBaseActivity()).getButtonSprite("initial_btn_start.png", "initial_btn_start_p.png");
        placeToCenterX(introductionBtn, 600);
        attachChild(introductionBtn);
        registerTouchArea(introductionBtn);
        introductionBtn.setOnClickListener(new ButtonSprite.OnClickListener() {
            @Override
            public void onClick(final ButtonSprite pButtonSprite, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                // The intro is removed first; the scene touch listener and both timers are
                // installed only now, so casting and spawning begin here, and setNewhook prepares
                // the first bait.
                MainScene.this.introductionSprite.detachSelf();
                MainScene.this.introductionBtn.detachSelf();
                MainScene.this.unregisterTouchArea(introductionBtn);
                MainScene.this.setOnSceneTouchListener(MainScene.this);
                MainScene.this.registerUpdateHandler(updateHandler);
                MainScene.this.registerUpdateHandler(YukkuriAppearHandler);
                setNewhook();
            }
        });
    }
    /**
     * Prepares a fresh cast: drops the previous cast's sprites, shows an interstitial ad, resets
     * speeds and per-cast flags, and attaches a new bait above the screen. Called by the start
     * button and by the first touch after a cast ends.
     */
    public void setNewhook() {
        // The null checks cover the first cast, when none of the three sprites exists yet.
        if (cakehook != null) {
            cakehook.detachSelf();
        }
        if (yukkurihook != null) {
            yukkurihook.detachSelf();
        }
        if (hook != null) {
            hook.detachSelf();
        }

        // The ad call is posted to the Android UI thread, where view work has to run.
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NendAdInterstitial.showAd(getBaseActivity());
            }
        });

        direction = 1;
        pullSpeed = 2f;
        // The bait sinks 6 px per tick with isFeed 3 and 4 px otherwise; isFeed also picks the
        // bait sprite below and sets the rise and score factors elsewhere.
        if(SelectScene.isFeed == 3){fallSpeed = 6f;} else {fallSpeed = 4f;}
        isHookFalling = false; isHookPulling = false;
        switch (SelectScene.isFeed) {
            case 1: cakehook = getBaseActivity().getResourceUtil().getSprite("cakehook.png");break;
            case 2: cakehook = getBaseActivity().getResourceUtil().getSprite("piehook.png");break;
            case 3: cakehook = getBaseActivity().getResourceUtil().getSprite("donutshook.png");break;
        }

        // The bait starts one camera height above the top at x = 0; the casting touch moves it to
        // the touch x.
        cakehook.setPosition(0, -getBaseActivity().getEngine().getCamera().getHeight());
        isFishingFlag = false;isFishingYukkuri = false;
        isLimitSakuya = true;
        isTouchEnabled = true;
        // Re-arms the once-per-cast splash, reel and miss sounds.
        ishookIn =true; ishookOut =true;
        isfailed= true;
        attachChild(cakehook);
    }



    @Override
    public void prepareSoundAndMusic() {
        try {
            // Loads the effects and the sea track from assets; an IOException stops at the failing
            // file, leaving it and the later fields unset, and is only logged.
            hookIn = SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "water-throw-stone1.mp3");
            hookOut = SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "belt-tighten1.mp3");
            yukkuriEat = SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "cork-plug2.mp3");
            sea = MusicFactory.createMusicFromAsset(getBaseActivity().getMusicManager(), getBaseActivity(), "sea1.mp3");
            score = SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "decision1.mp3");
            btnPressedSound = SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "decision22.mp3");
            failed = SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "cursor8.mp3");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent e) {
        // Returns true only for a back-key press, so every other key and action passes on
        // unhandled.
        boolean handled = true;
        if (e.getAction() == KeyEvent.ACTION_DOWN) {
            switch (e.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    // Back while paused closes the menu: its buttons are unregistered and the
                    // overlay detached on the update thread, so the scene graph doesn't change
                    // while the engine walks it.
                    if (isPaused) {
                        MainScene.this.getBaseActivity().runOnUpdateThread(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < pauseBg.getChildCount(); i++) {
                                    unregisterTouchArea((ButtonSprite) pauseBg.getChildByIndex(i));
                                }
                                pauseBg.detachChildren();
                                pauseBg.detachSelf();
                            }
                        });

                        isPaused = false;
                        // Touch comes back only if no cast is in progress; otherwise the end of
                        // that cast re-enables it.
                        isTouchEnabled = !isHookFalling;
                        // resume undoes a pause made by the tweet or feedback buttons; showMenu
                        // itself leaves the music playing.
                        sea.resume();
                    } else {
                        if (!isPaused) {
                            showMenu();
                        }
                    }
                    break;
                default: handled = false; break;
            }
        } else {handled = false; }
        return handled;
    }

    /**
     * Builds the pause overlay: a full-screen black rectangle at 0.7 alpha with four buttons as
     * its children. The timers stay registered, so pausing only blocks new casts.
     */
    public void showMenu() {
        pauseBg = new Rectangle(0, 0, getBaseActivity().getEngine().getCamera().getWidth(), getBaseActivity().getEngine().getCamera().getHeight(), getBaseActivity().getVertexBufferObjectManager());
        // Alpha blending lets the 0.7 alpha dim the game instead of covering it in opaque black.
        pauseBg.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        pauseBg.setColor(0, 0, 0);
        pauseBg.setAlpha(0.7f);
        pauseBg.setZIndex(100);
        attachChild(pauseBg);

        try {
            // [title]ボタン
            ButtonSprite btnTitle = getBaseActivity().getResourceUtil().getButtonSprite("menu_btn_title.png", "menu_btn_title_p.png");
            placeToCenterX(btnTitle, 200);
            // The buttons sit centred at y 200, 320, 440 and 560, and each tag selects its action
            // in onClick, with this scene as the shared listener.
            btnTitle.setTag(MENU_TITLE);
            btnTitle.setOnClickListener(this);
            pauseBg.attachChild(btnTitle);
            registerTouchArea(btnTitle);

            // [tweet]ボタン
            final ButtonSprite btnTweet = getBaseActivity().getResourceUtil().getButtonSprite("menu_btn_tweet.png", "menu_btn_tweet_p.png");
            placeToCenterX(btnTweet, 320);
            btnTweet.setTag(MENU_TWEET);
            btnTweet.setOnClickListener(this);
            pauseBg.attachChild(btnTweet);
            registerTouchArea(btnTweet);

            // [feedback]ボタン
            final ButtonSprite btnFeedback = getBaseActivity().getResourceUtil().getButtonSprite("menu_btn_feedback.png", "menu_btn_feedback_p.png");
            placeToCenterX(btnFeedback, 440);
            btnFeedback.setTag(MENU_FEEDBACK);
            btnFeedback.setOnClickListener(this);
            pauseBg.attachChild(btnFeedback);
            registerTouchArea(btnFeedback);

            // [end]ボタン
            final ButtonSprite btnEnd = getBaseActivity().getResourceUtil().getButtonSprite("menu_btn_end.png", "menu_btn_end_p.png");
            placeToCenterX(btnEnd, 560);
            btnEnd.setTag(MENU_END);
            btnEnd.setOnClickListener(this);
            pauseBg.attachChild(btnEnd);
            registerTouchArea(btnEnd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        isPaused = true;
        isTouchEnabled = false;
    }

    // ===========================================================
    // Derived
    // ===========================================================
    @Override
    public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
        // Only a press inside the band 150 < y < 720 starts a cast.
        float touchY = pSceneTouchEvent.getY();
        if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN && isTouchEnabled && touchY >150 && touchY< 720) {

            // After a finished cast the hook is rebuilt first; for the first cast setNewhook has
            // already run from the start button.
            if(isHookPulling) { setNewhook(); }
                // The bait jumps to the touch x, still one camera height above the top, and starts
                // sinking; touch stays off until the cast ends.
                cakehook.setPosition(pSceneTouchEvent.getX(), -getBaseActivity().getEngine().getCamera().getHeight());
                isHookFalling = true;
                isTouchEnabled = false;


        } else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
        } else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_CANCEL) {
        }
        // Every touch is reported as handled, even one that starts no cast.
        return true;
    }


    /**
     * Swaps the hidden bait for a caught-fish sprite and adds points by tag and bait. Base points
     * are 1, 2, 4, 16, 32, 64 and 128 for the REIMU, MARISA, SAKUYA, SANAE, AYA, YOUMU and NITORI
     * tags; isFeed 2 doubles them and isFeed 3 halves them, except REIMU stays at 1. Example:
     * TAG_YUKKURI_AYA with isFeed 3 adds 16.
     */
    public void yukkuriFishing(int yukkuriTag) {
        cakehook.setAlpha(0);
        yukkurihook = null;
        switch ( yukkuriTag ) {
            case TAG_YUKKURI_REIMU:
                yukkurihook = getBaseActivity().getResourceUtil().getSprite("yukkurihook_reimu.png");
                if(SelectScene.isFeed == 2) {currentScore += 2;}else if(SelectScene.isFeed == 3) {currentScore+=1;}else {currentScore++;};
                break;

            case TAG_YUKKURI_SAKUYA:
                yukkurihook = getBaseActivity().getResourceUtil().getSprite("yukkurihook1.png");
                if(SelectScene.isFeed == 2) {currentScore += 8;}else if(SelectScene.isFeed == 3) {currentScore+=2;}else {currentScore +=4;};
                break;

            case TAG_YUKKURI_MARISA:
                yukkurihook = getBaseActivity().getResourceUtil().getSprite("yukkurihook_marisa.png");
                if(SelectScene.isFeed == 2) {currentScore += 4;}else if(SelectScene.isFeed == 3) {currentScore+=1;}else {currentScore += 2;}
                break;

            case TAG_YUKKURI_SANAE:
                yukkurihook = getBaseActivity().getResourceUtil().getSprite("yukkurihook_sanae.png");
                if(SelectScene.isFeed == 2) {currentScore += 32;}else if(SelectScene.isFeed == 3) {currentScore+=8;}else {currentScore += 16;}
                break;

            case TAG_YUKKURI_AYA:
                yukkurihook = getBaseActivity().getResourceUtil().getSprite("yukkurihook_aya.png");
                if(SelectScene.isFeed == 2) {currentScore += 64;}else if(SelectScene.isFeed == 3) {currentScore+=16;}else{currentScore += 32;}
                break;

            case TAG_YUKKURI_YOUMU:
                yukkurihook = getBaseActivity().getResourceUtil().getSprite("yukkurihook_youmu.png");
                if(SelectScene.isFeed == 2) {currentScore += 128;}else if(SelectScene.isFeed == 3) {currentScore+=32;}else {currentScore += 64;}
                break;

            case TAG_YUKKURI_NITORI:
                yukkurihook = getBaseActivity().getResourceUtil().getSprite("yukkurihook_nitori.png");
                if(SelectScene.isFeed == 2) {currentScore += 256;}else if(SelectScene.isFeed == 3) {currentScore+=64;}else{currentScore += 128;}
                break;
        }
        // The fish sprite is placed 33 px left of the bait's x at the bait's height; the score
        // text waits until the fish lands.
        yukkurihook.setPosition(cakehook.getX()- 33, cakehook.getY());
        isFishingYukkuri = true;yukkuriEat.play();
        attachChild(yukkurihook);
    }
    /**
     * Handles the four pause-menu buttons. The music is stopped before leaving the scene and paused
     * while another app is open, until the pause menu is closed.
     */
    @Override
    public void onClick(final ButtonSprite pButtonSprite, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        // Every menu click plays the button sound before acting on the button's tag.
        btnPressedSound.play();
        switch (pButtonSprite.getTag()) {
            case MENU_TITLE:
                sea.stop();
                getBaseActivity().backToInitial();
                break;
            case MENU_TWEET:
                sea.pause();
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // The share text reports countYukkuri, the number of fish landed in this session.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "わたしは現在 ゆっくり を " + countYukkuri + " 匹釣り上げました！Androidゲーム「ゆっくりFishing」にあなたも挑戦 → 【https://play.google.com/store/apps/details?id=com.example.yukkurifishing】");
                getBaseActivity().startActivity(sendIntent);
                break;
            case MENU_FEEDBACK:
                sea.pause();
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.yukkurifishing");
                // ACTION_VIEW hands the parsed web address to whatever app handles it.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                getBaseActivity().startActivity(intent);
                break;
            case MENU_END:
                sea.stop();
                // The end button goes straight to EndScene, the same path taken after the 16th
                // miss.
                EndScene scene = new EndScene(getBaseActivity());
                getBaseActivity().getEngine().setScene(scene);
                getBaseActivity().appendScene(scene);

        }

    }
}
