/*
 * Turns a MusicPlayer into a MusicPlayViewModel by listening to it and publishing each status
 * change as a LiveData pair of the current track and an AudioStatus. play() resolves a track
 * through MusicTrackFactory, records it in currentTrack and starts it. bindMusic, setActive and
 * update together decide whether the bound music plays or pauses. Audio focus changes either
 * replay the current track or reset the player, depending on the last published status.
 */
package com.ss.android.application.article.music

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.application.article.music.api.MusicPlayer
import com.ss.android.application.article.music.api.MusicTrackFactory
import com.ss.android.application.article.music.api.MusicTrackInfo
import com.ss.android.buzz.BuzzMusic
import com.ss.android.buzz.audio.AudioStatus
import com.ss.android.buzz.component.music.MusicPlayViewModel
import kotlin.Pair

class MusicPresenter(
    val musicPlayer: MusicPlayer
) : MusicPlayerListener, MusicPlayViewModel {

    /**
     * Empty until the first onPlayerStateChanged call that arrives while a currentTrack exists.
     */
    private val playStateMutable = MutableLiveData<Pair<MusicSource, AudioStatus>>()
    private val trackMutable = MutableLiveData<MusicTrackInfo>()

    override val playState: LiveData<Pair<MusicSource, AudioStatus>> = playStateMutable
    /**
     * Fed by onTrackInfo with setValue, so that call has to come on the main thread.
     */
    val trackLive: LiveData<MusicTrackInfo> = trackMutable

    override fun audioStatus() = playState

    /**
     * Set only by play(); while it is null, restart, setLooping and state updates do nothing.
     */
    var currentTrack: MusicSource? = null

    init {
        musicPlayer.setListener(this)
    }

    override fun resume() {
        musicPlayer.requestAudioFocus(true)
    }

    override fun stop() {
        musicPlayer.createDefaultPlayer()
    }

    /** Pauses the music; with release, the player is released as well. */
    override fun pause(release: Boolean) {
        musicPlayer.pause()
        if (release) {
            musicPlayer.release2()
        }
    }

    override fun restart() {
        // Before the first play() there is nothing to release, so this does nothing.
        if (currentTrack != null) {
            musicPlayer.release2()
        }
    }

    override fun isPlaying(): Boolean {
        // Reads the last published status, so it returns false before any status arrives and may
        // lag behind a value posted from another thread.
        return playStateMutable.value?.second?.let {
            it == AudioStatus.PLAYING
        } ?: false
    }

    /**
     * LOADING counts as active, so losing focus while buffering also resets the player.
     */
    private fun isActiveStatus(status: AudioStatus): Boolean {
        return status == AudioStatus.PLAYING || status == AudioStatus.LOADING
    }

    override fun setLooping(shouldLoop: Boolean) {
        if (currentTrack != null) {
            musicPlayer.setPlaybackEnabled(shouldLoop)
        }
    }

    override fun play(buzzMusic: BuzzMusic) {
        // The factory is looked up on every call and builds a new source each time. currentTrack
        // is set before play so that status callbacks raised during play are paired with this
        // track.
        val track =
            ClassRegistry.require(MusicTrackFactory::class.java, 559, 2).createMusicTrack(buzzMusic)
        currentTrack = track
        musicPlayer.play(track, true)
    }

    /**
     * boundMusic and active are combined in update() to choose between play and pause.
     */
    private var boundMusic: BuzzMusic? = null
    private var active = false

    override fun bindMusic(buzzMusic: BuzzMusic) {
        boundMusic = buzzMusic
    }

    override fun unbindMusic() {
        boundMusic = null
        stop()
    }

    override fun setActive(active: Boolean) {
        this.active = active
    }

    override fun update() {
        val music = boundMusic
        // For example, active true with bound music calls play(music); active false or no bound
        // music calls pause(false), which pauses without releasing.
        if (active && music != null) play(music) else pause(false)
    }

    /**
     * Does nothing before any status exists. Gaining focus while PAUSED replays currentTrack, and
     * losing focus while PLAYING or LOADING calls resetAll; other combinations, such as gaining
     * focus while PLAYING, are ignored.
     */
    override fun onAudioFocusChanged(hasAudioFocus: Boolean) {
        playStateMutable.value?.second?.let { prevStatus ->
            val shouldReload = (hasAudioFocus && isPaused(prevStatus)) ||
                (!hasAudioFocus && isActiveStatus(prevStatus))

            if (shouldReload) {
                if (hasAudioFocus) {
                    currentTrack?.let { musicPlayer.play(it, true) }
                } else {
                    musicPlayer.resetAll()
                }
            }
        }
    }

    fun isPaused(status: AudioStatus): Boolean {
        return status == AudioStatus.PAUSED
    }

    /**
     * The update is paired with currentTrack, not with the source argument, and is dropped while
     * currentTrack is null.
     */
    override fun onPlayerStateChanged(source: MusicSource, status: MusicStatus) {
        currentTrack?.let {
            val audioStatus = when (status) {
                MusicStatus.STATE_IDLE,
                MusicStatus.STATE_BUFFERING -> AudioStatus.LOADING
                MusicStatus.STATE_PLAYING -> AudioStatus.PLAYING
                MusicStatus.STATE_PAUSED -> AudioStatus.PAUSED
                // Copies the error code from the MusicStatus onto FAILED.
                MusicStatus.STATE_ERROR -> AudioStatus.FAILED.also {
                    it.code = status.code
                }
                MusicStatus.STATE_STOPPED -> AudioStatus.STOPPED
                MusicStatus.STATE_COMPLETED -> AudioStatus.COMPLETED
                else -> AudioStatus.PLAYING
            }
            val value = Pair(it, audioStatus)
            // LiveData setValue must run on the main thread; postValue, used from other threads,
            // delivers later, and only the latest of several posts is delivered.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                playStateMutable.postValue(value)
            } else {
                playStateMutable.value = value
            }
        }
    }

    override fun onTrackInfo(id: Long, duration: Long, mediaId: String) {
        // The duration is not stored; only the id and media id reach trackLive.
        trackMutable.value = MusicTrackInfo(id, mediaId)
    }

    override fun onProgress(currentPosition: Long, maxPosition: Long, bufferedPosition: Long) {
    }
}
