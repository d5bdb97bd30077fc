package org.andengine.entity.modifier;

/** Stand-in for AndEngine's IEntityModifier; with no renderer modifiers are kept, not run. */
public interface IEntityModifier {
}
