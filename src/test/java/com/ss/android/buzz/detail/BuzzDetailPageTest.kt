package com.ss.android.buzz.detail

import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.bytedance.i18n.foundation.init_fresco.init.InitFrescoTask
import com.ss.android.buzz.section.content.BuzzFeedContentView
import com.ss.android.buzz.section.mediacover.view.GalleryNineGridView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BuzzDetailPageTest {
    private lateinit var server: LocalServer
    private val queries = LinkedBlockingQueue<String>()
    private var answer = ""

    @Before
    fun startServer() {
        server = LocalServer().answer("/api/article/info/") { exchange ->
            queries.add(exchange.requestURI.rawQuery)
            answer
        }.answer("/comment/list") { "{\"message\":\"success\",\"data\":[],\"has_more\":false}" }.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /** Opens the detail page of post 42 with the extras a card's tap hands over, and waits until [done] holds. */
    private fun openPost(done: (View) -> Boolean): View {
        val intent = Intent(RuntimeEnvironment.getApplication(), BuzzDetailContentActivity::class.java)
            .putExtra("group_id", 42L)
            .putExtra("item_id", 43L)
        val page = Robolectric.buildActivity(BuzzDetailContentActivity::class.java, intent).setup().get()
            .findViewById<View>(R.id.coordinatorLayout)
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done(page)) break
            Thread.sleep(50)
        }
        assertTrue(queries.poll(1, TimeUnit.SECONDS)!!.split("&").containsAll(listOf("group_id=42", "item_id=43")))
        return page
    }

    @Test
    fun openingThePostsDetailPageShowsItsText() {
        answer = "{\"message\":\"success\",\"data\":{\"group_id\":42,\"item_id\":43,\"title\":\"A walk by the river\"," +
            "\"article_class\":\"Text\",\"author\":{\"author_id\":7,\"name\":\"Ann\"}}}"
        val text = { page: View -> page.findViewById<BuzzFeedContentView>(R.id.person_content_view).findViewById<TextView>(R.id.content) }
        val page = openPost { text(it).text.isNotEmpty() }

        assertEquals("A walk by the river", text(page).text.toString())
        assertEquals("Ann", page.findViewById<TextView>(R.id.toolbar_name).text.toString())
    }

    /** A gallery post of [count] images, with [extra] fields. */
    private fun galleryPost(count: Int, extra: String = ""): String {
        InitFrescoTask().run() // the launch graph runs it before any screen
        val images = (1..count).joinToString(",") { "{\"url_list\":[{\"url\":\"https://example.com/$it.jpg\"}],\"width\":600,\"height\":400,\"uri\":\"image$it\"}" }
        return "{\"message\":\"success\",\"data\":{\"group_id\":42,\"item_id\":43,\"title\":\"Views\",\"article_class\":\"Gallery\",$extra\"image_list\":[$images]}}"
    }

    private val grid = { page: View -> page.findViewById<GalleryNineGridView>(R.id.feed_item_cover) }

    @Test
    fun aPostsImagesShowInItsGallery() {
        answer = galleryPost(2)
        val page = openPost { grid(it) != null }

        assertEquals(2, grid(page).childCount)
    }

    @Test
    fun aGalleryPostsMusicPlaysOnItsPage() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://example.com/tune.mp3"), ShadowMediaPlayer.MediaInfo(1000, 0))
        answer = galleryPost(1, "\"song_item\":{\"id\":5,\"title\":\"Tune\",\"play_url\":{\"url_list\":[{\"url\":\"https://example.com/tune.mp3\"}]}},")
        openPost { grid(it) != null }

        val audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager::class.java)
        assertEquals(AudioManager.AUDIOFOCUS_GAIN, shadowOf(audio).lastAudioFocusRequest.durationHint)
    }

    @Test
    fun aPostTheServerNoLongerHasShowsTheDeletedView() {
        answer = "{\"message\":\"error\"}"
        val page = openPost { it.findViewById<View>(R.id.delete_view).visibility == View.VISIBLE }

        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.delete_view).visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.ss_loading).visibility)
    }
}
