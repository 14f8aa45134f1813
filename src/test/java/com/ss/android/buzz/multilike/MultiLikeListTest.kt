/*
 * Opens the detail page for post 42 (item 43) against a LocalServer that answers with article
 * info, an empty comment list and a liker list holding Ann and Bob. The test switches the page's
 * pager to its second page and waits until both names appear, then checks the liker request's
 * query and the names in their shown order. The server starts before each test and stops after it.
 */
package com.ss.android.buzz.multilike

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.bytedance.i18n.foundation.init_fresco.init.InitFrescoTask
import com.ss.android.buzz.detail.BuzzDetailContentActivity
import com.ss.android.buzz.listitemview.ListItemView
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
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import world.social.group.video.share.goOnline

@RunWith(RobolectricTestRunner::class)
class MultiLikeListTest {
    private lateinit var server: LocalServer
    /**
     * Carries each liker request's raw query from the server thread to the test.
     */
    private val likerQueries = LinkedBlockingQueue<String>()

    @Before
    fun startServer() {
        // The liker answer gives two tabs with counts and two users: Ann with source 1 and Bob
        // with source 0.
        server = LocalServer().answer("/api/article/info/") {
            "{\"message\":\"success\",\"data\":{\"group_id\":42,\"item_id\":43,\"title\":\"Liked post\",\"article_class\":\"Text\"}}"
        }.answer("/comment/list") { "{\"message\":\"success\",\"data\":[],\"has_more\":false}" }.answer("/action/user_list") { exchange ->
            likerQueries.add(exchange.requestURI.rawQuery)
            "{\"message\":\"success\",\"data\":{\"tabs\":[{\"source\":0,\"count\":2},{\"source\":1,\"count\":1}],\"has_more\":false," +
                "\"user_list\":[{\"id\":7,\"name\":\"Ann\",\"source\":1},{\"id\":8,\"name\":\"Bob\",\"source\":0}]}}"
        }.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /**
     * Walks the view tree depth first and takes the shown name of each ListItemView, so names come
     * in layout order. The children of a ListItemView are not searched.
     */
    private fun names(view: View): List<String> = when (view) {
        is ListItemView -> listOf(view.nameIconView.name.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { names(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theDetailPagesLikesTabListsTheUsersWhoLikedThePost() {
        // Fresco is set up here because the detail page loads images.
        InitFrescoTask().run() // the launch graph runs it before any screen
        goOnline()
        val intent = Intent(RuntimeEnvironment.getApplication(), BuzzDetailContentActivity::class.java)
            .putExtra("group_id", 42L)
            .putExtra("item_id", 43L)
        val root = Robolectric.buildActivity(BuzzDetailContentActivity::class.java, intent).setup().get().window.decorView
        // Runs up to 100 rounds of advancing the looper 20 ms and sleeping 20 ms. Each round moves
        // the pager to page 1 once it has an adapter, because the pager may appear only after the
        // data arrives.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            root.findViewById<ViewPager>(R.id.viewPager)?.takeIf { it.adapter != null }?.currentItem = 1
            if (names(root).containsAll(listOf("Ann", "Bob"))) break
            Thread.sleep(20)
        }

        // The liker request must carry group_id=43, which is the item id from the intent, and
        // action_type=1. poll waits up to one second, and a null result fails on !!.
        assertTrue(likerQueries.poll(1, TimeUnit.SECONDS)!!.split("&").containsAll(listOf("group_id=43", "action_type=1")))
        // distinct drops repeats in case a name shows in more than one view.
        assertEquals(listOf("Ann", "Bob"), names(root).distinct())
    }
}
