/*
 * Launches the mention activity with no signed-in user and polls its list adapter until the
 * background load has posted items. It then expects exactly a search header followed by an
 * empty-state row.
 */
package com.ss.android.buzz.repost.metion

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.repost.metion.model.MentionListItem
import me.drakeet.multitype.MultiTypeAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class BuzzMentionActivityTest {
    @Test
    fun aSignedOutUserSeesTheSearchHeaderAndAnEmptyList() {
        val activity = Robolectric.buildActivity(BuzzMentionActivity::class.java).setup().get()
        val adapter = activity.findViewById<RecyclerView>(R.id.mention_list_view).adapter as MultiTypeAdapter
        // The following list is loaded off the main thread and shown on it.
        repeat(200) {
            if (adapter.items.isEmpty()) {
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        assertEquals(listOf(MentionListItem.HeaderItem, MentionListItem.EmptyItem), adapter.items)
    }
}
