/*
 * Opens the account list activity and collects the name and status text of each row under
 * account_items. It checks the first five names, in order, against string resources, and checks
 * that the first row reads as unbound.
 */
package com.ss.android.buzz.account

import android.widget.TextView
import com.ss.android.buzz.account.view.list.BuzzAccountListView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class BuzzAccountListViewActivityTest {
    @Test
    fun accountPageListsThePlatformsWithTheirBindState() {
        val activity = Robolectric.buildActivity(BuzzAccountListViewActivity::class.java).setup().get()
        val list = activity.findViewById<BuzzAccountListView>(R.id.account_list_view)
        val names = mutableListOf<String>()
        val states = mutableListOf<String>()
        list.findViewById<android.view.ViewGroup>(R.id.account_items).let { rows ->
            for (i in 0 until rows.childCount) {
                // Children without a name view are skipped, so states stays aligned with names.
                rows.getChildAt(i).findViewById<TextView?>(R.id.account_item_name)?.let {
                    names += it.text.toString()
                    states += rows.getChildAt(i).findViewById<TextView>(R.id.account_item_status).text.toString()
                }
            }
        }
        // Only the first five names are compared; any later rows are ignored.
        assertEquals(
            listOf(R.string.platform_phone, R.string.platform_tiktok, R.string.a8j, R.string.platform_google, R.string.bl_).map(activity::getString),
            names.take(5)
        )
        // states[0] belongs to the first row, the phone platform.
        assertEquals(activity.getString(R.string.account_platform_unbound), states[0])
    }
}
