/*
 * Opens the related-users activity for module 5 of topic 7 against a local server that serves two
 * users, and waits until the list's adapter holds both. It then checks the request's parameters
 * and the names laid out in the rows. The list is measured and laid out by hand, since a
 * RecyclerView's rows only become child views after layout.
 */
package com.bytedance.i18n.business.topic.refactor

import android.content.Intent
import android.os.Looper
import android.view.View.MeasureSpec
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.topic.refactor.trends.usersecondarypage.UsersSecondaryPageActivity
import com.bytedance.i18n.business.topic.uicommon.view.topiclistitemview.TopicListItemView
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

/** The topic's related-users page asks the server for the users of its module and lists them. */
@RunWith(RobolectricTestRunner::class)
class UsersSecondaryPageTest {
    private lateinit var server: LocalServer
    /**
     * Added to on the server thread; poll waits up to a second for the request.
     */
    private val queries = LinkedBlockingQueue<String>()

    @Before
    fun startServer() {
        server = LocalServer().answer("/topic/user_list") { exchange ->
            queries.add(exchange.requestURI.rawQuery)
            "{\"message\":\"success\",\"data\":{\"has_more\":false,\"cursor\":0,\"offset\":2,\"users\":[" +
                "{\"user_id\":11,\"name\":\"Ann\",\"follow_status\":0},{\"user_id\":12,\"name\":\"Bob\",\"follow_status\":1}]}}"
        }.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun theRelatedUsersPageListsTheServedUsers() {
        // topic_id goes in as a String and module_id as a Long; the request must show them as
        // forum_id=7 and module_id=5.
        val intent = Intent(RuntimeEnvironment.getApplication(), UsersSecondaryPageActivity::class.java)
            .putExtra("module_type", 24).putExtra("module_id", 5L).putExtra("topic_id", "7")
            .putExtra("module_title", "People here")
        val activity = Robolectric.buildActivity(UsersSecondaryPageActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.related_recyclerview)
        // Idles and sleeps 50 ms for up to about five seconds, until both served users reach the
        // adapter.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (list.adapter!!.itemCount == 2) break
            Thread.sleep(50)
        }
        val query = queries.poll(1, TimeUnit.SECONDS)!!.split("&")
        // list_type=1 is not in the intent, so the page adds it to the request on its own.
        assertTrue(query.containsAll(listOf("module_id=5", "list_type=1", "forum_id=7")))
        // A 1080 by 1920 pass leaves room for both rows, so childCount below is 2.
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Names are read in child order, which follows the served order: Ann, then Bob.
        val names = (0 until list.childCount).map {
            (list.getChildAt(it) as TopicListItemView).getNameIconView().getNameTextView().text.toString()
        }
        assertEquals(listOf("Ann", "Bob"), names)
    }
}
