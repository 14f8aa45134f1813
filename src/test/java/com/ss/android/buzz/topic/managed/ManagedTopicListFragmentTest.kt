/*
 * Opens the managed-topics activity for user 5 against a local server that serves two pages. The
 * first, sent when the query has no offset=1, holds "dogs" with offset 1 and more to come; the
 * next holds "cats" with no more. One test checks the first page's request and row. The other taps
 * the footer twice while the next page loads and holds every ask after the first until "cats"
 * shows, so that a second load would add a duplicate row the final check would catch.
 * rowsOnceShown drives the looper and layout and returns the names of the rows in view.
 */
package com.ss.android.buzz.topic.managed

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R
import world.social.group.video.share.awaitLeftoverWork

/** The "see more" of a profile's topics to manage opens the page that lists the topics the user manages. */
@RunWith(RobolectricTestRunner::class)
class ManagedTopicListFragmentTest {
    private lateinit var server: LocalServer
    @Volatile private var query = ""
    /**
     * Counts asks for the next page; the second and later ones wait on the latch below.
     */
    private val nextPageAsks = AtomicInteger()
    /**
     * The test counts this down once "cats" shows; if it never does, a held ask gives up after 10
     * s and answers anyway.
     */
    private val nextPageShown = CountDownLatch(1)

    @Before
    fun serveTopics() {
        server = LocalServer().answer("/topic/user_managed_forum_list") { exchange ->
            query = exchange.requestURI.rawQuery.orEmpty()
            if (!query.contains("offset=1")) {
                "{\"message\":\"success\",\"data\":{\"forum_list\":[{\"id\":8,\"name\":\"dogs\"}],\"offset\":1,\"has_more\":true}}"
            } else {
                // A second ask for the next page is answered only once the first answer is shown.
                if (nextPageAsks.incrementAndGet() > 1) nextPageShown.await(10, TimeUnit.SECONDS)
                "{\"message\":\"success\",\"data\":{\"forum_list\":[{\"id\":9,\"name\":\"cats\"}],\"offset\":2,\"has_more\":false}}"
            }
        }.start()
    }

    @After
    fun stopServer() = server.stop()

    private fun openPage(): RecyclerView {
        val intent = Intent(RuntimeEnvironment.getApplication(), BuzzProfileManagedTopicListActivity::class.java).putExtra("user_id", 5L)
        val activity = Robolectric.buildActivity(BuzzProfileManagedTopicListActivity::class.java, intent).setup().get()
        return activity.findViewById(R.id.managed_topic_list_recycler_view)
    }

    /** The names of the topic rows that the list shows once a row named [name] shows, or after 10 s. */
    private fun rowsOnceShown(list: RecyclerView, name: String): List<String> {
        var rows = emptyList<String>()
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5_000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 5_000)
            // Only rows that hold a name view give an entry, so the footer row adds nothing.
            rows = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.topic_forum_name)?.text?.toString() }
            if (name in rows) break
            Thread.sleep(50)
        }
        // If the name never shows, the rows from the last pass come back rather than an error.
        return rows
    }

    @Test
    fun theManagedTopicsPageListsTheUsersManagedTopics() {
        val list = openPage()
        rowsOnceShown(list, "dogs")

        assertTrue(query.contains("user_id=5") && query.contains("offset=0"))
        assertEquals("dogs", list.findViewById<TextView>(R.id.topic_forum_name).text.toString())
    }

    @Test
    fun moreTappedTwiceWhileTheNextPageLoadsListsItOnce() {
        val list = openPage()
        rowsOnceShown(list, "dogs")
        // The footer's content view serves as the more button.
        val more = list.findViewById<View>(R.id.ss_footer_content)
        more.performClick()
        more.performClick()
        rowsOnceShown(list, "cats")
        // Releases the held second ask, so that its answer, if any, reaches the page before the
        // final check.
        nextPageShown.countDown()
        awaitLeftoverWork()

        assertEquals(listOf("dogs", "cats"), rowsOnceShown(list, "cats"))
    }
}
