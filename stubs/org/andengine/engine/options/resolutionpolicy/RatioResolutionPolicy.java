package org.andengine.engine.options.resolutionpolicy;

/** Stand-in for AndEngine's RatioResolutionPolicy; with no GL surface there is nothing to fit. */
public class RatioResolutionPolicy {
    public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
    }
}
