package org.andengine.audio.music;

/** Stand-in for AndEngine's Music: keeps whether it plays and loops; there is no audio output. */
public class Music {
    private boolean mPlaying;
    private boolean mLooping;

    public void play() {
        this.mPlaying = true;
    }

    public void stop() {
        this.mPlaying = false;
    }

    public void pause() {
        this.mPlaying = false;
    }

    public void resume() {
        this.mPlaying = true;
    }

    public boolean isPlaying() {
        return this.mPlaying;
    }

    public void setLooping(final boolean pLooping) {
        this.mLooping = pLooping;
    }
}
