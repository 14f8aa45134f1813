/*
 * Runs the notification tab and its sub-list page against a JDK HttpServer on a free local port,
 * and ttnet.base_url points the app at that server. The /notification/list handler records every
 * raw query in queries. It answers with one readable item plus a user row whose shape depends on
 * whether the query names list 500; every other path gets an empty success. rowOf waits for a
 * recycler's items and returns the row of the first item of a given class, and textOf reads that
 * row's text. stopServer clears the property and user 4242001's follow status.
 */
package com.ss.android.buzz.notification

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.follow.service.FollowStatusService
import com.ss.android.buzz.notification.entrance.collectionOfNotification.BuzzCollectionNotificationFragment
import com.ss.android.buzz.notification.sub.BuzzNotificationFragment
import com.ss.android.buzz.notification.sub.SubNotificationActivity
import com.ss.android.notification.entity.CommonNotificationItem
import com.ss.android.notification.entity.NotificationContentItem
import com.ss.android.notification.entity.NotificationEmptyItem
import com.ss.android.notification.entity.ReadableNotificationItem
import com.ss.android.uilib.base.SSTextView
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import me.drakeet.multitype.MultiTypeAdapter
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
import world.social.group.video.share.R
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class NotificationListTest {
    private lateinit var server: HttpServer
    /**
     * Written on server threads and read by the test, so it uses a thread-safe list.
     */
    private val queries = CopyOnWriteArrayList<String>()

    @Before
    fun startServer() {
        // Port 0 has the system pick a free port, which is read back from server.address when the
        // property is set.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/notification/list") { exchange ->
            val query = exchange.requestURI.rawQuery.orEmpty()
            queries += query
            // The followers' list holds a row with a follow button (type 110) for its user.
            val userRow = if (query.contains("list_id=500")) "{\"msg_id\":9,\"type\":110,\"user\":{\"user_id\":4242001,\"name\":\"Bob\",\"is_following\":false}}"
                else "{\"msg_id\":8,\"type\":56,\"user\":{\"user_id\":4242001},\"new_follower_info\":{\"avatars\":[],\"count\":0}}"
            // Every answer opens with the same readable item, type 52, whose link names list 2.
            // The user row follows it.
            reply(exchange, "{\"message\":\"success\",\"data\":{\"items\":[{\"content\":\"Ann liked your post\"," +
                "\"msg_id\":7,\"type\":52,\"link\":\"sslocal://notification_list?list_id=2\"},$userRow],\"cursor\":0,\"has_more\":false}}")
        }
        server.createContext("/notification/tab_list") { exchange ->
            reply(exchange, "{\"message\":\"success\",\"data\":{\"tab_list\":[]}}")
        }
        // HttpServer routes a request to the context with the longest matching path prefix, so
        // this root context catches every path not named above.
        server.createContext("/") { exchange -> reply(exchange, "{\"message\":\"success\",\"data\":{}}") }
        server.start()
        // Set after start so the chosen port is known, and before any screen makes a request.
        System.setProperty("ttnet.base_url", "http://127.0.0.1:${server.address.port}")
    }

    /**
     * Sends status 200 with the exact byte length as the content length. use closes the body,
     * which completes the exchange.
     */
    private fun reply(exchange: HttpExchange, body: String) {
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    @After
    fun stopServer() {
        server.stop(0)
        System.clearProperty("ttnet.base_url")
        // Resets user 4242001 to not followed, undoing the follow done in the second test.
        FollowStatusService.getInstance().updateFollowStatus(4242001L, false, null)
    }

    /** Waits for recycler's items and lays it out; answers the row of the first item of type. */
    private fun rowOf(recycler: RecyclerView, type: Class<*>): View {
        val deadline = System.currentTimeMillis() + 10_000
        // Polls until the adapter has items or 10 seconds pass. On timeout, the lookup below
        // fails.
        while (recycler.adapter!!.itemCount == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Lays out at a fixed 1080 by 1920 so the recycler binds view holders for its visible
        // positions.
        recycler.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        recycler.layout(0, 0, 1080, 1920)
        val items = (recycler.adapter as MultiTypeAdapter).items
        // When no item matches, indexOfFirst gives -1, no holder is found and !! throws.
        return recycler.findViewHolderForAdapterPosition(items.indexOfFirst { type.isInstance(it) })!!.itemView
    }

    private fun textOf(row: View) = row.findViewById<SSTextView>(R.id.notification_text).text.toString()

    private fun openTabList(): RecyclerView {
        // A bare FragmentActivity hosts the tab fragment on its own, without the app's main
        // screen.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = BuzzNotificationTabFragment()
        // commitNow runs the transaction at once, so the child list fragment can be found straight
        // away.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        val list = tab.childFragmentManager.findFragmentByTag("notification_fragment_tag") as BuzzCollectionNotificationFragment
        return list.requireView().findViewById(R.id.recycler_view)
    }

    @Test
    fun theTabShowsTheServersNotificationsInItsList() {
        assertEquals("Ann liked your post", textOf(rowOf(openTabList(), ReadableNotificationItem::class.java)))
        // The tab's list must have asked the server for list 0.
        assertTrue(queries.any { it.contains("list_id=0") })
    }

    @Test
    fun theNewFollowersRowOpensItsOwnListPage() {
        // Tapping the CommonNotificationItem row starts the sub-list activity, and Robolectric
        // records its intent.
        rowOf(openTabList(), CommonNotificationItem::class.java).performClick()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val activity = Robolectric.buildActivity(SubNotificationActivity::class.java, intent).setup().get()
        val page = activity.supportFragmentManager.findFragmentByTag("sub_notification") as BuzzNotificationFragment
        val recycler = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals("Ann liked your post", textOf(rowOf(recycler, NotificationEmptyItem::class.java)))
        // The sub page asks for list 500, the query that makes the server send the row with a
        // follow button.
        assertTrue(queries.any { it.contains("list_id=500") })

        // A follow that ends elsewhere shows in the row of that user.
        FollowStatusService.getInstance().updateFollowStatus(4242001L, true, null)
        // Idling runs what the follow change posted before the item is read.
        shadowOf(Looper.getMainLooper()).idle()
        // single fails if no item, or more than one, belongs to user 4242001.
        val row = (recycler.adapter as MultiTypeAdapter).items.filterIsInstance<NotificationContentItem>().single { it.bean.user?.userId == 4242001L }
        assertEquals(true, row.bean.user?.isFollowing)
    }
}
