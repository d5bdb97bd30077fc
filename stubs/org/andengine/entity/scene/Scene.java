package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

/**
 * Stand-in for AndEngine's Scene: the root entity that the engine ticks. A touch goes to the
 * touch areas first, the last registered first, then to the scene's touch listener.
 */
public class Scene extends Entity {
    private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
    private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
    private IOnSceneTouchListener mOnSceneTouchListener;

    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
        this.mUpdateHandlers.add(pUpdateHandler);
    }

    /**
     * Only runs the registered update handlers, unlike AndEngine's Scene, which also runs its
     * entity modifiers and updates its children on each tick.
     */
    public void onUpdate(final float pSecondsElapsed) {
        for (final IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) {
            updateHandler.onUpdate(pSecondsElapsed);
        }
    }

    public void registerTouchArea(final ITouchArea pTouchArea) {
        this.mTouchAreas.add(pTouchArea);
    }

    public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
        return this.mTouchAreas.remove(pTouchArea);
    }

    public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
        this.mOnSceneTouchListener = pOnSceneTouchListener;
    }

    public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
        final float x = pSceneTouchEvent.getX();
        final float y = pSceneTouchEvent.getY();
        for (int i = this.mTouchAreas.size() - 1; i >= 0; i--) {
            final ITouchArea touchArea = this.mTouchAreas.get(i);
            if (touchArea.contains(x, y)) {
                final float[] local = touchArea.convertSceneToLocalCoordinates(x, y);
                if (touchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1])) {
                    return true;
                }
            }
        }
        return this.mOnSceneTouchListener != null && this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
    }
}
