package org.andengine.audio.sound;

/** Stand-in for AndEngine's Sound: a loaded sound effect; there is no audio output. */
public class Sound {
    public void play() {
    }
}
