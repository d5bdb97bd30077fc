package org.andengine.opengl.texture.bitmap;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.util.adt.io.in.IInputStreamOpener;

/** Stand-in for AndEngine's BitmapTexture: reads its image's size; with no GL nothing is uploaded. */
public class BitmapTexture {
    private final int mWidth;
    private final int mHeight;

    public BitmapTexture(final TextureManager pTextureManager, final IInputStreamOpener pInputStreamOpener) throws IOException {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        final InputStream in = pInputStreamOpener.open();
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        this.mWidth = options.outWidth;
        this.mHeight = options.outHeight;
    }

    public int getWidth() {
        return this.mWidth;
    }

    public int getHeight() {
        return this.mHeight;
    }

    /**
     * Empty here, unlike AndEngine, where load hands the texture to its TextureManager to be sent
     * to GL.
     */
    public void load() {
    }
}
