/*
 * Drives a single AudioPlayer through a status field that every control call checks before it
 * acts. play builds the player on first use, sets the source and looping, reports BUFFERING and
 * prepares; the events object then moves status on to PLAYING, PAUSED, COMPLETED or ERROR as the
 * player reports back. Each status change reaches the listener through setStatus, and audio focus
 * is asked for on play and given up when playback pauses, stops or is released while it held
 * focus. Focus changes and a bound lifecycle feed back into pause, resume and release2, and
 * release2 drops the player until the next play builds a new one.
 */
package com.ss.android.application.article.music

import android.media.MediaPlayer
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.application.article.music.api.MusicPlayer
import com.ss.android.application.article.music.listener.MusicErrorListener
import com.ss.android.application.article.video.PlayerEventListener
import com.ss.android.player.core.api.MediaPlayer2
import org.json.JSONArray

/**
 * The music player that MusicPlayerModule hands out: one source at a time through AudioPlayer (the
 * framework MediaPlayer), with audio focus, a bound lifecycle and each status told to its listener.
 * MusicPlayerManager stays out of the build: its player events follow another PlayerEventListener.
 */
class AudioMusicPlayer(private val recorder: MusicErrorListener?) : MusicPlayer, PlayerStatusListener,
    DefaultLifecycleObserver {
    /**
     * Built on the first play and nulled by release2; source stays set after release, so later
     * reports still name it.
     */
    private var player: AudioPlayer? = null
    private var listener: MusicPlayerListener? = null
    private var source: MusicSource? = null
    private var status = MusicStatus.STATE_IDLE
    private var looping = false
    /**
     * Set by a pause that arrives while loading, so the pause can be applied once playback
     * actually starts.
     */
    private var pauseOnStart = false
    private val context get() = AppContextHolder.getInstance().context
    /**
     * Built on first use with this player as its status listener, so focus loss and gain come back
     * as pause and resume.
     */
    private val focusManager by lazy { AudioFocusManager(context, this) }

    private val events = object : PlayerEventListener {
        override fun onInfo(mp: MediaPlayer2?, what: Int, extra: Int): Boolean {
            // AudioPlayer reports the start after its prepare as the first rendered frame.
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                // A pause asked for during loading takes effect here: the started player is
                // paused, PAUSED is reported and focus is given up.
                if (pauseOnStart) {
                    pauseOnStart = false
                    player?.pause()
                    setStatus(MusicStatus.STATE_PAUSED)
                    focusManager.abandonAudioFocus(context)
                } else setStatus(MusicStatus.STATE_PLAYING)
            }
            return true
        }

        override fun onError(mp: MediaPlayer2?, what: Int, extra: Int): Boolean {
            // Reported with player type 0 and the player's what as the error code, and only once a
            // source has been set.
            source?.let { recorder?.onMusicError(it, 0, what) }
            setStatus(MusicStatus.STATE_ERROR.apply { code = what })
            return true
        }

        override fun onCompletion(mp: MediaPlayer2?) {
            // While looping, completion changes nothing, so status stays PLAYING.
            if (!looping) setStatus(MusicStatus.STATE_COMPLETED)
        }

        override fun onBufferingUpdate(mp: MediaPlayer2?, percent: Int) {
            // The buffered position is the duration scaled by the percent, e.g. duration 200000 at
            // 25 percent gives 50000; a null player reports zeros.
            val duration = mp?.duration ?: 0L
            listener?.onProgress(mp?.position ?: 0L, duration, duration * percent / 100)
        }

        override fun onRenderStart(mp: MediaPlayer2?) {}
        override fun onProgress(mp: MediaPlayer2?, position: Long, duration: Long, info: String?) {}
        override fun onStart(mp: MediaPlayer2?) {}
        override fun onStateChanged(mp: MediaPlayer2?, state: Int) {}
        override fun onPlaybackEvent(mp: MediaPlayer2?, what: Int, extra: Int) = false
        override fun onBufferingStart(mp: MediaPlayer2?) {}
        override fun onBufferingEnd(mp: MediaPlayer2?) {}
        override fun onSeekComplete(mp: MediaPlayer2?) {}
        override fun onTimedText(texts: JSONArray?) {}
        override fun onPrepared(mp: MediaPlayer2?) {}
        override fun onVideoSizeChanged(mp: MediaPlayer2?, width: Int, height: Int, videoWidth: Int, videoHeight: Int) {}
    }

    /**
     * Before the first play there is no source, so the listener hears nothing.
     */
    private fun setStatus(status: MusicStatus) {
        this.status = status
        source?.let { listener?.onPlayerStateChanged(it, status) }
    }

    override fun bindLifecycleOwner(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(this)
    }

    override fun setListener(listener: MusicPlayerListener) {
        this.listener = listener
    }

    /** A paused source plays on where it is; any other starts loading from its beginning. */
    override fun play(source: MusicSource, looping: Boolean) {
        this.looping = looping
        // Only a paused player on the same url takes this branch; it asks for focus again and does
        // not restart loading.
        if (status == MusicStatus.STATE_PAUSED && this.source?.getUrl() == source.getUrl()) {
            focusManager.requestAudioFocus(context)
            return
        }
        this.source = source
        pauseOnStart = false
        // Reuses the current player; otherwise builds one and wires its callbacks to the events
        // object.
        val player = player ?: AudioPlayer().apply { setCallback(events) }.also { player = it }
        player.setLooping(looping)
        player.setDataSource(source)
        // BUFFERING is reported before prepare so that a pause during loading is caught as
        // pauseOnStart.
        setStatus(MusicStatus.STATE_BUFFERING)
        player.prepare()
        focusManager.requestAudioFocus(context)
    }

    override fun pause() {
        if (status == MusicStatus.STATE_PLAYING) {
            player?.pause()
            setStatus(MusicStatus.STATE_PAUSED)
            focusManager.abandonAudioFocus(context)
        } else if (status == MusicStatus.STATE_BUFFERING) {
            pauseOnStart = true
        }
    }

    /** Focus regained or the owner resumed: a paused source plays on. */
    override fun resume() {
        // Clearing pauseOnStart cancels a pause still waiting on loading, so the start is then
        // reported as PLAYING.
        pauseOnStart = false
        if (status == MusicStatus.STATE_PAUSED) {
            player?.start()
            setStatus(MusicStatus.STATE_PLAYING)
        }
    }

    override fun createDefaultPlayer() {
        // Only playing or loading music is stopped; a paused or idle player is left as it is.
        if (status == MusicStatus.STATE_PLAYING || status == MusicStatus.STATE_BUFFERING) {
            player?.stop()
            setStatus(MusicStatus.STATE_STOPPED)
            focusManager.abandonAudioFocus(context)
        }
    }

    override fun requestAudioFocus(request: Boolean): Boolean {
        if (request) release2()
        return true
    }

    override fun release2() {
        // Focus is given up only in the states that still hold it, since pause has already given
        // it up.
        if (status == MusicStatus.STATE_PLAYING || status == MusicStatus.STATE_BUFFERING) {
            focusManager.abandonAudioFocus(context)
        }
        player?.release()
        player = null
        // Set directly, not through setStatus, so the listener is not told of the release.
        status = MusicStatus.STATE_RELEASED
    }

    /** MusicPresenter.setLooping hands its flag here. */
    override fun setPlaybackEnabled(enable: Boolean) {
        // Applies to the live player and holds until the next play, which sets looping from its
        // own argument.
        looping = enable
        player?.setLooping(enable)
    }

    override fun resetAll() = createDefaultPlayer()

    override fun onPause(owner: LifecycleOwner) = pause()

    override fun onResume(owner: LifecycleOwner) = resume()

    override fun onDestroy(owner: LifecycleOwner) = release2()
}
