package org.andengine.entity.modifier;

/** Stand-in for AndEngine's ScaleModifier; with no renderer nothing is animated. */
public class ScaleModifier implements IEntityModifier {
    public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale) {
    }
}
