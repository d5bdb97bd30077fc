/*
 * Sets up a fixed portrait camera of 480 by 800, scaled to the screen with its aspect ratio kept,
 * and starts on the title scene.
 */
package sample.example.com.samplegame;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;

/**
 * Launcher: a portrait 480 x 800 camera, opening on the title screen.
 */
public class MainActivity extends MultiSceneActivity {

    //画面サイズ
    private static final int CAMERA_WIDTH = 480;
    private static final int CAMERA_HEIGHT = 800;

    @Override
    public EngineOptions onCreateEngineOptions() {
        final Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera);
    }

    @Override
    protected Scene onCreateScene() {
        //最初はタイトル画面
        InitialScene initialScene = new InitialScene(this);
        // Appending the title first puts it at index 0, which backToInitial returns to, and lets
        // it receive key events.
        appendScene(initialScene);
        return initialScene;
    }
}
