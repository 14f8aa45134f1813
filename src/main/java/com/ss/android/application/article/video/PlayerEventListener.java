/*
 * Gathers every MediaPlayer2 listener interface into one callback type and adds player-level
 * callbacks for render start, progress, start, state changes, and buffering start and end.
 * PlayerEventListenerDefaults holds static no-op versions of three callbacks that take the
 * listener as an extra first argument, so implementers can forward to them; its onError returns
 * false. onVolumeChanged is the only callback with a default body.
 */
package com.ss.android.application.article.video;

import com.ss.android.player.core.api.MediaPlayer2;

public interface PlayerEventListener extends MediaPlayer2.OnBufferingUpdateListener,
        MediaPlayer2.OnCompletionListener,
        MediaPlayer2.OnInfoListener,
        MediaPlayer2.OnErrorListener,
        MediaPlayer2.OnTimedTextListener,
        MediaPlayer2.OnPlaybackListener,
        MediaPlayer2.OnPreparedListener,
        MediaPlayer2.OnSeekCompleteListener,
        MediaPlayer2.OnVideoSizeChangedListener {
    /**
     * These are static helpers rather than default methods, so an implementer has to call them
     * explicitly from its own overrides.
     */
    final class PlayerEventListenerDefaults {
        public static void onRenderStart(PlayerEventListener playerEventListener, MediaPlayer2 mediaPlayer2) {
        }

        public static void onVideoSizeChanged(PlayerEventListener playerEventListener, MediaPlayer2 mediaPlayer2, int width, int height, int videoWidth, int videoHeight) {
        }

        public static boolean onError(PlayerEventListener playerEventListener, MediaPlayer2 mediaPlayer2, int what, int extra) {
            return false;
        }
    }

    void onRenderStart(MediaPlayer2 mediaPlayer2);

    @Override
    void onBufferingUpdate(MediaPlayer2 mediaPlayer2, int percent);

    /**
     * Progress carries the position and duration together with a free-form info string.
     */
    void onProgress(MediaPlayer2 mediaPlayer2, long position, long duration, String info);

    @Override
    boolean onError(MediaPlayer2 mediaPlayer2, int what, int extra);

    void onStart(MediaPlayer2 mediaPlayer2);

    void onStateChanged(MediaPlayer2 mediaPlayer2, int state);

    @Override
    boolean onPlaybackEvent(MediaPlayer2 mediaPlayer2, int what, int extra);

    void onBufferingStart(MediaPlayer2 mediaPlayer2);

    void onBufferingEnd(MediaPlayer2 mediaPlayer2);

    @Override
    void onCompletion(MediaPlayer2 mediaPlayer2);

    @Override
    void onSeekComplete(MediaPlayer2 mediaPlayer2);

    /**
     * The music volume changed, as a fraction of its maximum; a listener that doesn't follow the
     * volume ignores it.
     */
    default void onVolumeChanged(float volumeRatio) {
    }
}
