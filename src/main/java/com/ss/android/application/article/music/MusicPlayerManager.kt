/*
 * Drives a BaseMusicPlayer as the MusicPlayer service, tying playback to a host lifecycle and
 * relaying player events to listeners. onCreate registers the instance as lifecycle observer and
 * external player listener. After that, onStop stops or defers playback, onResume restarts it and
 * onDestroy releases the player. Player callbacks pass the current source and status to the
 * MusicPlayerListener, and start, stop and progress also report playerType and scheduleProgress()
 * to the status listener. pendingBuffering carries a stop that interrupted buffering over to the
 * next onResume.
 */
package com.ss.android.application.article.music

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.business.framework.services.api.eventlog.EventLogService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.application.article.music.api.MusicPlayer
import com.ss.android.application.article.music.listener.MusicErrorListener
import com.ss.android.application.article.video.PlayerEventListener
import com.ss.android.player.core.api.MediaPlayer2
import org.json.JSONArray

@ServiceBinding(value = MusicPlayer::class)
open class MusicPlayerManager : BaseMusicPlayer(), DefaultLifecycleObserver, MusicPlayer, PlayerEventListener {

    private val tag = "MusicPlayer"
    private var listener: MusicPlayerListener? = null
    /**
     * True when the host stopped during buffering; onResume restores STATE_BUFFERING from it and
     * clears it, and onDestroy also clears it.
     */
    private var pendingBuffering = false

    override fun currentStatus(): MusicStatus = status

    override fun currentSource() = source

    override val eventTag: String
        get() = createPlayerPair()

    open fun createPlayerPair(): String {
        return tag
    }

    /**
     * Returns currentDuration() by default; used in status reports and as the base for buffered
     * time.
     */
    open fun scheduleProgress(): Long = currentDuration()

    open fun releaseInternal(): Long = currentPosition()

    override val context: Context
        get() = AppContextHolder.getInstance().getContext() as Context

    /**
     * An error with a source still set lets play load a new source even when the player is not
     * playable.
     */
    private val isInErrorState: Boolean
        get() = status == MusicStatus.STATE_ERROR && source != null

    /**
     * Playing is stopped outright, while buffering is stopped through deferResume so onResume can
     * pick it up again.
     */
    override fun resetAll() {
        if (isPlayable) {
            if (isPlaying) {
                stop()
            } else if (status == MusicStatus.STATE_BUFFERING) {
                deferResume()
            }
        }
    }

    /**
     * The flag is set before createDefaultPlayer stops the player, which happens when it is
     * playable and still playing or buffering.
     */
    private fun deferResume() {
        pendingBuffering = true
        createDefaultPlayer()
    }

    override fun abandonFocus() {
        abandonAudioFocus()
    }

    override fun createDefaultPlayer() {
        if (isPlayable && (isPlaying || status == MusicStatus.STATE_BUFFERING)) {
            stopPlayer()
        }
    }

    override fun setPlaybackEnabled(enable: Boolean) {
        setPlayWhenReady(enable)
    }

    override fun onBound(m: MediaPlayer2?) {
        super<PlayerEventListener>.onBound(m)
    }

    override fun setListener(listener: MusicPlayerListener) {
        this.listener = listener
    }

    /**
     * A true argument releases the player, and every call returns true.
     */
    override fun requestAudioFocus(request: Boolean): Boolean {
        if (request) {
            release()
        }
        return true
    }

    open fun setRecorder(recorder: MusicErrorListener) {
        setStatusListener(recorder)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        requestAudioFocus(true)
        pendingBuffering = false
    }

    override fun onCreate(owner: LifecycleOwner?) {
        owner?.lifecycle?.addObserver(this)
        setExternalListener(this)
    }

    override fun onBuffering(m: MediaPlayer2?) {
        CoreUtils.logger.debug(createPlayerPair(), "onBuffering: id=${source?.mediaId()} ")
        source?.let {
            listener?.onStatusChanged(it, status)
        }
    }

    override fun onProgressUpdate(m: MediaPlayer2?) {
        source?.let {
            statusListener?.onPlayUpdate(it, playerType, scheduleProgress())
            listener?.onStatusChanged(it, status)
        }
    }

    override fun onPlaybackReady(m: MediaPlayer2?) {
        source?.let {
            statusListener?.onPlayUpdate(it, playerType, scheduleProgress())
            listener?.onStatusChanged(it, status)
        }
    }

    override fun onPrepared(m: MediaPlayer2?) {
        CoreUtils.logger.debug(createPlayerPair(), "onPlaying: prepared  id=${source?.mediaId()} ")
        source?.let {
            listener?.onStatusChanged(it, status)
        }
    }

    override fun onCompletion(m: MediaPlayer2?) {
        CoreUtils.logger.debug(createPlayerPair(), "onCompletion:  id=${source?.mediaId()} ")
        source?.let {
            listener?.onStatusChanged(it, status)
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        isStarted = false
        // Example: stopping while paused goes through resetAll, which calls stop() only if
        // isPlaying still holds, then calls onHostStop().
        if (status == MusicStatus.STATE_PLAYING || status == MusicStatus.STATE_PAUSED || isPlaying) {
            resetAll()
            onHostStop()
        } else if (status == MusicStatus.STATE_BUFFERING) {
            deferResume()
        }
    }

    override fun onStopped(m: MediaPlayer2?) {
        CoreUtils.logger.debug(createPlayerPair(), "onStop:  id=${source?.mediaId()} ")
        source?.let {
            statusListener?.onPlayStop(it, playerType, scheduleProgress())
            listener?.onStatusChanged(it, status)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        isStarted = true
        // The status is restored first so that the when below takes the buffering branch after a
        // stop that interrupted buffering.
        if (pendingBuffering) setStatus(MusicStatus.STATE_BUFFERING)
        pendingBuffering = false
        when (status) {
            MusicStatus.STATE_PAUSED -> {
                currentSource()?.run {
                    this@MusicPlayerManager.play(this, isLooping)
                }
            }
            // resume depending on the player type
            MusicStatus.STATE_BUFFERING -> when (playerType) {
                // playerType 0 resumes through playIfReady, type 2 replays the current source with
                // its looping flag, and other types do nothing here.
                0 -> playIfReady()
                2 -> currentSource()?.run {
                    this@MusicPlayerManager.play(this, isLooping)
                }
                else -> {
                }
            }
            else -> {
            }
        }
    }

    override fun onPlaying(m: MediaPlayer2?) {
        CoreUtils.logger.debug(createPlayerPair(), "onPlaying: playing  id=${source?.mediaId()} ")
        source?.let {
            statusListener?.onPlayStart(it, playerType, scheduleProgress())
            listener?.onStatusChanged(it, status)
        }
    }

    override fun reportEvents(eventQueue: JSONArray?) {
        CoreUtils.logger.debug(createPlayerPair(), "onEvent:  id=${source?.mediaId()} ")
        eventQueue?.let {
            try {
                if (it.length() > 0) {
                    for (idx in 0 until it.length()) {
                        // Each queued object is logged as its own buzz_music event; a bad entry
                        // throws and ends the loop, and the trace is printed only in debug
                        // logging.
                        ClassRegistry.require(EventLogService::class.java, 77, 1).logEvent(context, "buzz_music", it.getJSONObject(idx))
                    }
                }
            } catch (ex: Exception) {
                if (CoreUtils.logger.isDebug()) {
                    ex.printStackTrace()
                }
            }
        }
    }

    override fun onBufferingProgress(m: MediaPlayer2?, progress: Int) {
        // progress is a percentage of the duration: progress 40 with a duration of 200000 gives a
        // buffered time of 80000.
        val bufferTime: Long = (progress * 0.01 * scheduleProgress()).toLong()
        listener?.onBufferingUpdate(releaseInternal(), bufferTime, scheduleProgress())
    }

    override fun enqueueSources(sourceList: List<MusicSource>, position: Long) {
        // Each source goes to playSource in list order with the same start position.
        sourceList.forEach { playSource(it, position) }
    }

    override fun onInfo(mediaPlayer: MediaPlayer2?, what: Int, extra: Int): Boolean {
        CoreUtils.logger.debug(createPlayerPair(), "onInfo: what = $what  id=${source?.mediaId()} ")
        return false
    }

    override fun onSeek(mediaPlayer: MediaPlayer2?, position: Int) {}

    override fun onError(mediaPlayer: MediaPlayer2?, what: Int, extra: Int): Boolean {
        source?.let {
            listener?.onStatusChanged(it, status)
        }
        // Listeners see the error status first, then the interface default decides the return
        // value.
        return super<PlayerEventListener>.onError(mediaPlayer, what, extra)
    }

    override fun onTimeUpdate(mediaPlayer: MediaPlayer2?, position: Long, duration: Long, mediaId: String) {
        listener?.onPlayProgress(position, duration, mediaId)
    }

    override fun play(source: MusicSource, looping: Boolean, deltaTime: Int, load: Boolean) {
        if (TextUtils.isEmpty(source.mediaId())) {
            return
        }
        // A different id or url counts as a change, and so does any source while stopped or
        // buffering, so the same track starts again from those states.
        val sourceChanged = (this.source?.mediaId() != source.mediaId()) || (this.source?.mediaUrl() != source.mediaUrl()) || (status == MusicStatus.STATE_STOPPED) || (status == MusicStatus.STATE_BUFFERING)
        if (sourceChanged) {
            this.isLooping = looping
            when (status) {
                // From idle the source is set and started directly, and listeners are told about
                // buffering before any player callback arrives.
                MusicStatus.STATE_IDLE -> {
                    setCurrentSource(source)
                    play()
                    listener?.onStatusChanged(source, MusicStatus.STATE_BUFFERING)

                }
                else -> {
                    if (isPlayable || isInErrorState) {
                        loadSource(source)
                    }
                }
            }

        } else if (isPlayable) {
            // Example: the same id and url while paused, with load false, calls startPlayback.
            if (load) {
                loadSource(source)
            } else {
                startPlayback()
            }
        }
    }

    override fun onVideoSizeChanged(mediaPlayer: MediaPlayer2?, width: Int, height: Int, sarNum: Int, sarDen: Int) {
        super<PlayerEventListener>.onVideoSizeChanged(mediaPlayer, width, height, sarNum, sarDen)
    }

}
