/*
 * Shows the title screen, whose START button plays a click sound and switches to the feed
 * selection scene. The superclass constructor calls prepareSoundAndMusic before this constructor
 * runs init, so the sound is loaded before the button exists. Back is left to the activity's
 * default handling.
 */
package sample.example.com.samplegame;

import android.view.KeyEvent;

import java.io.IOException;

import jp.maru.scorecenter.ScoreCenter;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.entity.sprite.ButtonSprite;

/**
 * Title screen: the background and the START button, which opens the feed select screen.
 */
public class InitialScene extends KeyListenScene implements ButtonSprite.OnClickListener {

    //ランキング　EndScene で設定
    public static ScoreCenter scoreCenter;

    //ボタンSE
    private Sound btnPressedSound;

    public InitialScene(MultiSceneActivity baseActivity) {
        super(baseActivity);
        init();
    }

    @Override
    public void init() {
        //タイトル画面の背景
        attachChild(getBaseActivity().getResourceUtil().getSprite("initial_bg.png"));

        //スタートボタン
        ButtonSprite start = getBaseActivity().getResourceUtil().getButtonSprite("initial_btn_start.png", "initial_btn_start_p.png");
        // With the 480-wide camera, the button's left edge is 240 minus half its width, so it is
        // centred on x 240 with its top at y 600.
        placeToCenterX(start, 600f);
        start.setOnClickListener(this);
        attachChild(start);
        registerTouchArea(start);
    }

    @Override
    public void prepareSoundAndMusic() {
        try {
            // This runs inside the superclass constructor. That only works because btnPressedSound
            // has no initializer: an initializer would run after super() returns and reset the
            // field to null.
            btnPressedSound = SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "decision22.mp3");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {

        // Returning false makes MultiSceneActivity fall back to the default key handling, so Back
        // on the title finishes the activity.
        return false;
    }

    @Override
    public void onClick(ButtonSprite pButtonSprite,
                        float pTouchAreaLocalX,
                        float pTouchAreaLocalY) {

        btnPressedSound.play();
        //フィード選択画面へ
        KeyListenScene scene = new SelectScene(getBaseActivity());
        getBaseActivity().getEngine().setScene(scene);
        // setScene shows the new scene. appendScene makes it the last in the activity's list, so
        // it is the one that receives key events. Both calls are needed.
        getBaseActivity().appendScene(scene);
    }
}
