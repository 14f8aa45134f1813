/*
 * Drives the blocked-users flow end to end against a LocalServer: the privacy settings page loads
 * its rows, a click on the block row starts the block list activity, and that list shows the
 * blocked user and unblocks it. waitFor alternates draining the main looper with 50 ms sleeps for
 * up to 100 rounds, about five seconds, and just returns on timeout. laidOut gives a RecyclerView
 * a real size so that findViewHolderForAdapterPosition can return holders.
 */
package com.ss.android.buzz.block

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.privacy.model.BlockListItem
import com.ss.android.buzz.privacy.ui.BuzzPrivacySettingActivity
import me.drakeet.multitype.MultiTypeAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import world.social.group.video.share.LocalServer
import world.social.group.video.share.R
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BuzzBlockListFragmentTest {
    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) break
            Thread.sleep(50)
        }
    }

    private fun RecyclerView.laidOut(): RecyclerView = apply {
        // AT_MOST 5000 lets the list size itself to its content up to 5000 pixels; that measured
        // height is then used for the layout.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
    }

    @Test
    fun thePrivacyPagesBlockRowListsTheBlockedUsersAndUnblocksOne() {
        // Collects unblock request bodies from the server's thread, so the test can wait on them
        // with a timeout.
        val unblocked = LinkedBlockingQueue<String>()
        // The settings answer has an empty data list; the test still expects the page to show a
        // block-list row, as the wait below checks.
        val server = LocalServer().answer("/user/privacy/settings") { "{\"message\":\"success\",\"data\":[]}" }
            .answer("/api/2/user/block/list") {
                "{\"message\":\"success\",\"data\":{\"users\":[{\"user_id\":5,\"user_name\":\"Bo\"}],\"has_more\":false}}"
            }.answer("/api/2/user/block/unblock") {
                unblocked.add(it.requestBody.reader().readText())
                "{\"message\":\"success\"}"
            }.start()
        val privacy = Robolectric.buildActivity(BuzzPrivacySettingActivity::class.java).setup().get()
        val rows = privacy.findViewById<RecyclerView>(R.id.buzz_privacy_settings_recycler_view)
        // Waits until the settings adapter holds a BlockListItem, then finds its position to
        // click.
        waitFor { (rows.adapter as MultiTypeAdapter).items.any { it is BlockListItem } }
        val blockRow = (rows.adapter as MultiTypeAdapter).items.indexOfFirst { it is BlockListItem }
        rows.laidOut().findViewHolderForAdapterPosition(blockRow)!!.itemView.performClick()
        // Robolectric records the started intent instead of launching it; passing it to
        // buildActivity gives the block list the same extras.
        val intent = shadowOf(privacy).nextStartedActivity

        val activity = Robolectric.buildActivity(BuzzBlockListActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.block_list_recyclerview)
        // One row, for user 5 named Bo.
        waitFor { list.adapter!!.itemCount == 1 }
        val row = list.laidOut().findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Bo", row.findViewById<TextView>(R.id.user_name).text.toString())

        // Unblocking asks first; once the server agrees, the row goes and the empty state shows.
        row.findViewById<View>(R.id.unblock).performClick()
        // The unblock click opens a confirmation dialog; only its positive button sends the
        // request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // poll waits up to five seconds; null means no request arrived, and the !! fails the test.
        assertTrue(unblocked.poll(5, TimeUnit.SECONDS)!!.contains("\"user_id\":5"))
        // The row goes only after the server's success answer, so this waits for zero items.
        waitFor { list.adapter!!.itemCount == 0 }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.block_list_empty).visibility)
        server.stop()
    }
}
