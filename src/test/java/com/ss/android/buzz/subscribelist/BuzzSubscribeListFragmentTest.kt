/*
 * Opens the followers page the way a profile does, through the router URL with is_follower,
 * user_id and anonymous_followers extras, then builds the started activity and waits for its list.
 * A LocalServer answers /user/profile/follower with two users and records each raw query in a
 * queue, so the test can check that the request carried user_id=5. The list must end with three
 * items: a header first, then the two users in server order.
 */
package com.ss.android.buzz.subscribelist

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.router.openUrlWithCallback
import com.ss.android.buzz.subscribelist.viewholder.SubscribeHeaderItem
import com.ss.android.buzz.subscribelist.viewholder.UserItem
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
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The followers page of a profile lists the served followers under the count of anonymous ones. */
@RunWith(RobolectricTestRunner::class)
class BuzzSubscribeListFragmentTest {
    private lateinit var server: LocalServer
    /**
     * Filled on the server's handler thread and read on the test thread, so a blocking,
     * thread-safe queue is used.
     */
    private val queries = LinkedBlockingQueue<String>()

    @Before
    fun startServer() {
        server = LocalServer().answer("/user/profile/follower") { exchange ->
            queries.add(exchange.requestURI.rawQuery)
            "{\"message\":\"success\",\"data\":{\"cursor\":2,\"has_more\":false,\"users\":[" +
                "{\"user_id\":11,\"name\":\"Ann\"},{\"user_id\":12,\"name\":\"Bob\"}]}}"
        }.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun theFollowersPageListsTheServedFollowers() {
        // As a profile's follower count opens it
        val app = RuntimeEnvironment.getApplication()
        // The route must be handled for the test to go on; the lambda supplies the extras passed
        // to the page.
        assertTrue(openUrlWithCallback("//topbuzz/subscribelist", app) {
            putBoolean("is_follower", true)
            putLong("user_id", 5L)
            putInt("anonymous_followers", 3)
        })
        val intent = shadowOf(app).nextStartedActivity
        // Resolving the started intent confirms the route leads to BuzzSubscribeListActivity
        // before that activity is built with the same intent.
        assertEquals(BuzzSubscribeListActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(BuzzSubscribeListActivity::class.java, intent).setup().get()
        val adapter = activity.findViewById<RecyclerView>(R.id.recycler_view).adapter as MultiTypeAdapter
        // Up to 100 passes of 50 ms, about 5 seconds, stopping once the adapter holds the header
        // plus the two users.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (adapter.itemCount == 3) break
            Thread.sleep(50)
        }
        // poll waits up to one second for a recorded query and returns null if none came, which
        // the !! turns into a failure. Splitting on & makes user_id=5 match only as a whole
        // parameter.
        assertTrue(queries.poll(1, TimeUnit.SECONDS)!!.split("&").contains("user_id=5"))
        assertTrue(adapter.items[0] is SubscribeHeaderItem)
        assertEquals(listOf("Ann", "Bob"), adapter.items.drop(1).map { (it as UserItem).userModel.name })
    }
}
