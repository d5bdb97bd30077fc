package org.andengine.entity.modifier;

/** Stand-in for AndEngine's LoopEntityModifier; with no renderer nothing is animated. */
public class LoopEntityModifier implements IEntityModifier {
    public LoopEntityModifier(final IEntityModifier pEntityModifier, final int pLoopCount) {
    }
}
