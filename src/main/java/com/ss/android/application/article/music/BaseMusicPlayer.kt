/*
 * Wraps a replaceable MediaPlayer2 for music playback and keeps a MusicStatus in step with that
 * player's callbacks. Each player built here reports to one eventDispatcher. The dispatcher
 * updates status and the progress loop, then forwards each event to externalListener. Loading a
 * source pushes it to the player and requests audio focus, while pause, stop and release change
 * status and stop progress ticks. On listed error codes, playback is rebuilt on the default
 * AudioPlayer, and loadSource later swaps that AudioPlayer back for a selected player.
 */
package com.ss.android.application.article.music

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import com.bytedance.i18n.business.framework.base.api.reader.ReaderStayFeature
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.utils.text.isValidUrl
import com.ss.android.application.article.music.listener.MusicErrorListener
import com.ss.android.application.article.video.PlayerEventListener
import com.ss.android.application.article.video.PlayerSelector
import com.ss.android.media.player.UrlMediaPlayer
import com.ss.android.player.core.api.MediaPlayer2
import org.json.JSONArray

abstract class BaseMusicPlayer : PlayerStatusListener {

    /**
     * Player callbacks and the pause, stop and release calls update this; resume and isPlayable
     * read it to decide what to do.
     */
    var status: MusicStatus = MusicStatus.STATE_IDLE

    var source: MusicSource? = null

    /**
     * Pending play-when-ready request for a player not yet built; it is consumed when a type 2
     * player is created, or in onPrepared for other types.
     */
    private var autoPlay = false

    var statusListener: MusicErrorListener? = null

    /**
     * Stays 2 until a player is built; createDefaultPlayer sets 0, and createMediaPlayer takes the
     * type from the selector.
     */
    var playerType: Int = 2
        private set

    var looping = false
        set(value) {
            field = value
            mediaPlayer?.setLooping(value)
        }

    var mediaPlayer: MediaPlayer2? = null
        private set

    var externalListener: PlayerEventListener? = null
        private set

    private var seekPosition = 0L

    /**
     * Single listener registered on each player built here; each callback updates this player's
     * state first, then forwards to externalListener when one is set.
     */
    private val eventDispatcher = object : PlayerEventListener {
        override fun onPlayerTypeSelected(player: MediaPlayer2?, playerType: Int) {
            externalListener?.onPlayerTypeSelected(player, playerType)
        }

        override fun onBufferingStart(player: MediaPlayer2?) {
            this@BaseMusicPlayer.status = MusicStatus.STATE_BUFFERING
            externalListener?.onBufferingStart(player)
        }

        override fun onStop(player: MediaPlayer2?) {
            externalListener?.onStop(player)
        }

        override fun onPauseRequest(player: MediaPlayer2?) {
            // pausePlayback already dispatches onPause, so externalListener sees onPause before
            // onPauseRequest.
            pausePlayback()
            externalListener?.onPauseRequest(player)
        }

        override fun onPlay(player: MediaPlayer2?) {
            // Removing pending ticks first keeps repeated play events from running two progress
            // loops.
            restartProgress()
            this@BaseMusicPlayer.status = MusicStatus.STATE_PLAYING
            externalListener?.onPlay(player)
        }

        override fun onPause(player: MediaPlayer2?) {
            externalListener?.onPause(player)
        }

        override fun onPrepared(player: MediaPlayer2?) {
            // Type 2 players received autoPlay in createPlayerPair, where it is cleared; other
            // types, including the default AudioPlayer, start here once prepared.
            if (autoPlay) {
                if (playerType != 2) {
                    mediaPlayer?.setPlayWhenReady(true)
                    autoPlay = false
                }
            }
            // A pending seek of 0 or past the end is dropped: with duration 30000, 45000 is
            // ignored and 12000 applied. Either way it is cleared, so it applies once.
            if (seekPosition in 1..duration()) {
                seekTo(seekPosition)
            }
            seekPosition = 0
        }

        override fun onCompletion(player: MediaPlayer2?) {
            handler.removeMessages(MESSAGE_PROGRESS)
            this@BaseMusicPlayer.status = MusicStatus.STATE_COMPLETED
            externalListener?.onCompletion(player)
            // A looping player re-enters onPlay, which restarts progress and sets status back to
            // PLAYING after COMPLETED was reported.
            if (mediaPlayer?.isLooping() == true) {
                onPlay(player)
            }
        }

        override fun onVideoSizeChanged(player: MediaPlayer2?, arg1: Int, arg2: Int, arg3: Int, arg4: Int) {

        }

        override fun onLoopCompletion(player: MediaPlayer2?) {
            externalListener?.onLoopCompletion(player)
        }

        override fun onRangesUpdate(ranges: JSONArray?) {
            externalListener?.onRangesUpdate(ranges)
        }

        override fun onBufferingUpdate(player: MediaPlayer2?, percent: Int) {
            externalListener?.onBufferingUpdate(player, percent)
        }

        override fun onProgress(
            player: MediaPlayer2?,
            position: Long,
            duration: Long,
            mediaId: String
        ) {
            externalListener?.onProgress(player, position, duration, this@BaseMusicPlayer.source?.getId() ?: "")
        }

        override fun onInfo(player: MediaPlayer2?, arg1: Int, arg2: Int): Boolean {
            // Info codes map onto the buffering and play handlers so that status and progress
            // follow them; the event is still forwarded, with false returned when there is no
            // listener.
            when (arg1) {
                MediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                    onBufferingStart(player)
                }
                MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                    onPlay(player)
                }
            }
            return externalListener?.onInfo(player, arg1, arg2) ?: false
        }

        override fun onError(player: MediaPlayer2?, arg1: Int, arg2: Int): Boolean {
            println("onError ($arg1,  $arg2)")
            // The error code is stored on the status and then reported, with the current
            // playerType, to statusListener when a source is set.
            status = MusicStatus.STATE_ERROR.apply {
                code = arg1
            }
            val source = source
            if (source != null) {
                statusListener?.onMusicError(source, this@BaseMusicPlayer.playerType, arg1)
            }
            // For listed codes the error goes to fallbackOnError instead, so
            // externalListener.onError is not called in that case.
            if (this@BaseMusicPlayer.source != null && isKnownErrorCode(arg1)) {
                return fallbackOnError(player, arg1, arg2)
            }
            return externalListener?.onError(player, arg1, arg2) ?: false
        }
    }

    /**
     * Progress loop on the main looper: each tick reports position and duration and schedules the
     * next tick 200 ms later, until removeMessages stops it.
     */
    private val handler = Handler(Looper.getMainLooper(), Handler.Callback {
        if (it.what == MESSAGE_PROGRESS) {
            eventDispatcher.onProgress(
                mediaPlayer, currentPosition(), duration(),
                this@BaseMusicPlayer.source?.getId() ?: ""
            )
            handler.sendEmptyMessageDelayed(MESSAGE_PROGRESS, 200)
        }
        true
    })

    private var started = false

    /**
     * Created only in ensurePlayerCreated, so requestFocus and abandonFocus do nothing before that
     * has run.
     */
    private var helper: AudioFocusManager? = null

    abstract fun getContext(): Context?

    abstract fun getEventTag(): String

    override fun pause() {
        mediaPlayer?.pause()
    }

    override fun resume() {
        if (started) {
            if (status != MusicStatus.STATE_IDLE
                && status != MusicStatus.STATE_STOPPED
                && status != MusicStatus.STATE_ERROR
                && status != MusicStatus.STATE_RELEASED
            ) {
                // For AudioPlayer, a buffering track is forced to start and a playing one is
                // resumed; other states, such as PAUSED, take no action here.
                if (mediaPlayer is AudioPlayer) {
                    if (status == MusicStatus.STATE_BUFFERING) {
                        mediaPlayer?.forcePlay()
                    } else if (status == MusicStatus.STATE_PLAYING) {
                        mediaPlayer?.resume()
                    }
                } else {
                    if (isPlayable()) {
                        mediaPlayer?.resume()
                    } else {
                        mediaPlayer?.forcePlay()
                    }
                }
            }
        }
    }

    fun getPlayer(): MediaPlayer2? = mediaPlayer

    fun setPlayerListener(wrapper: PlayerEventListener) {
        externalListener = wrapper
    }

    fun setStarted(started: Boolean) {
        this.started = started
    }

    fun loadSource(source: MusicSource) {
        try {
            // A fallback AudioPlayer is replaced by a newly selected player, so each new source
            // tries the selected player again.
            if (mediaPlayer is AudioPlayer) {
                release()
                createMediaPlayer()
            }
            // Stopping sets STOPPED and abandons focus, then applySource moves status to BUFFERING
            // and requests focus again; exceptions from any step are printed and swallowed.
            stopPlayer()
            this.source = source
            applySource(source)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun applySource(source: MusicSource) {
        mediaPlayer?.let {
            it.setSource(source)
        }
        eventDispatcher.onBufferingStart(mediaPlayer)
        requestFocus()
    }

    fun playSource(source: MusicSource, seekPosition: Long) {
        // Does not recreate a player after release or error and does not store the source; only
        // UrlMediaPlayer instances receive it, with the given seek position.
        if (status != MusicStatus.STATE_RELEASED && status != MusicStatus.STATE_ERROR) {
            if (mediaPlayer == null) {
                createMediaPlayer()
            }
            mediaPlayer?.let {
                if (it is UrlMediaPlayer) {
                    it.setSource(source.getId(), "", source.getUrl(), seekPosition)
                }
            }
        }
    }

    open fun prepare() {
        // Returns without action when the source is missing, its url fails isValidUrl, or its id
        // is null or empty; a missing player is built as the default AudioPlayer.
        val source = this.source ?: return
        if (!source.getUrl().isValidUrl()) {
            return
        }
        if (source.getId().isNullOrEmpty()) {
            return
        }
        if (mediaPlayer == null) {
            createDefaultPlayer()
        }
        applySource(source)
    }

    fun isPlayable(): Boolean = mediaPlayer != null
            && status != MusicStatus.STATE_ERROR
            && status != MusicStatus.STATE_IDLE
            && status != MusicStatus.STATE_RELEASED

    fun pausePlayback() {
        this.status = MusicStatus.STATE_PAUSED
        handler.removeMessages(MESSAGE_PROGRESS)
        eventDispatcher.onPause(mediaPlayer)
        abandonFocus()
    }

    fun pauseMusic() {
        mediaPlayer?.pause()
        pausePlayback()
    }

    fun dispatchPlay() {
        eventDispatcher.onPlay(mediaPlayer)
        requestFocus()
    }

    fun isPlayerLooping(): Boolean = mediaPlayer?.isLooping() == true

    fun play() {
        // Unlike prepare, only the id is checked here, and a missing player is built through the
        // selector.
        val source = source ?: return
        if (source.getId().isNullOrEmpty()) {
            return
        }
        ensurePlayerCreated()
        applySource(source)
    }

    fun ensurePlayerCreated() {
        if (helper == null) {
            helper = AudioFocusManager(getContext()!!, this)
        }
        if (mediaPlayer == null) {
            createMediaPlayer()
        }
    }

    fun createMediaPlayer() {
        val pair = createPlayerPair()
        mediaPlayer = pair.first
        playerType = pair.second
    }

    fun stopPlayer() {
        mediaPlayer?.stop()
        this@BaseMusicPlayer.status = MusicStatus.STATE_STOPPED
        handler.removeMessages(MESSAGE_PROGRESS)
        eventDispatcher.onStop(mediaPlayer)
        abandonFocus()
    }

    fun release() {
        releaseInternal()
    }

    private fun releaseInternal() {
        // Status becomes RELEASED and the reference is dropped, so the next play or prepare builds
        // a new player.
        status = MusicStatus.STATE_RELEASED
        mediaPlayer?.release()
        handler.removeMessages(MESSAGE_PROGRESS)
        mediaPlayer = null
    }

    private fun switchToDefaultPlayer() {
        // Releases the failed player, then prepare rebuilds playback on the default AudioPlayer
        // with the same source, unless that source fails prepare's checks.
        stopPlayer()
        releaseInternal()
        prepare()
    }

    private fun restartProgress() {
        handler.removeMessages(MESSAGE_PROGRESS)
        handler.sendEmptyMessage(MESSAGE_PROGRESS)
    }

    // Only applies to the default audio player (type 0)
    fun prepareAudioPlayer() {
        if (playerType != 0) {
            return
        }
        mediaPlayer!!.prepare()
        if (source != null) {
            mediaPlayer!!.forcePlay()
        }
    }

    private fun createDefaultPlayer() {
        // The default player gets only the general event listener, not the separate info, error,
        // prepared and progress listeners set in createPlayerPair.
        mediaPlayer = AudioPlayer().apply {
            setEventListener(eventDispatcher)
        }
        playerType = 0
        mediaPlayer?.setLooping(this.looping)
    }

    private fun createPlayerPair(): Pair<MediaPlayer2, Int> {
        val index = if (ClassRegistry.require(ReaderStayFeature::class.java, 724, 1).isEnabled()) {
            ClassRegistry.require(ReaderStayFeature::class.java, 724, 1).getPlayerType()
        } else {
            1
        }
        val holder = try {
            PlayerSelector.getInstance().selectPlayer(
                getContext(),
                true,
                index
            )
        } catch (e: UnsatisfiedLinkError) {
            // If the selected player's native code fails to link, index 0 is requested instead.
            PlayerSelector.getInstance().selectPlayer(
                getContext(),
                true,
                0
            )
        }

        val type = holder.playerType
        return holder.player.apply {
            setEventListener(eventDispatcher)
            setOnLoopCompletionListener(eventDispatcher)
            setOnInfoListener(eventDispatcher)
            setOnPreparedListener(eventDispatcher)
            setOnSeekCompleteListener(eventDispatcher)
            setOnVideoSizeChangedListener(eventDispatcher)
            setOnErrorListener(eventDispatcher)
            setProgressUpdateListener(eventDispatcher)
            setLooping(looping)
            // Type 2 players take the event tag and the pending autoPlay here; autoPlay is then
            // cleared so onPrepared does not apply it again.
            if (type == 2) {
                setTag(this@BaseMusicPlayer.getEventTag())
                setPlayWhenReady(this@BaseMusicPlayer.autoPlay)
                this@BaseMusicPlayer.autoPlay = false
            }
            eventDispatcher.onPlayerTypeSelected(this, type)
        } to type
    }

    open fun fallbackOnError(player: MediaPlayer2?, arg1: Int, arg2: Int): Boolean {
        switchToDefaultPlayer()
        return false
    }

    fun duration() = mediaPlayer?.getDuration() ?: 0L
    /**
     * A position read that throws IllegalStateException, for example from a progress tick, gives
     * 0.
     */
    fun currentPosition() = try {
        mediaPlayer?.getCurrentPosition() ?: 0L
    } catch (e: IllegalStateException) {
        0L
    }

    fun seekTo(progress: Long) {
        mediaPlayer?.seekTo(progress)
    }

    fun requestFocus() {
        helper?.requestFocus(getContext()!!)
    }

    fun abandonFocus() {
        helper?.abandonFocus(getContext()!!)
    }

    /**
     * With no player yet, the request is kept in autoPlay and applied when a player is created or
     * prepared.
     */
    fun setPlayWhenReady(playWhenReady: Boolean) {
        if (mediaPlayer != null) {
            mediaPlayer?.setPlayWhenReady(playWhenReady)
        } else {
            autoPlay = playWhenReady
        }
    }

    // Error codes after which playback falls back to the default player
    private fun isKnownErrorCode(arg1: Int): Boolean {
        return arg1 == -499999
                || arg1 == -499998
                || arg1 == -499997
                || arg1 == -499996
                || arg1 == -499995
                || arg1 == -499994
                || arg1 == -499993
                || arg1 == -499992
                || arg1 == -499991
                || arg1 == -499990
                || arg1 == -499989
                || arg1 == -499986
                || arg1 == -499985
                || arg1 == -499981
                || arg1 == -499979
                || arg1 == -499978
                || arg1 == -499977
                || arg1 == -1094995529
    }

    fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }

    fun isAutoPlay(): Boolean {
        return autoPlay
    }

    companion object {
        private const val MESSAGE_PROGRESS = -1
    }

}
