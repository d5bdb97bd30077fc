package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;

/**
 * Stand-in for AndEngine's RectangularShape, with no renderer: a box with a blend function, that
 * collides by box overlap and can be a touch area.
 */
public abstract class RectangularShape extends Entity implements ITouchArea {
    protected float mWidth;
    protected float mHeight;
    private int mSourceBlendFunction;
    private int mDestinationBlendFunction;

    public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight) {
        super(pX, pY);
        this.mWidth = pWidth;
        this.mHeight = pHeight;
    }

    public float getWidth() {
        return this.mWidth;
    }

    public float getHeight() {
        return this.mHeight;
    }

    public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
        this.mSourceBlendFunction = pSourceBlendFunction;
        this.mDestinationBlendFunction = pDestinationBlendFunction;
    }

    /**
     * Tests axis-aligned boxes from summed positions, and so does contains, unlike AndEngine,
     * which tests each shape's transformed corners, so rotated or scaled shapes behave
     * differently.
     */
    public boolean collidesWith(final RectangularShape pOtherShape) {
        final float[] a = this.convertLocalToSceneCoordinates(0, 0);
        final float[] b = pOtherShape.convertLocalToSceneCoordinates(0, 0);
        return a[0] < b[0] + pOtherShape.getWidth() && b[0] < a[0] + this.mWidth
                && a[1] < b[1] + pOtherShape.getHeight() && b[1] < a[1] + this.mHeight;
    }

    @Override
    public boolean contains(final float pX, final float pY) {
        final float[] local = this.convertSceneToLocalCoordinates(pX, pY);
        return local[0] >= 0 && local[0] <= this.mWidth && local[1] >= 0 && local[1] <= this.mHeight;
    }

    @Override
    public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
        final float[] origin = this.convertLocalToSceneCoordinates(0, 0);
        return new float[] { pX - origin[0], pY - origin[1] };
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        return false;
    }
}
