/*
 * Gets the profile's topic tab from FeedCardService for FeedType.CREATE_TOPIC with user_id 5 in
 * its arguments, adds it to an activity and waits for a topic row to appear. A LocalServer answers
 * /topic/user_forum_list with one topic named cats and keeps the last raw query, so the test can
 * check that the request asked for user 5.
 */
package com.ss.android.buzz.topic.created

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.business.service.feed.card.FeedCardService
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.framework.statistic.params.EventParamHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R

/** The profile's Topic tab is the created-topics page, which loads the user's topics from the server and lists them. */
@RunWith(RobolectricTestRunner::class)
class CreatedTopicFragment2Test {
    private lateinit var server: LocalServer
    @Volatile private var query = ""

    @Before
    fun serveTopics() {
        server = LocalServer().answer("/topic/user_forum_list") { exchange ->
            query = exchange.requestURI.rawQuery.orEmpty()
            "{\"message\":\"success\",\"data\":{\"all_forums\":{\"forum_list\":[{\"id\":7,\"name\":\"cats\"," +
                "\"subtitle\":\"Cats and kittens\"}],\"cursor\":1,\"has_more\":false}}}"
        }.start()
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun theProfilesTopicTabListsTheServedCreatedTopics() {
        val bundle = Bundle().apply { putLong("user_id", 5L) }
        val tab = ClassRegistry.require(FeedCardService::class.java)
            .createFeedFragment(EventParamHelper(null, "profile"), bundle, null, FeedType.CREATE_TOPIC)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow adds the tab at once, so requireView below already returns its view.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        val list = tab.requireView().findViewById<RecyclerView>(R.id.created_topic_recycler_view)
        // Each pass lays the list out, so that its loading row is bound and asks for the topics.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            // A fixed size of 1080 by 5000 pixels gives the list room to bind the served row once
            // it arrives.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5_000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 5_000)
            // Up to 200 passes of 50 ms, about 10 seconds; the loop stops once a topic name view
            // exists in the list.
            if (list.findViewById<TextView>(R.id.topic_forum_name) != null) break
            Thread.sleep(50)
        }

        // query stays empty until the server has been asked, so this fails if no request was made.
        assertTrue(query.contains("user_id=5"))
        assertEquals("cats", list.findViewById<TextView>(R.id.topic_forum_name).text.toString())
    }
}
