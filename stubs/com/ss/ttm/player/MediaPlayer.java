// Stand-in for the maker's player core (not rebuilt here): the player interface, with its listeners.
package com.ss.ttm.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

public interface MediaPlayer {
    interface OnBufferingUpdateListener { void onBufferingUpdate(MediaPlayer mp, int percent); }

    interface OnCompletionListener { void onCompletion(MediaPlayer mp); }

    interface OnErrorListener { boolean onError(MediaPlayer mp, int what, int extra); }

    interface OnExternInfoListener { void onExternInfo(MediaPlayer mp, int what, String info); }

    interface OnInfoListener { boolean onInfo(MediaPlayer mp, int what, int extra); }

    interface OnLogListener { void onLogInfo(MediaPlayer mp, String info); }

    interface OnPreparedListener { void onPrepared(MediaPlayer mp); }

    interface OnSeekCompleteListener { void onSeekComplete(MediaPlayer mp); }

    interface onSARChangedListener { void onSARChanged(MediaPlayer mp, int num, int den); }

    interface OnVideoSizeChangedListener { void onVideoSizeChanged(MediaPlayer mp, int width, int height); }

    interface OnScreenshotListener { void onTakeScreenShotCompletion(Bitmap bitmap); }

    class TrackInfo {
    }

    int getPlayerType();
    boolean isOSPlayer();
    void pause();
    void prepare();
    void prepareAsync();
    void release();
    void releaseAsync();
    void reset();
    void start();
    void stop();
    void prevClose();
    void setMediaTransport(MediaTransport mediaTransport);
    int getCurrentPosition();
    String getDataSource();
    int getDuration();
    int getVideoHeight();
    int getVideoType();
    int getVideoWidth();
    boolean isLooping();
    boolean isMute();
    boolean isPlaying();
    void deselectTrack(int track);
    void seekTo(int msec);
    void setDisplay(SurfaceHolder sh);
    void setIsMute(boolean mute);
    void setLooping(boolean looping);
    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);
    void setOnCompletionListener(OnCompletionListener listener);
    void setOnErrorListener(OnErrorListener listener);
    void setOnExternInfoListener(OnExternInfoListener listener);
    void setOnInfoListener(OnInfoListener listener);
    void setOnLogListener(OnLogListener listener);
    void setOnPreparedListener(OnPreparedListener listener);
    void setOnSeekCompleteListener(OnSeekCompleteListener listener);
    void setOnSARChangedListener(onSARChangedListener listener);
    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);
    void setPanoVideoControlModel(int mode);
    void setPlaybackParams(PlaybackParams params);
    void setScreenOnWhilePlaying(boolean screenOn);
    void takeScreenshot(OnScreenshotListener listener);
    TrackInfo[] getTrackInfo();
    int getSelectedTrack(int streamType);
    String getStringOption(int code);
    void selectTrack(int idx);
    void setSurface(Surface surface);
    void setDataSource(String path) throws IllegalArgumentException, SecurityException, IllegalStateException, IOException;
    void rotateCamera(float x, float y);
    void setCacheFile(String cacheFile, int cacheType);
    void setDataSource(Context context, Uri uri) throws IllegalArgumentException, SecurityException, IllegalStateException, IOException;
    void setDataSource(IMediaDataSource dataSource) throws IllegalArgumentException, IOException;
    void setDataSource(FileDescriptor fd, long offset, long length) throws IllegalStateException, IllegalArgumentException, IOException;
    void setIntOption(int code, int value);
    void setStringOption(int code, String value);
    void setVolume(float leftVolume, float rightVolume);
    void setWakeMode(Context context, int mode);
    void switchStream(int streamIndex, int streamType);
    float getFloatOption(int code, float defaultValue);
    int getIntOption(int code, int defaultValue);
    long getLongOption(int code, long defaultValue);
    int setFloatOption(int code, float size);
    long setLongOption(int code, long size);
    void mouseEvent(int code, int x, int y);
    void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IllegalArgumentException, SecurityException, IllegalStateException, IOException;
}
