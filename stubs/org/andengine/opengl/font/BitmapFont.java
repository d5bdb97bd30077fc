package org.andengine.opengl.font;

import android.content.res.AssetManager;

import java.io.IOException;

import org.andengine.opengl.texture.TextureManager;

/**
 * Stand-in for AndEngine's BitmapFont: opens its font asset, so a missing one fails; with no
 * renderer no glyphs are made.
 */
public class BitmapFont {
    public BitmapFont(final TextureManager pTextureManager, final AssetManager pAssetManager, final String pAssetPath) {
        try {
            pAssetManager.open(pAssetPath).close();
        } catch (final IOException e) {
            throw new IllegalArgumentException("Could not load font: " + pAssetPath, e);
        }
    }

    /** With no GL there is no texture to upload. */
    public void load() {
    }
}
