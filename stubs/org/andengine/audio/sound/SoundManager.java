package org.andengine.audio.sound;

/** Stand-in for AndEngine's SoundManager: with no GL or audio output it has nothing to manage. */
public class SoundManager {
}
