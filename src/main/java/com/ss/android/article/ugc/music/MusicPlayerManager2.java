package com.ss.android.article.ugc.music;

import com.ss.android.buzz.BuzzMusic;

import java.util.List;

public interface MusicPlayerManager2 {

    public final class PlayDefaults {
        // Applies the default arguments of play() selected by the mask bits
        public static void play(MusicPlayerManager2 musicPlayerManager2, BuzzMusic buzzMusic, boolean autoPlay, boolean fromStart, int mask, Object marker) {
            // A non-null marker means a super call, which cannot use default arguments.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: play");
            }
            // Bit 2 forces autoPlay to true. Bit 4 forces fromStart to false. With mask 6, both
            // defaults apply whatever the caller passed.
            musicPlayerManager2.play(buzzMusic, (mask & 2) != 0 ? true : autoPlay, (mask & 4) != 0 ? false : fromStart);
        }
    }

    void addListener(PlaybackListener playbackListener);

    BuzzMusic getCurrent();

    UgcMusicStatus getStatus();

    void pause();

    void play(BuzzMusic buzzMusic, boolean autoPlay, boolean fromStart);

    /** Loads the first count songs of the list ahead, so that they start at once. */
    void preload(List<BuzzMusic> playlist, long count);

    boolean requestFocus(boolean focus);

    void removeListener(PlaybackListener playbackListener);

    void setPlaylist(List<BuzzMusic> playlist, long selectedId);

    void stop();
}
