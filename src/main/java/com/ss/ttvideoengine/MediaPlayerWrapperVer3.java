/*
 * Adapts a MediaPlayerClient to the MediaPlayer interface by forwarding each call to the client
 * held in playerClient. Every forwarding method checks playerClient for null first. With no
 * client, commands do nothing and queries return fixed fallbacks such as 0, false, null or the
 * caller's default. The constructor never creates a client and playerClient is public, so outside
 * code must assign it before any call has an effect. No player state is kept here, so anything set
 * before a client is attached is lost rather than replayed.
 */
package com.ss.ttvideoengine;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.ss.ttm.player.IMediaDataSource;
import com.ss.ttm.player.MediaPlayer;
import com.ss.ttm.player.MediaPlayerClient;
import com.ss.ttm.player.MediaTransport;
import com.ss.ttm.player.PlaybackParams;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

public class MediaPlayerWrapperVer3 implements MediaPlayer {
    public boolean ready;
    /**
     * Delegate for the forwarding methods; null means the wrapper answers with fallbacks.
     * Replacing it mid-playback swaps the target of all later calls without carrying over
     * listeners or options.
     */
    public MediaPlayerClient playerClient;
    public String dataSource;

    /**
     * Starts with no client, so isOSPlayer returns true and getPlayerType returns 0 until
     * playerClient is assigned.
     */
    public MediaPlayerWrapperVer3() {
        this.playerClient = null;
        this.ready = false;
        this.dataSource = "";
    }

    /**
     * The type comes only from whether a client is attached, not from the client itself: 3 when
     * playerClient is set, otherwise 0.
     */
    public int getPlayerType() {
        if (this.playerClient != null) {
            return 3;
        }
        return 0;
    }

    /**
     * Exact inverse of client presence, so this is true exactly when getPlayerType returns 0.
     */
    public boolean isOSPlayer() {
        return this.playerClient == null;
    }

    public void pause() {
        if (this.playerClient != null) {
            this.playerClient.pause();
        }
    }

    public void prepare() {
        if (this.playerClient != null) {
            this.playerClient.prepare();
        }
    }

    public void prepareAsync() {
        if (this.playerClient != null) {
            this.playerClient.prepareAsync();
        }
    }

    /**
     * Forwards the release but leaves playerClient set, so later calls on this wrapper still go to
     * the released client.
     */
    public void release() {
        if (this.playerClient != null) {
            this.playerClient.release();
        }
    }

    public void releaseAsync() {
        if (this.playerClient != null) {
            this.playerClient.releaseAsync();
        }
    }

    public void reset() {
        if (this.playerClient != null) {
            this.playerClient.reset();
        }
    }

    public void start() {
        if (this.playerClient != null) {
            this.playerClient.start();
        }
    }

    public void stop() {
        if (this.playerClient != null) {
            this.playerClient.stop();
        }
    }

    public void prevClose() {
    }

    @Override
    public void setMediaTransport(MediaTransport mediaTransport) {

    }

    /**
     * With no client the position reads as 0, which callers cannot tell apart from a real position
     * at the start.
     */
    public int getCurrentPosition() {
        if (this.playerClient != null) {
            return this.playerClient.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Reads the source from the client, not the dataSource field. It returns null with no client,
     * whereas the field starts as an empty string.
     */
    public String getDataSource() {
        if (this.playerClient != null) {
            return this.playerClient.getDataSource();
        }
        return null;
    }

    public int getDuration() {
        if (this.playerClient != null) {
            return this.playerClient.getDuration();
        }
        return 0;
    }

    public int getVideoHeight() {
        if (this.playerClient != null) {
            return this.playerClient.getVideoHeight();
        }
        return 0;
    }

    public int getVideoType() {
        if (this.playerClient != null) {
            return this.playerClient.getVideoType();
        }
        return 0;
    }

    public int getVideoWidth() {
        if (this.playerClient != null) {
            return this.playerClient.getVideoWidth();
        }
        return 0;
    }

    public boolean isLooping() {
        if (this.playerClient != null) {
            return this.playerClient.isLooping();
        }
        return false;
    }

    /**
     * No local mute flag exists, so with no client this returns false even after setIsMute(true).
     */
    public boolean isMute() {
        if (this.playerClient != null) {
            return this.playerClient.isMute();
        }
        return false;
    }

    public boolean isPlaying() {
        if (this.playerClient != null) {
            return this.playerClient.isPlaying();
        }
        return false;
    }

    public void deselectTrack(int track) {
        if (this.playerClient != null) {
            this.playerClient.deselectTrack(track);
        }
    }

    /**
     * msec is passed on unchanged; any range check against getDuration is left to the client.
     */
    public void seekTo(int msec) {
        if (this.playerClient != null) {
            this.playerClient.seekTo(msec);
        }
    }

    public void setDisplay(SurfaceHolder sh) {
        if (this.playerClient != null) {
            this.playerClient.setDisplay(sh);
        }
    }

    public void setIsMute(boolean mute) {
        if (this.playerClient != null) {
            this.playerClient.setIsMute(mute);
        }
    }

    /**
     * Looping is not remembered here; a value set before a client is attached is dropped, and
     * isLooping then reports false.
     */
    public void setLooping(boolean looping) {
        if (this.playerClient != null) {
            this.playerClient.setLooping(looping);
        }
    }

    /**
     * Listeners registered while playerClient is null are discarded, not queued. Register
     * listeners after attaching the client, or they never fire.
     */
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        if (this.playerClient != null) {
            this.playerClient.setOnBufferingUpdateListener(listener);
        }
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        if (this.playerClient != null) {
            this.playerClient.setOnCompletionListener(listener);
        }
    }

    public void setOnErrorListener(OnErrorListener listener) {
        if (this.playerClient != null) {
            this.playerClient.setOnErrorListener(listener);
        }
    }

    public void setOnExternInfoListener(OnExternInfoListener listener) {
        if (this.playerClient != null) {
            this.playerClient.setOnExternInfoListener(listener);
        }
    }

    public void setOnInfoListener(OnInfoListener listener) {
        if (this.playerClient != null) {
            this.playerClient.setOnInfoListener(listener);
        }
    }

    public void setOnLogListener(OnLogListener listener) {
        if (this.playerClient != null) {
            this.playerClient.setOnLogListener(listener);
        }
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        if (this.playerClient != null) {
            this.playerClient.setOnPreparedListener(listener);
        }
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        if (this.playerClient != null) {
            this.playerClient.setOnSeekCompleteListener(listener);
        }
    }

    public void setOnSARChangedListener(onSARChangedListener listener) {

    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        if (this.playerClient != null) {
            this.playerClient.setOnVideoSizeChangedListener(listener);
        }
    }

    public void setPanoVideoControlModel(int mode) {
        if (this.playerClient != null) {
            this.playerClient.setPanoVideoControlModel(mode);
        }
    }

    public void setPlaybackParams(PlaybackParams params) {
        if (this.playerClient != null) {
            this.playerClient.setPlaybackParams(params);
        }
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        if (this.playerClient != null) {
            this.playerClient.setScreenOnWhilePlaying(screenOn);
        }
    }

    public void takeScreenshot(OnScreenshotListener listener) {
        if (this.playerClient != null) {
            this.playerClient.takeScreenshot(listener);
        }
    }

    public TrackInfo[] getTrackInfo() {
        return null;
    }

    public int getSelectedTrack(int streamtype) {
        if (this.playerClient != null) {
            return this.playerClient.getSelectedTrack(streamtype);
        }
        return 0;
    }

    /**
     * Returns null with no client, unlike the numeric getters below, which fall back to the
     * caller's default.
     */
    public String getStringOption(int code) {
        if (this.playerClient != null) {
            return this.playerClient.getStringOption(code);
        }
        return null;
    }

    public void selectTrack(int idx) {

    }

    /**
     * A non-null surface reaches the client only if isValid() is true; an invalid one is dropped
     * without error. A null surface always passes through.
     */
    public void setSurface(Surface surface) {
        if (surface == null || surface.isValid()) {
            if (this.playerClient != null) {
                this.playerClient.setSurface(surface);
            }
        }
    }

    /**
     * The path goes only to the client and is not stored in the dataSource field. With no client
     * it is dropped without throwing, despite the declared exceptions.
     */
    public void setDataSource(String path) throws IllegalArgumentException, SecurityException, IllegalStateException, IOException {
        if (this.playerClient != null) {
            this.playerClient.setDataSource(path);
        }
    }

    public void rotateCamera(float x, float y) {
        if (this.playerClient != null) {
            this.playerClient.rotateCamera(x, y);
        }
    }

    public void setCacheFile(String cacheFile, int cacheType) {
        if (this.playerClient != null) {
            this.playerClient.setCacheFile(cacheFile, cacheType);
        }
    }

    public void setDataSource(Context context, Uri uri) throws IllegalArgumentException, SecurityException, IllegalStateException, IOException {
        if (this.playerClient != null) {
            this.playerClient.setDataSource(context, uri);
        }
    }

    public void setDataSource(IMediaDataSource dataSource) throws IllegalArgumentException, IOException {

    }

    public void setDataSource(FileDescriptor fd, long offset, long length) throws IllegalStateException, IllegalArgumentException, IOException {

    }

    /**
     * Options written while no client is attached are lost, so a client attached later starts
     * without them.
     */
    public void setIntOption(int code, int value) {
        if (this.playerClient != null) {
            this.playerClient.setIntOption(code, value);
        }
    }

    public void setStringOption(int code, String value) {
        if (this.playerClient != null) {
            this.playerClient.setStringOption(code, value);
        }
    }

    public void setVolume(float leftVolume, float rightVolume) {
        if (this.playerClient != null) {
            this.playerClient.setVolume(leftVolume, rightVolume);
        }
    }

    public void setWakeMode(Context context, int mode) {
        if (this.playerClient != null) {
            this.playerClient.setWakeMode(context, mode);
        }
    }

    public void switchStream(int streamIndex, int streamType) {

    }

    /**
     * Falls back to the caller's value. For example, getFloatOption(code, 1.0f) with no client
     * returns 1.0f without looking at code.
     */
    public float getFloatOption(int code, float defaultValue) {
        if (this.playerClient != null) {
            return this.playerClient.getFloatOption(code, defaultValue);
        }
        return defaultValue;
    }

    public int getIntOption(int code, int defaultValue) {
        if (this.playerClient != null) {
            return this.playerClient.getIntOption(code, defaultValue);
        }
        return defaultValue;
    }

    public long getLongOption(int code, long defaultValue) {
        if (this.playerClient != null) {
            return this.playerClient.getLongOption(code, defaultValue);
        }
        return defaultValue;
    }

    /**
     * The client's reply is ignored, and this always returns 0 whether or not a client is
     * attached.
     */
    public int setFloatOption(int code, float size) {
        if (this.playerClient != null) {
            this.playerClient.setFloatOption(code, size);
        }
        return 0;
    }

    /**
     * Unlike setFloatOption, this returns the client's own result. With no client it returns -1.
     */
    public long setLongOption(int code, long size) {
        if (this.playerClient != null) {
            return this.playerClient.setLongOption(code, size);
        }
        return -1;
    }

    public void mouseEvent(int code, int x, int y) {
        if (this.playerClient != null) {
            this.playerClient.mouseEvent(code, x, y);
        }
    }

    /**
     * Headers are handed to the client as given; nothing here copies or checks them.
     */
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IllegalArgumentException, SecurityException, IllegalStateException, IOException {
        if (this.playerClient != null) {
            this.playerClient.setDataSource(context, uri, headers);
        }
    }
}
