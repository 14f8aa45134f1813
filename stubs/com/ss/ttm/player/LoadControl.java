// Stand-in for the maker's player core (not rebuilt here): decides when playback may start and which tracks are used.
package com.ss.ttm.player;

public interface LoadControl {
    boolean shouldStartPlayback(long position, float ratio, boolean checkState);

    int onTrackSelected(int index);

    int onCodecStackSelected(int index);

    int onFilterStackSelected(int index);
}
