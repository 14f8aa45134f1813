/*
 * Lets the app drive its audio and video players through one set of calls; DefaultMediaPlayer
 * meets it by handing every method to AudioPlayer. Events come back through the nested listener
 * interfaces, each with its own setter, and every callback but onTimedText gets the MediaPlayer2
 * that raised it, so one listener can serve several players at once. Media comes in through
 * setDataSource, setDirectUrl or setCacheSource, and the picture goes out through setSurface or
 * setDisplay.
 */
package com.ss.android.player.core.api;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.ss.android.application.article.music.MusicSource;

import org.json.JSONArray;

/**
 * A media player of the app: its source, surface, playback controls and the listeners that it
 * tells of its events.
 */
public interface MediaPlayer2 {

    interface OnPreparedListener {
        void onPrepared(MediaPlayer2 mp);
    }

    interface OnCompletionListener {
        void onCompletion(MediaPlayer2 mp);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(MediaPlayer2 mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer2 mp, int percent);
    }

    interface OnInfoListener {
        boolean onInfo(MediaPlayer2 mp, int what, int extra);
    }

    interface OnErrorListener {
        boolean onError(MediaPlayer2 mp, int what, int extra);
    }

    interface OnPlaybackListener {
        boolean onPlaybackEvent(MediaPlayer2 mp, int what, int extra);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(MediaPlayer2 mp, int width, int height, int videoWidth, int videoHeight);
    }

    interface OnTimedTextListener {
        /**
         * Gets only the text entries as a JSONArray and no player, so a listener shared by several
         * players cannot tell which one the text came from.
         */
        void onTimedText(JSONArray texts);
    }

    interface OnStateChangedListener {
        void onStateChanged(MediaPlayer2 mp, int state);
    }

    /**
     * A MusicSource is one of three ways to name the media; setDirectUrl and setCacheSource take a
     * url and key in its place.
     */
    void setDataSource(MusicSource source);

    void setDirectUrl(String url, String key);

    void setCacheSource(String url, String key, String cachePath, long size);

    void setCacheEnabled(boolean enabled);

    void setSurface(Surface surface);

    void setDisplay(SurfaceHolder surfaceHolder);

    void setScreenOnWhilePlaying(boolean screenOn);

    void setHardwareDecodeEnabled(boolean enabled);

    void setVideoScalingMode(int mode);

    void setAudioStreamType(int streamType);

    void setVolume(float leftVolume, float rightVolume);

    void setMuted(boolean muted);

    void setLooping(boolean shouldLoop);

    void setTag(String tag);

    void setSubTag(String subTag);

    /**
     * Each setter takes one listener of its kind; what happens to an earlier listener is up to the
     * implementation.
     */
    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnTimedTextListener(OnTimedTextListener listener);

    void setOnStateChangedListener(OnStateChangedListener listener);

    void prepare();

    void start();

    void pause();

    void stop();

    void seekTo(long position);

    void reset();

    void release();

    void releaseAsync();

    boolean isPlaying();

    long getPosition();

    long getDuration();
}
