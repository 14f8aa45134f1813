// Stand-in for the maker's player core (not rebuilt here): playback speed.
package com.ss.ttm.player;

public class PlaybackParams {
    private float speed = 1f;

    public PlaybackParams setSpeed(float value) { speed = value; return this; }

    public float getSpeed() { return speed; }
}
