/*
 * Tests AudioPlayer on Robolectric's ShadowMediaPlayer. The song's URL is registered with a 1
 * second duration and no preparation delay. After setDataSource and prepare, idling the main
 * looper runs the prepared path, which the test expects to end in playing, with a rendering-start
 * info event passed to the callback. Advancing the clock past the duration must then report
 * completion and move the state to completed. The listener records only onInfo codes and
 * completion, and every other callback is a no-op.
 */
package com.ss.android.application.article.music

import android.media.MediaPlayer
import android.os.Looper
import com.ss.android.application.article.video.PlayerEventListener
import com.ss.android.player.core.api.MediaPlayer2
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class AudioPlayerTest {
    /**
     * Holds each what code passed to onInfo, in arrival order.
     */
    private val infos = mutableListOf<Int>()
    private var completed = false

    private val events = object : PlayerEventListener {
        // Returns the result of add, which is always true for this list.
        override fun onInfo(mp: MediaPlayer2, what: Int, extra: Int): Boolean = infos.add(what)
        override fun onCompletion(mediaPlayer2: MediaPlayer2) { completed = true }
        override fun onError(mediaPlayer2: MediaPlayer2, what: Int, extra: Int) = false
        override fun onRenderStart(mediaPlayer2: MediaPlayer2) {}
        override fun onBufferingUpdate(mediaPlayer2: MediaPlayer2, percent: Int) {}
        override fun onProgress(mediaPlayer2: MediaPlayer2, position: Long, duration: Long, info: String) {}
        override fun onStart(mediaPlayer2: MediaPlayer2) {}
        override fun onStateChanged(mediaPlayer2: MediaPlayer2, state: Int) {}
        override fun onPlaybackEvent(mediaPlayer2: MediaPlayer2, what: Int, extra: Int) = false
        override fun onBufferingStart(mediaPlayer2: MediaPlayer2) {}
        override fun onBufferingEnd(mediaPlayer2: MediaPlayer2) {}
        override fun onSeekComplete(mediaPlayer2: MediaPlayer2) {}
        override fun onTimedText(texts: JSONArray) {}
        override fun onPrepared(mp: MediaPlayer2) {}
        override fun onVideoSizeChanged(mp: MediaPlayer2, width: Int, height: Int, videoWidth: Int, videoHeight: Int) {}
    }

    /**
     * The URL must match the key passed to addMediaInfo below, or the shadow player has no media
     * info for this source.
     */
    private val song = object : MusicSource {
        override fun getId() = "1"
        override fun getUrl() = "https://example.com/song.mp3"
    }

    @Test
    fun aPreparedSourcePlaysAndItsEndIsReported() {
        // Registers a duration of 1000 ms and a preparation delay of 0 for this URL.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getUrl()), ShadowMediaPlayer.MediaInfo(1000, 0))
        val player = AudioPlayer().apply { setCallback(events) }

        player.setDataSource(song)
        player.prepare()
        // Prepared and started callbacks arrive through the main looper, so they run only here.
        shadowOf(Looper.getMainLooper()).idle()

        // Only prepare was called, yet the state is expected to be playing, so preparation leads
        // straight into playback.
        assertEquals(MusicStatus.STATE_PLAYING, player.state)
        assertTrue(player.isPlaying())
        assertTrue(infos.contains(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START))

        // Two seconds is past the 1000 ms duration, so the shadow player reaches the end and fires
        // completion.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        assertTrue(completed)
        assertEquals(MusicStatus.STATE_COMPLETED, player.state)
    }
}
