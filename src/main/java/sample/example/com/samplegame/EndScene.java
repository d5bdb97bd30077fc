/*
 * Builds the result screen shown after play, all from init, which the constructor calls: a 70%
 * black overlay, score images, two number texts and four buttons. The high score comes from SPUtil
 * and the catch count from the static MainScene.countYukkuri. Both are read once, when the texts
 * are created, and this class never updates them afterwards. Each click reaches onClick, plays
 * btnPressedSound, then uses the button's tag to open the score board, return to the title, open a
 * store page or share a message. prepareSoundAndMusic must load btnPressedSound before any click,
 * since onClick plays it first.
 */
package sample.example.com.samplegame;

import android.content.Intent;
import android.net.Uri;
import android.opengl.GLES20;
import android.view.KeyEvent;

import java.io.IOException;

import jp.maru.scorecenter.ScoreCenter;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.BitmapFont;
import org.andengine.util.HorizontalAlign;

public class EndScene extends KeyListenScene implements ButtonSprite.OnClickListener{

    //リザルト画面　ボタンの処理
    private static final int RANKING = 1;
    private static final int TWEET = 2;
    private static final int FEEDBACK = 3;
    private static final int TITLE = 4;

	/**
	 * Loaded in prepareSoundAndMusic; if reading the asset throws, the IOException is only printed
	 * and the field keeps its previous value.
	 */
	private Sound btnPressedSound;


    //スコアボードの数字
    private Text CountText;
    private Text highScoreText;

    //黒背景
    private Rectangle EndBg;

    /**
     * Calling init here means every child and touch area exists as soon as the constructor
     * returns.
     */
    public EndScene(MultiSceneActivity baseActivity) {
        super(baseActivity);
        init();
    }

    @Override
    public void init() {

        // One font serves both number texts, so it is loaded before either Text is created.
        BitmapFont ScoreFont = new BitmapFont(getBaseActivity().getTextureManager(), getBaseActivity().getAssets(), "font/Shear.fnt");
        ScoreFont.load();

        //黒背景
        EndBg=new Rectangle(0f,0f,getBaseActivity().getEngine().getCamera().getWidth(),getBaseActivity().getEngine().getCamera().getHeight(),getBaseActivity().getVertexBufferObjectManager());
        // Standard alpha blending, so the alpha of 0.7 lets 30% of whatever lies beneath show
        // through the black.
        EndBg.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        EndBg.setColor(0,0,0);
        EndBg.setAlpha(0.7f);
        attachChild(EndBg);



        //スコア表示
        Sprite scoreText1 = getBaseActivity().getResourceUtil().getSprite("scoretext.png");
        scoreText1.setPosition(90f, 100f);
        attachChild(scoreText1);

        Sprite scoreBoard1 = getBaseActivity().getResourceUtil().getSprite("board.png");
        scoreBoard1.setPosition(90f, 200f);
        attachChild(scoreBoard1);

        Sprite scoreBoard2 = getBaseActivity().getResourceUtil().getSprite("board.png");
        scoreBoard2.setPosition(268f, 100f);
        attachChild(scoreBoard2);

        Sprite scoreText2 = getBaseActivity().getResourceUtil().getSprite("counttext.png");
        scoreText2.setPosition(260f, 268f);
        attachChild(scoreText2);

        //ハイスコア
        highScoreText=new Text(295, 150, ScoreFont, SPUtil.getInstance(getBaseActivity()).getHighScore() + "", 20, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
        attachChild(highScoreText);

        //表スコア
        CountText=new Text(120, 250, ScoreFont,  MainScene.countYukkuri + "", 20, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
        attachChild(CountText);


        //ランキングボタン
        ButtonSprite ranking = getBaseActivity().getResourceUtil().getButtonSprite("menu_btn_ranking.png", "menu_btn_ranking_p.png");
        // By y the buttons stack 80 units apart, whatever order they are created in: feedback 400,
        // ranking 480, tweet 560, title 640.
        placeToCenterX(ranking, 480f);
        ranking.setTag(RANKING);
        ranking.setOnClickListener(this);
        attachChild(ranking);
        // attachChild only draws the button; registerTouchArea is what lets the scene pass touches
        // to it.
        registerTouchArea(ranking);

        //タイトルボタン
        ButtonSprite title = getBaseActivity().getResourceUtil().getButtonSprite("menu_btn_title.png", "menu_btn_title_p.png");
        placeToCenterX(title, 640f);
        title.setTag(TITLE);
        title.setOnClickListener(this);
        attachChild(title);
        registerTouchArea(title);

        //tweetボタン
        ButtonSprite tweet = getBaseActivity().getResourceUtil().getButtonSprite("menu_btn_tweet.png", "menu_btn_tweet_p.png");
        placeToCenterX(tweet, 560f);
        tweet.setTag(TWEET);
        tweet.setOnClickListener(this);
        attachChild(tweet);
        registerTouchArea(tweet);

        //feedbackボタン
        ButtonSprite feedback = getBaseActivity().getResourceUtil().getButtonSprite("menu_btn_feedback.png", "menu_btn_feedback_p.png");
        placeToCenterX(feedback, 400f);
        feedback.setTag(FEEDBACK);
        feedback.setOnClickListener(this);
        attachChild(feedback);
        registerTouchArea(feedback);
    }

    @Override
    public void prepareSoundAndMusic() {
        try {
            btnPressedSound = SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "decision22.mp3");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {

        // Returns false for every key, so this scene reports each key event as not handled.
        return false;
    }


    @Override
    public void onClick(ButtonSprite pButtonSprite,
                        float pTouchAreaLocalX,
                        float pTouchAreaLocalY) {

        // Plays before the switch, so every click makes the sound, including one whose tag matches
        // no case.
        btnPressedSound.play();

        // The tags set in init pick the action; a tag outside the four constants does nothing
        // after the sound.
        switch (pButtonSprite.getTag()) {

            //ランキングボタンのタグ
            case RANKING:
                //ランキング画面へ
                getBaseActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        InitialScene.scoreCenter = ScoreCenter.getInstance();
                        InitialScene.scoreCenter.initialize(getBaseActivity());
                        InitialScene.scoreCenter.show("game.sampledev.com.yukkurifishing_scoreboard1");
                        // Board 1 gets MainScene.iScore and board 2 gets MainScene.countiScore,
                        // each turned into a string with String.valueOf.
                        InitialScene.scoreCenter.postScore("game.sampledev.com.yukkurifishing_scoreboard1", String.valueOf(MainScene.iScore));
                        InitialScene.scoreCenter.postScore("game.sampledev.com.yukkurifishing_scoreboard2", String.valueOf(MainScene.countiScore));
                    }
                });
                break;

            //タイトルボタンのタグ
            case TITLE:
                //タイトル画面へもどる
                getBaseActivity().backToInitial();
                break;
            //feedbackボタンのタグ
            case FEEDBACK:
                // Opens the store page in whatever app handles ACTION_VIEW for this link.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=game.sampledev.com.yukkurifishing");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                getBaseActivity().startActivity(intent);

                break;
            //ツイートボタンのタグ
            case TWEET:

                // ACTION_SEND with text/plain lets the user pick any app that takes shared text;
                // the message holds the current countYukkuri and a store link.
                Intent sendIntent = new Intent( Intent.ACTION_SEND );
                sendIntent.setType( "text/plain" );
                sendIntent.putExtra( Intent.EXTRA_TEXT, "わたしは現在 ゆっくり を " + MainScene.countYukkuri + " 匹釣り上げました！Androidゲーム「ゆっくりFishing」にあなたも挑戦 → 【https://play.google.com/store/apps/details?id=game.sampledev.com.yukkurifishing】" );
                getBaseActivity().startActivity(sendIntent);

                break;
        }
    }
}
