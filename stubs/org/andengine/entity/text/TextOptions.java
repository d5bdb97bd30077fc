package org.andengine.entity.text;

import org.andengine.util.HorizontalAlign;

/** Stand-in for AndEngine's TextOptions: with no renderer the alignment is not used. */
public class TextOptions {
    public TextOptions(final HorizontalAlign pHorizontalAlign) {
    }
}
