/*
 * Callbacks for a song's status changes and for position updates, one of which also gives the
 * buffered position.
 */
package com.ss.android.article.ugc.music;

import com.ss.android.buzz.BuzzMusic;

public interface PlaybackListener {
    void onProgress(long position, long duration);

    void onStatusChanged(BuzzMusic buzzMusic, UgcMusicStatus status);

    void onTimeUpdate(long position, long duration, long bufferedPosition);
}
