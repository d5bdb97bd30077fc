package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's SimpleBaseGameActivity, with BaseGameActivity's members: no GL
 * surface. The content view is a plain view whose touches go to the engine, and the engine ticks
 * while the activity is resumed.
 */
public abstract class SimpleBaseGameActivity extends Activity {
    private Engine mEngine;
    private final TextureManager mTextureManager = new TextureManager();
    private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
    private final SoundManager mSoundManager = new SoundManager();
    private final MusicManager mMusicManager = new MusicManager();

    public abstract EngineOptions onCreateEngineOptions();

    protected abstract Scene onCreateScene();

    @Override
    protected void onCreate(final Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        this.mEngine = new Engine(this.onCreateEngineOptions());
        final View view = new View(this);
        view.setOnTouchListener(this.mEngine);
        this.setContentView(view);
        // Builds the scene right after the engine, with no onCreateResources step, unlike
        // AndEngine, which runs onCreateResources, onCreateScene and onPopulateScene once the GL
        // surface exists.
        this.mEngine.setScene(this.onCreateScene());
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.mEngine.start();
    }

    @Override
    protected void onPause() {
        this.mEngine.stop();
        super.onPause();
    }

    public Engine getEngine() {
        return this.mEngine;
    }

    public TextureManager getTextureManager() {
        return this.mTextureManager;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return this.mVertexBufferObjectManager;
    }

    /**
     * Always gives a manager here, unlike AndEngine, whose engine throws unless sound is enabled
     * in the EngineOptions.
     */
    public SoundManager getSoundManager() {
        return this.mSoundManager;
    }

    public MusicManager getMusicManager() {
        return this.mMusicManager;
    }

    public void runOnUpdateThread(final Runnable pRunnable) {
        this.mEngine.runOnUpdateThread(pRunnable);
    }
}
