/*
 * Plays audio through one Android MediaPlayer behind the MediaPlayer2 interface, and keeps its own
 * MusicStatus in state alongside it. Listeners registered in init receive the MediaPlayer events,
 * update state, and forward the events to the single PlayerEventListener set with setCallback. The
 * expected order is setDataSource, which resets and configures the player, then prepare, which
 * prepares asynchronously. When preparation finishes, onPrepared starts playback and reports the
 * start to the callback.
 */
package com.ss.android.application.article.music

import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.view.Surface
import android.view.SurfaceHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.LogUtils
import com.ss.android.application.article.video.PlayerEventListener
import com.ss.android.player.core.api.MediaPlayer2

class AudioPlayer : MediaPlayer2 {
    /**
     * Holds the last status set by this class's own calls and listeners, not a status read back
     * from mediaPlayer. Calls made directly on the public mediaPlayer bypass it.
     */
    var state: MusicStatus = MusicStatus.STATE_IDLE
    /**
     * Created once per AudioPlayer and reused for each new source, because setDataSource resets it
     * rather than replacing it.
     */
    val mediaPlayer: MediaPlayer = MediaPlayer()
    /**
     * Stays null until setCallback is called; until then events are dropped and the listeners
     * return their defaults.
     */
    private var callback: PlayerEventListener? = null

    init {
        mediaPlayer.setOnErrorListener(object : MediaPlayer.OnErrorListener {
            override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                // The state becomes STATE_ERROR before the callback runs, so it is already set
                // when the callback sees this player.
                state = MusicStatus.STATE_ERROR
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener; with no callback the error is still consumed.
                return callback?.onError(this@AudioPlayer, what, extra) ?: true
            }
        })
        mediaPlayer.setOnInfoListener(object : MediaPlayer.OnInfoListener {
            override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                // With no callback, the info event is reported as not handled.
                return callback?.onInfo(this@AudioPlayer, what, extra) ?: false
            }
        })
        mediaPlayer.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
            override fun onPrepared(mp: MediaPlayer?) {
                // Setting PLAYING first makes the check in startIfPrepared pass, so start() runs.
                state = MusicStatus.STATE_PLAYING
                startIfPrepared()
                // Reports the start of playback through the rendering-start info code, with extra
                // 0, since there is no video.
                callback?.onInfo(this@AudioPlayer, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0)
            }
        })
        mediaPlayer.setOnBufferingUpdateListener(object : MediaPlayer.OnBufferingUpdateListener {
            override fun onBufferingUpdate(mp: MediaPlayer?, percent: Int) {
                // Only values below 100 are forwarded: 99 reaches the callback, 100 does not.
                if (percent < 100) {
                    callback?.let { it.onBufferingUpdate(this@AudioPlayer, percent) }
                }
            }
        })
        mediaPlayer.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
            override fun onCompletion(mp: MediaPlayer?) {
                // The callback runs while state still holds its earlier value; it changes to
                // COMPLETED afterwards.
                callback?.let { it.onCompletion(this@AudioPlayer) }
                state = MusicStatus.STATE_COMPLETED
            }
        })
    }

    /**
     * Calls start() from any state other than idle, buffering, error or released; for example,
     * PAUSED or COMPLETED would start. Its caller, onPrepared, has just set PLAYING, so the check
     * passes there.
     */
    private fun startIfPrepared() {
        if (state == MusicStatus.STATE_IDLE
            || state == MusicStatus.STATE_BUFFERING
            || state == MusicStatus.STATE_ERROR
            || state == MusicStatus.STATE_RELEASED
        ) {
            //do nothing
        } else {
            start()
        }
    }

    override fun releaseAsync() {
    }

    override fun setScreenOnWhilePlaying(screenOn: Boolean) {
    }

    override fun setHardwareDecodeEnabled(enabled: Boolean) {
    }

    override fun setVideoScalingMode(mode: Int) {
    }

    override fun setSurface(surface: Surface?) {
    }

    override fun setDisplay(surfaceHolder: SurfaceHolder?) {
    }

    override fun setCacheEnabled(enabled: Boolean) {
    }

    override fun setOnCompletionListener(listener: MediaPlayer2.OnCompletionListener?) {
    }

    override fun setOnPreparedListener(listener: MediaPlayer2.OnPreparedListener?) {
    }

    override fun setOnInfoListener(listener: MediaPlayer2.OnInfoListener?) {
    }

    override fun setOnVideoSizeChangedListener(listener: MediaPlayer2.OnVideoSizeChangedListener?) {
    }


    override fun setOnBufferingUpdateListener(listener: MediaPlayer2.OnBufferingUpdateListener?) {
    }

    override fun setOnSeekCompleteListener(listener: MediaPlayer2.OnSeekCompleteListener?) {
    }

    override fun setOnTimedTextListener(listener: MediaPlayer2.OnTimedTextListener?) {
    }

    override fun setOnErrorListener(listener: MediaPlayer2.OnErrorListener?) {
    }

    override fun setOnStateChangedListener(listener: MediaPlayer2.OnStateChangedListener?) {
    }


    override fun setAudioStreamType(streamType: Int) {

    }

    override fun setDirectUrl(url: String?, key: String?) {
    }

    override fun setVolume(leftVolume: Float, rightVolume: Float) {
    }

    override fun setSubTag(subTag: String?) {
    }

    override fun setTag(tag: String?) {
    }

    override fun setCacheSource(url: String?, key: String?, cachePath: String?, size: Long) {
    }

    override fun setLooping(shouldLoop: Boolean) {
        mediaPlayer.isLooping = shouldLoop
    }

    override fun isPlaying(): Boolean {
        return mediaPlayer.isPlaying
    }

    /**
     * MediaPlayer reports the position in milliseconds as an Int, which is widened to Long.
     */
    override fun getPosition(): Long {
        return mediaPlayer.currentPosition.toLong()
    }

    override fun getDuration(): Long {
        return mediaPlayer.duration.toLong()
    }

    /**
     * prepareAsync returns at once and the result arrives in onPrepared. An exception, such as one
     * thrown when no source was set, is printed and swallowed, leaving state unchanged and the
     * callback uncalled.
     */
    override fun prepare() {
        try {
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * State is set only after mediaPlayer.start() returns, so if start throws, the state keeps its
     * previous value.
     */
    override fun start() {
        mediaPlayer.start()
        state = MusicStatus.STATE_PLAYING
    }


    override fun stop() {
        mediaPlayer.stop()
        state = MusicStatus.STATE_STOPPED
    }

    override fun pause() {
        mediaPlayer.pause()
        state = MusicStatus.STATE_PAUSED
    }

    override fun release() {
        mediaPlayer.release()
        state = MusicStatus.STATE_RELEASED
    }

    override fun reset() {
        // Skips reset when already idle. A new MediaPlayer starts idle, so calling this before any
        // source is set does nothing.
        if (state == MusicStatus.STATE_IDLE) return
        mediaPlayer.reset()
        state = MusicStatus.STATE_IDLE
    }

    override fun setMuted(muted: Boolean) {
        // Unmuting sets both channels to 1.0, not to any earlier volume.
        if (muted) mediaPlayer.setVolume(0.0f, 0.0f) else mediaPlayer.setVolume(1.0f, 1.0f)
    }

    override fun seekTo(position: Long) {
        // Positions are in milliseconds and are narrowed to Int, so values above Int.MAX_VALUE do
        // not keep their value.
        mediaPlayer.seekTo(position.toInt())
    }

    /**
     * Resetting first returns the player to Idle from any state, which MediaPlayer requires before
     * setDataSource. Audio attributes are set before the source and before prepare. Any exception
     * is logged, and state stays IDLE.
     */
    override fun setDataSource(source: MusicSource) {
        try {
            mediaPlayer.reset()
            state = MusicStatus.STATE_IDLE
            // AudioAttributes is available from API 21; older devices use the music stream type
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val attributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
                mediaPlayer.setAudioAttributes(attributes)
            } else {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
            }
            mediaPlayer.setDataSource(source.getUrl())
        } catch (e: Exception) {
            LogUtils.logException(CoreUtils.logger, e, true)
        }
    }

    /**
     * Replaces any earlier callback, since only one is held.
     */
    fun setCallback(callback: PlayerEventListener) {
        this.callback = callback
    }

}
