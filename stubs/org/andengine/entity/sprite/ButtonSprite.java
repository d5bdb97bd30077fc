package org.andengine.entity.sprite;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's ButtonSprite: pressed by a down on it, it clicks on the up that follows
 * while still on it.
 */
public class ButtonSprite extends Sprite {
    public interface OnClickListener {
        void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY);
    }

    private boolean mPressed;
    private OnClickListener mOnClickListener;

    /**
     * The pressed region is ignored, so nothing looks different while pressed, unlike AndEngine's
     * ButtonSprite, which shows the pressed region.
     */
    public ButtonSprite(final float pX, final float pY, final ITextureRegion pNormalTextureRegion, final ITextureRegion pPressedTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pNormalTextureRegion, pVertexBufferObjectManager);
    }

    public void setOnClickListener(final OnClickListener pOnClickListener) {
        this.mOnClickListener = pOnClickListener;
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionDown()) {
            this.mPressed = true;
        } else if (pSceneTouchEvent.isActionUp() && this.mPressed) {
            this.mPressed = false;
            if (this.mOnClickListener != null) {
                this.mOnClickListener.onClick(this, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        } else if (!pSceneTouchEvent.isActionMove()) {
            this.mPressed = false;
        }
        return true;
    }
}
