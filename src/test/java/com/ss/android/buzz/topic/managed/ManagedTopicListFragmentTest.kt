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
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R

/** The "see more" of a profile's topics to manage opens the page that lists the topics the user manages. */
@RunWith(RobolectricTestRunner::class)
class ManagedTopicListFragmentTest {
    private lateinit var server: LocalServer
    @Volatile private var query = ""

    @Before
    fun serveTopics() {
        server = LocalServer().answer("/topic/user_managed_forum_list") { exchange ->
            query = exchange.requestURI.rawQuery.orEmpty()
            "{\"message\":\"success\",\"data\":{\"forum_list\":[{\"id\":8,\"name\":\"dogs\"}],\"offset\":1,\"has_more\":false}}"
        }.start()
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun theManagedTopicsPageListsTheUsersManagedTopics() {
        val intent = Intent(RuntimeEnvironment.getApplication(), BuzzProfileManagedTopicListActivity::class.java).putExtra("user_id", 5L)
        val activity = Robolectric.buildActivity(BuzzProfileManagedTopicListActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.managed_topic_list_recycler_view)
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5_000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 5_000)
            if (list.findViewById<TextView>(R.id.topic_forum_name) != null) break
            Thread.sleep(50)
        }

        assertTrue(query.contains("user_id=5") && query.contains("offset=0"))
        assertEquals("dogs", list.findViewById<TextView>(R.id.topic_forum_name).text.toString())
    }
}
