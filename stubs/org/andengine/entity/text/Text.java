package org.andengine.entity.text;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.font.BitmapFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Stand-in for AndEngine's Text: holds its string; with no renderer it has no glyphs to measure. */
public class Text extends RectangularShape {
    private CharSequence mText;

    public Text(final float pX, final float pY, final BitmapFont pFont, final CharSequence pText, final int pCharactersMaximum, final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, 0, 0);
        this.mText = pText;
    }

    public CharSequence getText() {
        return this.mText;
    }

    public void setText(final CharSequence pText) {
        this.mText = pText;
    }
}
