/*
 * Checks that ReadableNotificationBinder, once registered in a MultiTypeAdapter, puts a
 * NotificationBean's text into a row. It also checks that a tap on that row runs the binder's read
 * callback and passes the bean's link to the listener's openUserProfile. The test hosts a real
 * RecyclerView in a Robolectric activity and forces a 1080 by 1920 layout so the row's view holder
 * exists. It then reads the text view and clicks the row.
 */
package com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.notification.entity.NotificationBean
import com.ss.android.notification.entity.ReadableNotificationItem
import com.ss.android.notification.listener.NotificationListener
import com.ss.android.uilib.base.SSTextView
import me.drakeet.multitype.MultiTypeAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class ReadableNotificationBinderTest {
    @Test
    fun anEntryRowShowsItsTextAndATapMarksItReadAndOpensItsLink() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Collects each url given to openUserProfile; the test expects exactly one, the bean's
        // link.
        val opened = mutableListOf<String>()
        // Counts calls to the binder's second constructor argument; the single click must raise it
        // from 0 to 1.
        var reads = 0
        val listener = object : NotificationListener {
            override fun reportCollectionEvent(itemId: String?, logTimeTag: Int?) {}
            override fun reportCollectionEventWithLogPb(itemId: Long, logTimeTag: Int, logPb: String) {}
            override fun openUserProfile(
                userName: String?, avatarUrl: String?, url: String,
                userId: Long, isFollower: Boolean, messageId: Long, fansAmount: Long
            ) {
                opened += url
            }
        }
        val adapter = MultiTypeAdapter()
        // The third lambda ignores both of its arguments, so nothing checked here depends on it.
        adapter.register(ReadableNotificationItem::class.java, ReadableNotificationBinder(listener, { reads++ }, { _, _ -> }))
        // Positional arguments: the first is the text the row must show and the fourth is the link
        // the tap must open; the remaining values only fill the constructor.
        val bean = NotificationBean(
            "Ann liked your post", null, null, "sslocal://notification_list?list_id=2", 7L,
            0, 52, null, "{}", null, 0, null
        )
        adapter.items = listOf(ReadableNotificationItem(bean))
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
        }
        activity.setContentView(list)
        // Measuring and laying out by hand makes the RecyclerView bind position 0 now, so the view
        // holder lookup below finds a holder instead of failing on the !!.
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        list.layout(0, 0, 1080, 1920)

        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Ann liked your post", row.findViewById<SSTextView>(R.id.notification_text).text.toString())
        // One click must cause both effects checked below: a read count of 1 and exactly one
        // opened link.
        row.performClick()
        assertEquals(1, reads)
        assertEquals(listOf("sslocal://notification_list?list_id=2"), opened)
    }
}
