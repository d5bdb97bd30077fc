package sample.example.com.samplegame;

import android.view.KeyEvent;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;

/**
 * Base of every scene: holds the activity and receives its key events. Sounds are prepared in the
 * constructor; each subclass calls init() itself afterwards.
 */
public abstract class KeyListenScene extends Scene {

    private MultiSceneActivity baseActivity;

    public KeyListenScene(MultiSceneActivity baseActivity) {
        super();
        this.baseActivity = baseActivity;
        prepareSoundAndMusic();
    }

    public MultiSceneActivity getBaseActivity() {
        return baseActivity;
    }

    //シーンの初期化
    public abstract void init();

    //サウンドの準備
    public abstract void prepareSoundAndMusic();

    //キーイベント　処理したら true
    public abstract boolean dispatchKeyEvent(KeyEvent e);

    //画面の中央に置く
    public void placeToCenter(Sprite sp) {
        sp.setPosition(baseActivity.getEngine().getCamera().getWidth() / 2.0f - sp.getWidth() / 2.0f,
                baseActivity.getEngine().getCamera().getHeight() / 2.0f - sp.getHeight() / 2.0f);
    }

    //横方向だけ中央に置く
    public void placeToCenterX(Sprite sp, float y) {
        sp.setPosition(baseActivity.getEngine().getCamera().getWidth() / 2.0f - sp.getWidth() / 2.0f, y);
    }
}
