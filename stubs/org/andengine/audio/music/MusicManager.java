package org.andengine.audio.music;

/** Stand-in for AndEngine's MusicManager: with no GL or audio output it has nothing to manage. */
public class MusicManager {
}
