package org.andengine.entity.modifier;

/** Stand-in for AndEngine's SequenceEntityModifier; with no renderer nothing is animated. */
public class SequenceEntityModifier implements IEntityModifier {
    public SequenceEntityModifier(final IEntityModifier... pEntityModifiers) {
    }
}
