package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

/**
 * Stand-in for AndEngine's EngineOptions. With no GL surface only the camera is used; the
 * manifest fixes the orientation.
 */
public class EngineOptions {
    private final Camera mCamera;

    public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation, final RatioResolutionPolicy pResolutionPolicy, final Camera pCamera) {
        this.mCamera = pCamera;
    }

    public Camera getCamera() {
        return this.mCamera;
    }
}
