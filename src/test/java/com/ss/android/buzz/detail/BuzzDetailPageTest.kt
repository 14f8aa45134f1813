/*
 * Opens BuzzDetailContentActivity for group 42 and item 43 against a local server. The server's
 * info endpoint answers with the answer field and records each raw query; the detail, comment list
 * and comment post endpoints have fixed replies. openPost launches the activity, idles the main
 * looper until the test's condition holds on the coordinator layout, then checks that the info
 * request carried both ids. Each test sets answer before opening, serving a text post, a gallery,
 * a gallery with a song, or an error. It then checks tags, action bar, comment bar, content text,
 * image grid, audio focus or the deleted view. One test signs in and sends a comment through the
 * comment dialog.
 */
package com.ss.android.buzz.detail

import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.foundation.init_fresco.init.InitFrescoTask
import com.ss.android.application.social.account.business.model.AccountInfo
import com.ss.android.buzz.comment.list.CommentListFragment
import com.ss.android.buzz.section.content.BuzzFeedContentView
import com.ss.android.buzz.section.mediacover.view.GalleryNineGridView
import com.ss.android.uilib.base.DetailActionItemView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
    /**
     * Started fresh before each test in startServer.
     */
    private lateinit var server: LocalServer
    /**
     * Queries of info requests, added by the server's handler and taken by openPost with a 1 s
     * timeout.
     */
    private val queries = LinkedBlockingQueue<String>()
    /**
     * Body of the info answer; each test sets it before opening the page.
     */
    private var answer = ""
    @Volatile
    private var sent: String? = null

    @Before
    fun startServer() {
        server = LocalServer().answer("/api/article/info/") { exchange ->
            queries.add(exchange.requestURI.rawQuery)
            answer
        }.answer("/api/article/detail/") { "{\"message\":\"success\",\"data\":{\"group_id\":42,\"status\":0,\"is_available\":true,\"repost_count\":3}}" }
            .answer("/comment/list") { "{\"message\":\"success\",\"data\":[],\"has_more\":false}" }
            .answer("/comment/post_comment") { exchange ->
                sent = exchange.requestBody.use { String(it.readBytes()) }
                "{\"message\":\"success\",\"data\":{\"id\":99,\"user_id\":8,\"text\":\"Tea, always\",\"status\":0}}"
            }.start()
    }

    @After
    fun stopServer() {
        server.stop()
        // Signs out after each test, since the comment test signs in as user 8.
        AccountService.getInstance().updateLoginState(null)
    }

    /**
     * A text post by author 7 with one top comment; the detail test expects the tag list to read
     * #mornings for it.
     */
    private val textPost = "{\"message\":\"success\",\"data\":{\"group_id\":42,\"item_id\":43,\"title\":\"Tea or coffee?\"," +
        "\"article_class\":\"Article\",\"author\":{\"author_id\":7,\"name\":\"Eva\"},\"top_comments\":[{\"id\":5,\"text\":\"mornings\"}]}}"

    /**
     * Collects the text of every TextView in the tree, depth first; views of any other kind add
     * nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Drains the main looper before each sleep, so a condition met after one drain returns without
     * waiting. Gives up after 10 s without failing.
     */
    private fun idle(until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!until() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theDetailBindsItsActionBarCommentBarAndTagsOnceTheDetailLoads() {
        answer = textPost
        val tags = { page: View -> page.findViewById<TextView>(R.id.tag_list) }
        val page = openPost { tags(it).text.isNotEmpty() }

        // Lets anything still queued on the main looper run before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("#mornings", tags(page).text.toString())
        val repost = page.findViewById<DetailActionItemView>(R.id.action_bar_repost)
        // 3 is the repost_count from the detail endpoint, not from the info answer.
        assertEquals("3", repost.text)
        // The secondary text must have been laid out with a non-zero size, not only set.
        assertTrue(repost.secondaryText.width > 0 && repost.secondaryText.height > 0)
        assertEquals(page.context.getString(R.string.spicy_feed_comment), page.findViewById<TextView>(R.id.comment_bar_text).text.toString())
    }

    @Test
    fun aCommentSentFromTheCommentBarClosesTheInputAndShowsInTheList() {
        // Signed in as user 8, the user_id the post_comment answer returns.
        AccountService.getInstance().updateLoginState(AccountInfo().apply { userId = 8L })
        answer = textPost
        val page = openPost { it.findViewById<TextView>(R.id.tag_list).text.isNotEmpty() }
        // single fails unless exactly one BuzzDetailContentFragment is attached.
        val fragment = (page.context as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<BuzzDetailContentFragment>().single()
        // A lambda, so each call finds the comment list fragment as it currently is.
        val list = { fragment.childFragmentManager.fragments.filterIsInstance<CommentListFragment>().single().requireView() as RecyclerView }
        // Waits for the comment list's adapter to hold any item before the input is opened.
        idle { list().adapter!!.itemCount > 0 }

        // Tapping the comment bar is expected to open the input as a fragment tagged
        // BuzzCommentDialogFragment in the content fragment's child manager.
        page.findViewById<View>(R.id.edit_comment_view).performClick()
        val input = { fragment.childFragmentManager.findFragmentByTag("BuzzCommentDialogFragment") }
        idle { input()?.view != null }
        input()!!.requireView().findViewById<EditText>(R.id.et_comment).setText("Tea, always")
        input()!!.requireView().findViewById<View>(R.id.tv_send).performClick()
        // Waits until the dialog is gone and the sent text shows in the list.
        idle { input() == null && texts(list()).contains("Tea, always") }

        // The posted body must carry group_id=42.
        assertTrue(sent!!.contains("group_id=42"))
        assertNull(input())
        assertTrue(texts(list()).contains("Tea, always"))
    }

    /** Opens the detail page of post 42 with the extras a card's tap hands over, and waits until [done] holds. */
    private fun openPost(done: (View) -> Boolean): View {
        // Only the two ids go in the intent; the page must load the rest through the info request.
        val intent = Intent(RuntimeEnvironment.getApplication(), BuzzDetailContentActivity::class.java)
            .putExtra("group_id", 42L)
            .putExtra("item_id", 43L)
        val page = Robolectric.buildActivity(BuzzDetailContentActivity::class.java, intent).setup().get()
            .findViewById<View>(R.id.coordinatorLayout)
        // Up to 100 rounds of idling and 50 ms sleeps, about 5 s; it stops at the first round
        // where done holds and does not fail otherwise.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done(page)) break
            Thread.sleep(50)
        }
        // Fails on the null from poll if no info request arrived within 1 s.
        assertTrue(queries.poll(1, TimeUnit.SECONDS)!!.split("&").containsAll(listOf("group_id=42", "item_id=43")))
        return page
    }

    @Test
    fun openingThePostsDetailPageShowsItsText() {
        answer = "{\"message\":\"success\",\"data\":{\"group_id\":42,\"item_id\":43,\"title\":\"A walk by the river\"," +
            "\"article_class\":\"Text\",\"author\":{\"author_id\":7,\"name\":\"Ann\"}}}"
        // The content TextView inside the post's BuzzFeedContentView.
        val text = { page: View -> page.findViewById<BuzzFeedContentView>(R.id.person_content_view).findViewById<TextView>(R.id.content) }
        val page = openPost { text(it).text.isNotEmpty() }

        assertEquals("A walk by the river", text(page).text.toString())
        assertEquals("Ann", page.findViewById<TextView>(R.id.toolbar_name).text.toString())
    }

    /** A gallery post of [count] images, with [extra] fields. */
    private fun galleryPost(count: Int, extra: String = ""): String {
        InitFrescoTask().run() // the launch graph runs it before any screen
        // Each image gets its own one-URL list, a 600 by 400 size and a uri numbered 1 to count.
        val images = (1..count).joinToString(",") { "{\"url_list\":[{\"url\":\"https://example.com/$it.jpg\"}],\"width\":600,\"height\":400,\"uri\":\"image$it\"}" }
        // A non-empty extra must end with a comma, since it is spliced in just before image_list.
        return "{\"message\":\"success\",\"data\":{\"group_id\":42,\"item_id\":43,\"title\":\"Views\",\"article_class\":\"Gallery\",$extra\"image_list\":[$images]}}"
    }

    private val grid = { page: View -> page.findViewById<GalleryNineGridView>(R.id.feed_item_cover) }

    @Test
    fun aPostsImagesShowInItsGallery() {
        answer = galleryPost(2)
        val page = openPost { grid(it) != null }

        // One grid child per served image, so two.
        assertEquals(2, grid(page).childCount)
    }

    @Test
    fun aGalleryPostsMusicPlaysOnItsPage() {
        // Registers the tune's data source with ShadowMediaPlayer as 1000 ms long with no
        // preparation delay, so a player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://example.com/tune.mp3"), ShadowMediaPlayer.MediaInfo(1000, 0))
        // The song_item field ends with a comma, as galleryPost requires.
        answer = galleryPost(1, "\"song_item\":{\"id\":5,\"title\":\"Tune\",\"play_url\":{\"url_list\":[{\"url\":\"https://example.com/tune.mp3\"}]}},")
        openPost { grid(it) != null }

        val audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager::class.java)
        // Playback is checked through the page's last audio focus request, which must ask for full
        // gain.
        assertEquals(AudioManager.AUDIOFOCUS_GAIN, shadowOf(audio).lastAudioFocusRequest.durationHint)
    }

    @Test
    fun aPostTheServerNoLongerHasShowsTheDeletedView() {
        // The info endpoint answers with message error and no data.
        answer = "{\"message\":\"error\"}"
        val page = openPost { it.findViewById<View>(R.id.delete_view).visibility == View.VISIBLE }

        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.delete_view).visibility)
        // The loading view must be gone once the deleted view shows.
        assertEquals(View.GONE, page.findViewById<View>(R.id.ss_loading).visibility)
    }
}
