// Stand-in for the maker's player core (not rebuilt here): the core player that a player wrapper forwards to.
package com.ss.ttm.player;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

public interface MediaPlayerClient {
    void pause();
    void prepare();
    void prepareAsync();
    void release();
    void releaseAsync();
    void reset();
    void start();
    void stop();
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
    void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener);
    void setOnCompletionListener(MediaPlayer.OnCompletionListener listener);
    void setOnErrorListener(MediaPlayer.OnErrorListener listener);
    void setOnExternInfoListener(MediaPlayer.OnExternInfoListener listener);
    void setOnInfoListener(MediaPlayer.OnInfoListener listener);
    void setOnLogListener(MediaPlayer.OnLogListener listener);
    void setOnPreparedListener(MediaPlayer.OnPreparedListener listener);
    void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener);
    void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener listener);
    void setPanoVideoControlModel(int mode);
    void setPlaybackParams(PlaybackParams params);
    void setScreenOnWhilePlaying(boolean screenOn);
    void takeScreenshot(MediaPlayer.OnScreenshotListener listener);
    int getSelectedTrack(int streamType);
    String getStringOption(int code);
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
    float getFloatOption(int code, float defaultValue);
    int getIntOption(int code, int defaultValue);
    long getLongOption(int code, long defaultValue);
    int setFloatOption(int code, float size);
    long setLongOption(int code, long size);
    void mouseEvent(int code, int x, int y);
    void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IllegalArgumentException, SecurityException, IllegalStateException, IOException;
}
