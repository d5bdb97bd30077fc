package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

/**
 * Stand-in for AndEngine's TimerHandler: calls back, at most once a tick, each time its interval
 * has elapsed; only once when it does not reset.
 */
public class TimerHandler implements IUpdateHandler {
    private final float mTimerSeconds;
    private final boolean mAutoReset;
    private final ITimerCallback mTimerCallback;
    private float mTimerSecondsElapsed;
    private boolean mTimerCallbackTriggered;

    public TimerHandler(final float pTimerSeconds, final boolean pAutoReset, final ITimerCallback pTimerCallback) {
        this.mTimerSeconds = pTimerSeconds;
        this.mAutoReset = pAutoReset;
        this.mTimerCallback = pTimerCallback;
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        this.mTimerSecondsElapsed += pSecondsElapsed;
        if (!this.mTimerCallbackTriggered && this.mTimerSecondsElapsed >= this.mTimerSeconds) {
            this.mTimerSecondsElapsed -= this.mTimerSeconds;
            this.mTimerCallbackTriggered = !this.mAutoReset;
            this.mTimerCallback.onTimePassed(this);
        }
    }
}
