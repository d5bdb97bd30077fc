package sample.example.com.samplegame;

import android.view.KeyEvent;

import java.util.ArrayList;

import org.andengine.ui.activity.SimpleBaseGameActivity;

/**
 * Game activity with several scenes. The first appended scene is the title; the newest is the
 * current scene and receives the key events.
 */
public abstract class MultiSceneActivity extends SimpleBaseGameActivity {

    private ArrayList<KeyListenScene> sceneArray = new ArrayList<KeyListenScene>();

    public ResourceUtil getResourceUtil() {
        return ResourceUtil.getInstance(this);
    }

    //シーンを追加（最後が現在のシーン）
    public void appendScene(KeyListenScene scene) {
        sceneArray.add(scene);
    }

    //タイトル画面に戻る　他のシーンは捨てる
    public void backToInitial() {
        sceneArray.subList(1, sceneArray.size()).clear();
        getEngine().setScene(sceneArray.get(0));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        //現在のシーンが処理しなければ通常の処理
        if (sceneArray.get(sceneArray.size() - 1).dispatchKeyEvent(e)) {
            return true;
        }
        return super.dispatchKeyEvent(e);
    }
}
