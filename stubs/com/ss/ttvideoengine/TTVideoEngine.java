// Stand-in for the maker's video engine (the player core, a decoder and renderer, is not rebuilt
// here): it keeps the source, surface and options that it is given, and moves through the states
// of a play (prepared, playing, paused, stopped) on its callers' calls, telling its listener of
// each. No picture or sound is decoded, so the play position stays where the last seek put it.
package com.ss.ttvideoengine;

import android.content.Context;
import android.view.Surface;
import com.ss.ttm.player.LoadControl;
import com.ss.ttm.player.PlaybackParams;
import com.ss.ttvideoengine.model.VideoModel;
import java.util.HashMap;
import java.util.Map;

public class TTVideoEngine {
    private static final int PLAYBACK_STATE_STOPPED = 0;
    private static final int PLAYBACK_STATE_PLAYING = 1;
    private static final int PLAYBACK_STATE_PAUSED = 2;

    private final Context context;
    private final int type;
    private final Map<String, Object> options;
    private final Map<Integer, Integer> intOptions = new HashMap<>();
    private final Map<Integer, String> stringOptions = new HashMap<>();
    private VideoEngineListener listener;
    private VideoEngineInfoListener infoListener;
    private VideoModel videoModel;
    private String localUrl;
    private String directUrl;
    private Surface surface;
    private LoadControl loadControl;
    private Resolution resolution = Resolution.Standard;
    private PlaybackParams playbackParams = new PlaybackParams();
    private String tag;
    private boolean looping;
    private boolean mute;
    private boolean prepared;
    private boolean released;
    private boolean shouldPlay;
    private int playbackState = PLAYBACK_STATE_STOPPED;
    private int startTime;
    private int position;

    public TTVideoEngine(Context context, int type, Map<String, Object> options) {
        this.context = context;
        this.type = type;
        this.options = options;
    }

    public void setVideoEngineCallback(VideoEngineListener listener) {
        this.listener = listener;
    }

    public void setListener(VideoEngineListener listener) {
        this.listener = listener;
    }

    public void setVideoEngineInfoListener(VideoEngineInfoListener infoListener) {
        this.infoListener = infoListener;
    }

    public void setVideoModel(VideoModel videoModel) {
        this.videoModel = videoModel;
    }

    public VideoModel getVideoModel() {
        return videoModel;
    }

    public void setLocalURL(String localUrl) {
        this.localUrl = localUrl;
    }

    public void setDirectURL(String directUrl) {
        this.directUrl = directUrl;
    }

    /** Plays directUrl through the loader, which caches it under key; nothing is cached yet. */
    public void setDirectUrlUseDataLoader(String directUrl, String key, String fileKey) {
        this.directUrl = directUrl;
        if (infoListener != null) {
            infoListener.onVideoEngineInfos(new VideoEngineInfos("mdlhitcachesize", 0L));
        }
    }

    /** The source that a play takes: the direct URL, the local file, or the video model's URL. */
    private String getPlayUrl() {
        if (directUrl != null) {
            return directUrl;
        }
        if (localUrl != null) {
            return localUrl;
        }
        return videoModel != null ? videoModel.getPlayUrl() : null;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public Surface getSurface() {
        return surface;
    }

    public void setLoadControl(LoadControl loadControl) {
        this.loadControl = loadControl;
    }

    public void configResolution(Resolution resolution) {
        this.resolution = resolution;
    }

    public void setIntOption(int key, int value) {
        intOptions.put(key, value);
    }

    public void setStringOption(int key, String value) {
        stringOptions.put(key, value);
    }

    public void setPlaybackParams(PlaybackParams params) {
        this.playbackParams = params;
    }

    public void setAutoRangeRead(int mode, int size) {
        intOptions.put(-1, mode);
    }

    public void setAsyncInit(boolean asyncHw, int asyncHttp) {
        intOptions.put(-2, asyncHw ? 1 : 0);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public boolean getLooping(boolean defaultValue) {
        return looping;
    }

    public void setIsMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isMute() {
        return mute;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
        this.position = startTime;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isReleased() {
        return released;
    }

    public boolean isShouldPlay() {
        return shouldPlay;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public int getDuration() {
        return 0;
    }

    public int getCurrentPlaybackTime() {
        return position;
    }

    public int getCurrentPlaybackTimeAsync() {
        return position;
    }

    /** How many bytes of the video at key the loader has cached; the stand-in caches nothing. */
    public static long getCacheFileSize(String key) {
        return 0L;
    }

    public int getBufferingType() {
        return 0;
    }

    /** Prepares the source: with one, the engine is prepared and its listener told. */
    public void prepare() {
        if (released || getPlayUrl() == null) {
            return;
        }
        if (listener != null) {
            listener.onPrepare(this);
        }
        prepared = true;
        if (listener != null) {
            listener.onPrepared(this);
        }
    }

    /** Plays the source, preparing it first; without a source nothing plays. */
    public void play() {
        shouldPlay = true;
        if (!prepared) {
            prepare();
        }
        if (!prepared) {
            return;
        }
        setPlaybackState(PLAYBACK_STATE_PLAYING);
        if (listener != null) {
            listener.onLoadStateChanged(this, 1);
            listener.onRenderStart(this);
        }
    }

    public void pause() {
        shouldPlay = false;
        if (playbackState == PLAYBACK_STATE_PLAYING) {
            setPlaybackState(PLAYBACK_STATE_PAUSED);
        }
    }

    private void stop() {
        shouldPlay = false;
        setPlaybackState(PLAYBACK_STATE_STOPPED);
    }

    public void release() {
        stop();
        prepared = false;
        released = true;
    }

    public void seekTo(int position, SeekCompletionListener listener) {
        this.position = Math.max(0, position);
        if (listener != null) {
            listener.onCompletion(true);
        }
    }

    private void setPlaybackState(int state) {
        if (playbackState == state) {
            return;
        }
        playbackState = state;
        if (listener != null) {
            listener.onPlaybackStateChanged(this, state);
        }
    }
}
