/*
 * Checks that the post topic picker popup, built through the class registry and added to a plain
 * activity, asks the suggestion service for topics from a post. It also checks that the popup
 * shows the served topic as its first row. The local server keeps the last raw query in a field.
 * The test polls the main looper until the list has a row or fifty rounds have passed.
 */
package com.bytedance.i18n.search.ugc.popup

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.search.main.result.topic.view.BuzzTopicPickListDataItemView
import com.ss.android.buzz.BuzzSearchFlags
import com.ss.android.buzz.view.TopicItemView
import world.social.group.video.share.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class TopicPopupTest {
    private lateinit var server: LocalServer
    /**
     * Written on the server's thread and read on the test thread after the loop; it stays null if
     * no request arrives.
     */
    private var query: String? = null

    @Before
    fun startServer() {
        server = LocalServer().answer("/sug_word/search") { exchange ->
            query = exchange.requestURI.rawQuery
            "{\"message\":\"success\",\"data\":[{\"topic\":{\"id\":7,\"name\":\"cats\"},\"word\":\"cats\"}]}"
        }.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun thePostTopicPickerListsTheTopicsThatTheServerOffers() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val popup = ClassRegistry.require(BuzzSearchFlags::class.java, 107, 2).createPopup().createPostPopupFragment(Bundle(), true)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, popup).commitNow()

        var row: BuzzTopicPickListDataItemView? = null
        // Each round advances the main looper by 200 ms so delayed or posted work runs, then
        // sleeps briefly to let the server's thread answer; fifty rounds bound the wait.
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            // The as? cast leaves row null while the list is empty or its first child is another
            // view type, which keeps the loop going.
            row = popup.requireView().findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0) as? BuzzTopicPickListDataItemView
            if (row != null) break
            Thread.sleep(20)
        }

        assertTrue(query!!.contains("search_tab=forum"))
        assertEquals("post", query!!.split("&").associate { it.substringBefore("=") to it.substringAfter("=") }["sug_search_from"])
        // The served name cats is shown with a leading #.
        assertEquals("#cats", row!!.findViewById<TopicItemView>(R.id.topic_item).topicTitleView!!.text.toString())
    }
}
