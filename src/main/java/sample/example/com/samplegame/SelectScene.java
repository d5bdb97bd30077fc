/*
 * Builds the feed selection screen in init: a background, a heading text and three feed buttons. A
 * click plays the button sound, stores that feed's constant in the static isFeed, creates a new
 * MainScene, makes it the engine's current scene and passes it to appendScene. isFeed is set
 * before the MainScene constructor runs, so the new scene can read the choice while it is built.
 */
package sample.example.com.samplegame;

import android.view.KeyEvent;

import java.io.IOException;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.BitmapFont;
import org.andengine.util.HorizontalAlign;

public class SelectScene extends KeyListenScene implements ButtonSprite.OnClickListener {

    private BitmapFont font_select;
    private Text selectText;

    //feed種類のボタン処理
    private static final int CAKE = 1;
    private static final int PIE = 2;
    private static final int DONUTS = 3;

    //エサ選択　セレクター用
    public static int isFeed;

    //ボタンSE
    private Sound btnPressedSound;

    public SelectScene(MultiSceneActivity baseActivity) {

        super(baseActivity);
        // init runs inside the constructor, so the buttons are live as soon as the scene exists.
        init();
    }

    @Override
    public void init() {

        // Reset so a feed chosen on an earlier visit does not remain set before a button is
        // pressed here.
        isFeed = 0;

        //フィード選択画面の背景
        Sprite bg_select=getBaseActivity().getResourceUtil().getSprite("selectbackground.png");
        // Attached first, so every later child is drawn over it.
        bg_select.setPosition(0f,0f);
        attachChild(bg_select);

        //フィード選択画面　文字表示
        font_select= new BitmapFont(getBaseActivity().getTextureManager(), getBaseActivity().getAssets(), "font/digital.fnt");
        // Loaded before selectText is created with it; the text's capacity of 20 characters holds
        // the 12-character heading.
        font_select.load();

        //選択画面のテキスト
        selectText=new Text(20, 10, font_select, "FEED SELECT ", 20, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
        attachChild(selectText);

        //フィードボタン
        //ケーキ
        ButtonSprite cake = getBaseActivity().getResourceUtil().getButtonSprite("feedcake.png", "p_feedcake.png");
        // All three buttons share x 40 and sit 220 units apart by y: 40, 260 and 480.
        cake.setPosition(40f, 40f);
        cake.setTag(CAKE);
        cake.setOnClickListener(this);
        attachChild(cake);
        registerTouchArea(cake);

        //パイ
        ButtonSprite pie = getBaseActivity().getResourceUtil().getButtonSprite("feedpie.png", "p_feedpie.png");
        pie.setPosition(40f, 260f);
        pie.setTag(PIE);
        pie.setOnClickListener(this);
        attachChild(pie);
        registerTouchArea(pie);

        //ドーナツ
        ButtonSprite donuts = getBaseActivity().getResourceUtil().getButtonSprite("feeddonuts.png", "p_feeddonuts.png");
        donuts.setPosition(40f, 480f);
        donuts.setTag(DONUTS);
        donuts.setOnClickListener(this);
        attachChild(donuts);
        registerTouchArea(donuts);
    }

    @Override
    public void prepareSoundAndMusic() {
        try {
            // On failure the stack trace is only printed, and btnPressedSound keeps its previous
            // value.
            btnPressedSound = SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "decision22.mp3");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {

        // Returns false for every key event, reporting it as not handled by this scene.
        return false;
    }


    @Override
    public void onClick(ButtonSprite pButtonSprite,
                        float pTouchAreaLocalX,
                        float pTouchAreaLocalY) {

        // Plays before the tag check, so even an unmatched tag makes the sound.
        btnPressedSound.play();
        switch (pButtonSprite.getTag()){
            //ケーキのタグ
            case CAKE:
                // Set before constructing MainScene so the new scene sees the chosen feed; the pie
                // and donuts cases follow the same steps.
                isFeed = CAKE;
                KeyListenScene scene1 = new MainScene(getBaseActivity());
                // setScene switches the engine to the new scene at once; appendScene then hands
                // the same scene to the activity.
                getBaseActivity().getEngine().setScene(scene1);
                getBaseActivity().appendScene(scene1);
                break;
            //パイのタグ
            case PIE:
                isFeed = PIE;
                KeyListenScene scene2 = new MainScene(getBaseActivity());
                getBaseActivity().getEngine().setScene(scene2);
                getBaseActivity().appendScene(scene2);
                break;
            //ドーナツのタグ
            case DONUTS:
                isFeed = DONUTS;
                KeyListenScene scene3 = new MainScene(getBaseActivity());
                getBaseActivity().getEngine().setScene(scene3);
                getBaseActivity().appendScene(scene3);
                break;
        }
    }
}
