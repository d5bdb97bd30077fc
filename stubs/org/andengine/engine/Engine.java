/*
 * Unlike AndEngine, which draws with OpenGL and updates on its own update thread, this draws
 * nothing. It runs the queued runnables and the scene's onUpdate on the main looper every 16 ms,
 * passing the elapsed uptime in seconds, so Robolectric's idling drives the game.
 */
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

/**
 * Stand-in for AndEngine's Engine, with no renderer: while started it ticks its current scene on
 * the main looper at about 60 Hz, and hands the touches of the content view to that scene in
 * camera coordinates.
 */
public class Engine implements Runnable, View.OnTouchListener {
    private static final long TICK_MILLISECONDS = 1000 / 60;

    private final EngineOptions mEngineOptions;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
    private Scene mScene;
    private boolean mRunning;
    private long mLastTickMilliseconds;

    public Engine(final EngineOptions pEngineOptions) {
        this.mEngineOptions = pEngineOptions;
    }

    public Camera getCamera() {
        return this.mEngineOptions.getCamera();
    }

    public Scene getScene() {
        return this.mScene;
    }

    public void setScene(final Scene pScene) {
        this.mScene = pScene;
    }

    public void start() {
        if (!this.mRunning) {
            this.mRunning = true;
            this.mLastTickMilliseconds = SystemClock.uptimeMillis();
            this.mHandler.postDelayed(this, TICK_MILLISECONDS);
        }
    }

    public void stop() {
        this.mRunning = false;
        this.mHandler.removeCallbacks(this);
    }

    /** The runnable runs at the start of the next tick. */
    public void runOnUpdateThread(final Runnable pRunnable) {
        this.mUpdateThreadRunnables.add(pRunnable);
    }

    @Override
    public void run() {
        final long now = SystemClock.uptimeMillis();
        final ArrayList<Runnable> runnables = new ArrayList<Runnable>(this.mUpdateThreadRunnables);
        this.mUpdateThreadRunnables.clear();
        for (final Runnable runnable : runnables) {
            runnable.run();
        }
        if (this.mScene != null) {
            this.mScene.onUpdate((now - this.mLastTickMilliseconds) / 1000f);
        }
        this.mLastTickMilliseconds = now;
        if (this.mRunning) {
            this.mHandler.postDelayed(this, TICK_MILLISECONDS);
        }
    }

    @Override
    public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
        if (this.mScene != null) {
            final float x = pMotionEvent.getX() * this.getCamera().getWidth() / pView.getWidth();
            final float y = pMotionEvent.getY() * this.getCamera().getHeight() / pView.getHeight();
            this.mScene.onSceneTouchEvent(TouchEvent.obtain(x, y, pMotionEvent.getActionMasked(), pMotionEvent.getPointerId(0), pMotionEvent));
        }
        return true;
    }
}
