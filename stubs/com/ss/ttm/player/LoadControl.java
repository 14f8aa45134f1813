// Stand-in for the maker's player core (not rebuilt here): decides when playback may start and which tracks are used.
package com.ss.ttm.player;

public abstract class LoadControl {
    public abstract boolean shouldStartPlayback(long position, float ratio, boolean checkState);

    public abstract int onTrackSelected(int index);

    public abstract int onCodecStackSelected(int index);

    public abstract int onFilterStackSelected(int index);
}
