/*
 * Plays a video from a Uri onto a TextureView by owning one MediaPlayer whose lifecycle follows
 * the view's surface. Surface availability and setVideoURI both open a fresh player that prepares
 * asynchronously, and surface destruction releases it. Two state codes coordinate this:
 * currentState tracks what the player has reached, while targetState records what the caller asked
 * for. A start() or seekTo() issued before preparation is therefore replayed by the prepared
 * callback. Internal MediaPlayer listeners update these fields and then forward to optional caller
 * listeners, and on preparation or a video size change the view resizes its layout to fit the
 * screen.
 */
package com.bytedance.mediachooser.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;

import com.bytedance.common.utility.UIUtils2;
import com.bytedance.i18n.sdk.core.utils.optimize.CallbackHandler;

import java.io.IOException;

public class TextureVideoView extends TextureView implements CallbackHandler.MessageCallback {
    /**
     * Wraps the current SurfaceTexture; it is null until the texture is available and again after
     * it is destroyed, and it is handed to each new player in openVideo.
     */
    public Surface surface;
    public boolean surfaceReady;
    public boolean pendingRestart;
    public Context context;
    /**
     * Position in ms to seek to once the player is prepared; 0 means none, so a request to seek to
     * 0 before preparation is dropped.
     */
    public int seekWhenPrepared = 0;
    public MediaPlayer mediaPlayer = null;
    /**
     * State codes as assigned in this class: 0 idle or released, 1 preparing, 2 prepared, 3
     * started, 4 paused, 5 completed, -1 error.
     */
    public int currentState = 0;
    /**
     * Requested state, kept apart from currentState so that a start requested too early is carried
     * out once preparation or a surface resize allows it.
     */
    public int targetState = 0;
    public Handler handler = new CallbackHandler(this);
    public String tag = TextureVideoView.class.getSimpleName();
    public OnCompletionListener completionListener;
    public OnPreparedListener preparedListener;
    public OnErrorListener errorListener;
    public OnSeekCompleteListener seekCompleteListener;
    public PlayStateListener playStateListener;
    public StartedListener startedListener;
    public VideoChangeListener videoChangeListener;
    public int videoWidth;
    public int videoHeight;
    public Uri uri;
    public int surfaceWidth;
    public int surfaceHeight;
    /**
     * Cached duration in ms; -1 means unknown and is reset on each openVideo.
     */
    public int duration;
    public boolean prepared;
    public int bufferPercentage;
    public Bitmap lastFrame = null;
    public OnVideoSizeChangedListener videoSizeListener = new OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            // Reads the size back from the player and relayouts only when both dimensions are
            // non-zero, so an unknown size leaves the layout alone.
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            if (videoWidth != 0 && videoHeight != 0) {
                adjustVideoSize(videoWidth, videoHeight);
            }
        }
    };
    public OnPreparedListener internalPreparedListener = new OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // The prepared state is set first, so a start() or seekTo() from the caller's prepared
            // listener takes effect at once.
            currentState = 2;
            surfaceReady = pendingRestart = prepared = true;
            if (preparedListener != null) {
                preparedListener.onPrepared(mediaPlayer);
            }
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            // Copied before seekTo, because a successful seek resets seekWhenPrepared to 0.
            int seekToPosition = seekWhenPrepared;
            if (seekToPosition != 0) {
                seekTo(seekToPosition);
            }
            if (videoWidth != 0 && videoHeight != 0) {
                adjustVideoSize(videoWidth, videoHeight);
                // The surface scales the video to any size, so playback does not wait for relayout.
                if (targetState == 3) {
                    start();
                } else if (!isPlaying() && seekToPosition == 0) {
                    getCurrentPosition();
                }
                return;
            }
            if (targetState == 3) {
                start();
            }
        }
    };
    public OnCompletionListener internalCompletionListener = new OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Completed still counts as a playback state, so a later start() is accepted and the
            // player plays again from the beginning.
            currentState = 5;
            targetState = 5;
            if (completionListener != null) {
                completionListener.onCompletion(mediaPlayer);
            }
            if (playStateListener != null) {
                playStateListener.onPlayCompleted();
            }
        }
    };
    public OnErrorListener internalErrorListener = new OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            currentState = -1;
            targetState = -1;
            if (errorListener != null) {
                errorListener.onError(mediaPlayer, framework_err, impl_err);
            }
            return true;
        }
    };
    public OnBufferingUpdateListener internalBufferingListener = new OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            // Only the percentage is kept; setOnBufferingUpdateListener replaces this listener
            // with one that also forwards it.
            bufferPercentage = percent;
        }
    };
    public TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            TextureVideoView.this.surfaceWidth = width;
            TextureVideoView.this.surfaceHeight = height;
            // Playback starts only when the resized surface equals the video size.
            boolean isValidState = TextureVideoView.this.targetState == 3;
            boolean hasValidSize = TextureVideoView.this.videoWidth == width && TextureVideoView.this.videoHeight == height;
            if (mediaPlayer != null && isValidState && hasValidSize) {
                // A pending seek is applied before start, so playback resumes from the stored
                // position.
                if (seekWhenPrepared != 0) {
                    seekTo(seekWhenPrepared);
                }
                start();
            }
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            // Frames are captured only while playing, so lastFrame holds the last image shown
            // before a pause or stop.
            if (TextureVideoView.this.isPlaying()) {
                TextureVideoView.this.lastFrame = TextureVideoView.this.getBitmap();
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Releasing here also clears targetState, so a later surface does not replay a pending
            // start.
            TextureVideoView.this.surface = null;
            releaseResources(true);
            return true;
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // A new surface reopens the current Uri whenever one is set, recreating the player
            // with this surface.
            TextureVideoView.this.surface = new Surface(surface);
            openVideo();
        }
    };

    public TextureVideoView(Context context) {
        super(context);
        this.context = context;
        this.initVideoView();
    }

    private void initVideoView() {
        this.videoWidth = 0;
        this.videoHeight = 0;
        // The surface listener drives player creation and release, and focus lets onKeyDown
        // receive media keys.
        this.setSurfaceTextureListener(surfaceTextureListener);
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.requestFocus();
        this.currentState = 0;
        this.targetState = 0;
    }

    public boolean hasSurface() {
        return this.surface != null;
    }

    public void setVideoPath(String settings) {
        this.setVideoURI(Uri.parse(settings));
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        // A pending seek from the previous video is dropped before the new one opens.
        this.seekWhenPrepared = 0;
        // If no surface exists yet, the player is created with a null surface and is replaced when
        // onSurfaceTextureAvailable reopens the video.
        this.openVideo();
        this.requestLayout();
        this.invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, volume, menu and call keys always fall through to the default handling.
        boolean isKeyCodeSupported = keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_MENU && keyCode != KeyEvent.KEYCODE_CALL && keyCode != KeyEvent.KEYCODE_ENDCALL;
        if (this.isInPlaybackState() && isKeyCodeSupported) {
            // Headset hook and play/pause toggle playback; play only starts, and stop or pause
            // only pauses. Each of these reports the key as handled even when nothing changes.
            if (keyCode != KeyEvent.KEYCODE_HEADSETHOOK && keyCode != KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                    if (!this.mediaPlayer.isPlaying()) {
                        this.start();
                    }

                    return true;
                }

                if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                    if (this.mediaPlayer.isPlaying()) {
                        this.pause();
                    }

                    return true;
                }
            } else {
                if (this.mediaPlayer.isPlaying()) {
                    this.pause();
                } else {
                    this.start();
                }

                return true;
            }
        }

        // Other keys, and every key before the player is prepared, go to the default handler.
        return super.onKeyDown(keyCode, event);
    }

    public void reload() {
        this.openVideo();
    }

    public void start() {
        // Before preparation only targetState is set; the prepared callback or a matching surface
        // resize starts playback later.
        if (this.isInPlaybackState()) {
            this.mediaPlayer.start();
            this.currentState = 3;
            if (this.startedListener != null) {
                this.startedListener.onStarted(this.mediaPlayer);
            }

            if (this.playStateListener != null) {
                this.playStateListener.onPlayStateChanged(true);
            }
        }

        this.targetState = 3;
    }

    public void pause() {
        // The public pause reports false as the user-action flag, while the handler message path
        // passes true.
        this.pauseInternal(false);
    }

    public void pauseInternal(boolean userAction) {
        // Only a player that is actually playing is paused, but targetState becomes 4 in every
        // case, so a prepare still in progress does not start playback.
        if (this.isInPlaybackState() && this.currentState == 3 && this.mediaPlayer.isPlaying()) {
            try {
                this.mediaPlayer.pause();
            } catch (IllegalStateException e) {
                this.releaseResources(true);
            }

            this.setKeepScreenOn(false);
            this.currentState = 4;
            if (this.playStateListener != null) {
                this.playStateListener.onPlayStateChanged(userAction);
            }
        }

        this.targetState = 4;
    }

    public int getDuration() {
        if (this.isInPlaybackState()) {
            // The first positive value from the player is cached, and outside playback state the
            // cache is reset. For example, the method returns -1 while preparing, then 15000 for a
            // 15 s clip once prepared.
            if (this.duration > 0) {
                return this.duration;
            } else {
                this.duration = this.mediaPlayer.getDuration();
                return this.duration;
            }
        } else {
            this.duration = -1;
            return this.duration;
        }
    }

    public int getCurrentPosition() {
        return this.isInPlaybackState() ? this.mediaPlayer.getCurrentPosition() : 0;
    }

    public void seekTo(int msec) {
        // Example: seekTo(5000) while preparing stores 5000, and the prepared callback seeks
        // there. Once the player is prepared, the seek happens at once and the pending value is
        // cleared.
        if (this.isInPlaybackState()) {
            try {
                this.mediaPlayer.seekTo(msec);
            } catch (IllegalStateException e) {
                this.seekWhenPrepared = msec;
                return;
            }

            this.seekWhenPrepared = 0;
        } else {
            this.seekWhenPrepared = msec;
        }

    }

    public boolean isPlaying() {
        return this.isInPlaybackState() && this.mediaPlayer.isPlaying();
    }

    public int getBufferPercentage() {
        return this.mediaPlayer != null ? this.bufferPercentage : 0;
    }

    private boolean isInPlaybackState() {
        // True for prepared, started, paused and completed (codes 2 to 5), and only while a player
        // exists.
        return this.mediaPlayer != null && this.currentState != -1 && this.currentState != 0 && this.currentState != 1;
    }

    private void openVideo() {
        if (this.uri != null) {
            // Ask other music players to pause before playback starts.
            Intent i_plu = new Intent("com.android.music.musicservicecommand");
            i_plu.putExtra("command", "pause");
            this.context.sendBroadcast(i_plu);
            // Releases any previous player without clearing targetState, so a start requested
            // earlier still runs on the new player.
            this.releaseResources(false);

            try {
                this.mediaPlayer = new MediaPlayer();
                this.mediaPlayer.setOnPreparedListener(this.internalPreparedListener);
                this.mediaPlayer.setOnVideoSizeChangedListener(this.videoSizeListener);
                this.duration = -1;
                this.mediaPlayer.setOnCompletionListener(this.internalCompletionListener);
                this.mediaPlayer.setOnErrorListener(this.internalErrorListener);
                this.mediaPlayer.setOnBufferingUpdateListener(this.internalBufferingListener);
                // Listeners are attached only here, so seek-complete and buffering listeners set
                // later take effect at the next openVideo. The other caller listeners are read
                // from their fields when each event fires.
                this.mediaPlayer.setOnSeekCompleteListener(this.seekCompleteListener);
                this.bufferPercentage = 0;
                this.mediaPlayer.setDataSource(this.context, this.uri);
                this.mediaPlayer.setSurface(this.surface);
                this.mediaPlayer.setAudioStreamType(3);
                this.mediaPlayer.setScreenOnWhilePlaying(true);
                this.mediaPlayer.prepareAsync();
                // The state becomes preparing only after prepareAsync succeeds;
                // internalPreparedListener later moves it to prepared.
                this.currentState = 1;
            } catch (IOException e) {
                // Each failure marks both states as error and reports through the internal error
                // listener, which forwards to the caller's listener.
                this.currentState = -1;
                this.targetState = -1;
                this.internalErrorListener.onError(this.mediaPlayer, 1, 0);
            } catch (IllegalArgumentException e) {
                this.currentState = -1;
                this.targetState = -1;
                this.internalErrorListener.onError(this.mediaPlayer, 1, 0);
            } catch (Exception ep) {
                this.currentState = -1;
                this.targetState = -1;
                this.internalErrorListener.onError(this.mediaPlayer, 1, 0);
            }

        }
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        this.preparedListener = l;
    }

    public void setOnVideoChangeListener(VideoChangeListener l) {
        this.videoChangeListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        this.completionListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        this.errorListener = l;
    }

    public void setOnBufferingUpdateListener(final OnBufferingUpdateListener l) {
        this.internalBufferingListener = new OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                bufferPercentage = percent;
                if (l != null) {
                    l.onBufferingUpdate(mp, percent);
                }
            }
        };
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        this.seekCompleteListener = l;
    }

    public void setOnPlayStateListener(PlayStateListener listener) {
        this.playStateListener = listener;
    }

    public void setOnStartedListener(StartedListener listener) {
        this.startedListener = listener;
    }

    public int getVideoHeight() {
        return this.videoHeight;
    }

    public int getVideoWidth() {
        return this.videoWidth;
    }

    public void setVolume(float leftVolume, float rightVolume) {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.setVolume(leftVolume, rightVolume);
        }

    }

    public void adjustVideoSize(int vWidth, int vHeight) {
        if (vWidth > 0 && vHeight > 0) {
            int dWidth = UIUtils2.getScreenWidth(this.getContext());
            int dHeight = UIUtils2.getScreenHeight(this.getContext());
            double widthRatio = (double) vWidth * 1.0D;
            double heightRatio = (double) vHeight * 1.0D;
            // Fits the video inside the screen while keeping its aspect ratio; both ratios are
            // height over width.
            double videoRatio = heightRatio / widthRatio;
            double screenWidth = (double) dWidth * 1.0D;
            double screenHeight = (double) dHeight * 1.0D;
            double screenRatio = screenHeight / screenWidth;
            double scale;
            // Example: a 1920x1080 video on a 1080x2340 screen gives ratios 0.5625 and about 2.17.
            // The else branch then keeps width 1080 and sets height to ceil(607.5) = 608.
            if (videoRatio >= screenRatio && videoRatio > 0.0D) {
                // A video that is relatively taller than the screen takes the full screen height
                // and a width rounded up from height / ratio.
                scale = screenHeight / videoRatio;
                dWidth = (int) Math.ceil(scale);
            } else {
                scale = videoRatio * screenWidth;
                dHeight = (int) Math.ceil(scale);
            }

            ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
            // Without layout params nothing is resized and the size listener is not called.
            if (layoutParams != null) {
                layoutParams.width = dWidth;
                layoutParams.height = dHeight;
                this.setLayoutParams(layoutParams);
                if (videoChangeListener != null) {
                    this.videoChangeListener.onSizeChanged(dWidth, dHeight);
                }
            }
        }

    }

    public Bitmap getCurrentBitmap() {
        return null;
    }

    @Override
    public void onMessage(Message msg) {
        // Message 0 pauses with the user-action flag set. Message 1 seeks to arg1 and re-posts
        // itself after arg2 ms, repeating while playback continues and stopping once it does not.
        switch (msg.what) {
            case 0:
                this.pauseInternal(true);
                break;
            case 1:
                if (this.isPlaying()) {
                    this.seekTo(msg.arg1);
                    this.handler.sendMessageDelayed(this.handler.obtainMessage(1, msg.arg1, msg.arg2), (long) msg.arg2);
                }
        }

    }

    private void releaseResources(boolean cleartargetstate) {
        if (this.mediaPlayer != null) {
            // The player is reset, released and dropped, so later calls see no player and
            // isInPlaybackState is false.
            this.mediaPlayer.reset();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
            this.currentState = 0;
            // targetState is cleared only on request: surface loss and a failed pause clear it,
            // while reopening keeps it.
            if (cleartargetstate) {
                this.targetState = 0;
            }
        }

    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
        this.initVideoView();
    }

    public TextureVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.initVideoView();
    }

    public interface VideoChangeListener {
        void onSizeChanged(int width, int height);
    }

    public interface StartedListener {
        void onStarted(MediaPlayer player);
    }
}
