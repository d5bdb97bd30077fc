package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.bitmap.BitmapTexture;

/** Stand-in for AndEngine's TextureRegion: a part of a texture, of which only the size is used. */
public class TextureRegion implements ITextureRegion {
    private final float mWidth;
    private final float mHeight;

    public TextureRegion(final BitmapTexture pTexture, final float pTextureX, final float pTextureY, final float pTextureWidth, final float pTextureHeight) {
        this.mWidth = pTextureWidth;
        this.mHeight = pTextureHeight;
    }

    @Override
    public float getWidth() {
        return this.mWidth;
    }

    @Override
    public float getHeight() {
        return this.mHeight;
    }
}
