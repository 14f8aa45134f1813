/*
 * Tests the music play view model that the registry's MusicPlayerFactory builds around a player
 * from the same factory. Each song's URL is registered with ShadowMediaPlayer for 30 seconds, so
 * playback never reaches completion during a test. play reports LOADING at once. Preparation
 * finishes only when the main looper is idled, after which the status pair holds the song and
 * PLAYING. A pause issued before that idle must still hold once the player is ready.
 */
package com.ss.android.application.article.music

import android.os.Looper
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.application.article.music.player.MusicPlayerFactory
import com.ss.android.buzz.BuzzMusic
import com.ss.android.buzz.BuzzMusicStorePlay
import com.ss.android.buzz.BuzzMusicStoreUrl
import com.ss.android.buzz.audio.AudioStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** A song played through the page's music view model plays, and a pause stops it. */
@RunWith(RobolectricTestRunner::class)
class MusicPlayViewModelTest {
    @Test
    fun aSongPlaysAndAPauseStopsIt() {
        val url = "http://music.test/song.mp3"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(30_000, 0))
        val factory = ClassRegistry.require(MusicPlayerFactory::class.java, 557, 2)
        // createPlayer is given null, and the view model wraps the player it returns.
        val viewModel = factory.createPlayViewModel(factory.createPlayer(null))
        // The single entry in urlList is the URL that the status pair is expected to carry once
        // playing.
        val song = BuzzMusic(id = 404L, playUrl = BuzzMusicStorePlay(urlList = listOf(BuzzMusicStoreUrl(url))))

        viewModel.play(song)
        // Nothing has been idled yet, so the prepare callback has not run and the status is still
        // loading.
        assertEquals(AudioStatus.LOADING, viewModel.audioStatus().value!!.second)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(url, viewModel.audioStatus().value!!.first.getUrl())
        assertEquals(AudioStatus.PLAYING, viewModel.audioStatus().value!!.second)
        assertTrue(viewModel.isPlaying())

        viewModel.pause(false)
        assertEquals(AudioStatus.PAUSED, viewModel.audioStatus().value!!.second)
        assertFalse(viewModel.isPlaying())
    }

    @Test
    fun aSongPausedWhileItLoadsStaysPausedOnceReady() {
        val url = "http://music.test/paused.mp3"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(30_000, 0))
        val factory = ClassRegistry.require(MusicPlayerFactory::class.java, 557, 2)
        val viewModel = factory.createPlayViewModel(factory.createPlayer(null))

        viewModel.play(BuzzMusic(id = 405L, playUrl = BuzzMusicStorePlay(urlList = listOf(BuzzMusicStoreUrl(url)))))
        // The pause comes before the looper runs the prepare callback, so the test covers a pause
        // that lands while the song is loading.
        viewModel.pause(false)
        // Runs the pending prepare callback, which must not resume playback.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(AudioStatus.PAUSED, viewModel.audioStatus().value!!.second)
        assertFalse(viewModel.isPlaying())
    }
}
