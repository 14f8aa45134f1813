/*
 * Adds BuzzNotificationInteractUsersFragment, with message arguments, to a bare activity while no
 * local server is started. It checks that the page's store ends up holding a single ErrorItem and
 * that the row for it is a RetryErrorViewHolder with a visible retry button. The wait loop
 * advances the main looper in 50 ms steps and sleeps between steps, for up to 20 seconds, until
 * the failed load puts an ErrorItem in the store.
 */
package com.ss.android.buzz.notificationinteract

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.notificationinteract.adapter.ErrorItem
import com.ss.android.buzz.notificationinteract.adapter.RetryErrorViewHolder
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.R
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class InteractUsersPageTest {
    @Test
    fun theUsersPageLoadsFromItsLoadingRowAndOffersRetryWhenTheServerIsOutOfReach() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = BuzzNotificationInteractUsersFragment().apply {
            arguments = Bundle().apply {
                putLong("msg_id", 7L)
                putInt("msg_type", 2)
                putInt("anon_cnt", 0)
            }
        }
        // commitNow attaches the fragment synchronously, so requireView() on the next line already
        // has a view.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val list = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Laying out binds the first row; the page is meant to start its load from that loading
        // row, so this layout has to come before the wait.
        layOut(list)

        val deadline = System.currentTimeMillis() + 20_000
        while (page.interactStore.items.none { it is ErrorItem } && System.currentTimeMillis() < deadline) {
            // idleFor also moves the looper clock forward, so main-thread tasks posted with a
            // delay get to run while the test waits.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        // An extra idle lets the adapter take in the store change before the second layout binds
        // the rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        layOut(list)

        // single() checks that the error row replaced the loading row rather than being added
        // after it.
        assertTrue(page.interactStore.items.single() is ErrorItem)
        val row = list.findViewHolderForAdapterPosition(0)
        assertTrue(row is RetryErrorViewHolder && row.itemView.findViewById<View>(R.id.ss_retry_btn).visibility == View.VISIBLE)
    }

    private fun layOut(list: RecyclerView) {
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        list.layout(0, 0, 1080, 1920)
    }
}
