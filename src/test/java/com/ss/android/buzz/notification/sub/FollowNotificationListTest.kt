/*
 * Drives SubNotificationActivity against a LocalServer whose notification list holds one follow
 * entry, for user 4242077, with is_following false. The test waits for the adapter to fill and
 * lays the list out. It then picks the single ListItemView whose texts include "Bob followed you",
 * clicks its follow button and expects the relationship cache to mark that user as followed by me.
 * tearDown stops the server and sets that cache entry back to not followed.
 */
package com.ss.android.buzz.notification.sub

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.relationship.cache.RelationshipCacheHolder
import com.ss.android.buzz.listitemview.ListItemView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R

/** The new-followers list shows the users that the server names, each with a button that follows them back. */
@RunWith(RobolectricTestRunner::class)
class FollowNotificationListTest {
    private val follower = 4242077L
    /**
     * The list answer is the only data the page gets; is_following false is the starting state
     * that the final assertion must see flipped.
     */
    private val server = LocalServer().answer("/notification/list") {
        "{\"message\":\"success\",\"data\":{\"items\":[{\"msg_id\":11,\"type\":110,\"content\":\"Bob followed you\"," +
            "\"user\":{\"user_id\":$follower,\"name\":\"Bob\",\"is_following\":false}}],\"cursor\":0,\"has_more\":false}}"
    }.answer("/") { "{\"message\":\"success\",\"data\":{}}" }

    @After
    fun tearDown() {
        server.stop()
        // The cache is reached through a static holder, so without this reset the follow recorded
        // by the test would outlive it.
        RelationshipCacheHolder.getCache().updateRelationshipStatus(follower, false, null)
    }

    /**
     * Gathers the text of every TextView in a view tree, depth first, so a row can be matched by
     * its visible content wherever the text sits; views that are neither text nor groups add
     * nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun followersAreListedAndCanBeFollowedBack() {
        server.start()
        val intent = Intent(RuntimeEnvironment.getApplication(), SubNotificationActivity::class.java).putExtra("type", 500)
        val activity = Robolectric.buildActivity(SubNotificationActivity::class.java, intent).setup().get()
        val page = activity.supportFragmentManager.findFragmentByTag("sub_notification") as BuzzNotificationFragment
        val list = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The list fills asynchronously, so the loop sleeps and drains the main looper until the
        // adapter has an item or 10 seconds pass; after a timeout the single() below fails.
        val deadline = System.currentTimeMillis() + 10_000
        while ((list.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Lays the list out at a fixed size so its rows exist as child views to search.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        // single() fails on zero or several matches, so exactly one laid-out row must show the
        // follow text.
        val row = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<ListItemView>(R.id.list_item) }
            .single { texts(it).contains("Bob followed you") }
        // followCozyView is nullable; the !! makes the test fail if this row has no follow button.
        row.followCozyView!!.performClick()
        // Runs the main-thread work posted by the click before the cache is read.
        shadowOf(Looper.getMainLooper()).idle()

        // The == true treats a missing status or value as not followed.
        assertTrue(RelationshipCacheHolder.getCache().getRelationshipStatus(follower)?.value?.isFollowedByMe == true)
    }
}
