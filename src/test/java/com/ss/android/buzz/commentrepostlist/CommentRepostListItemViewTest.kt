package com.ss.android.buzz.commentrepostlist

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class CommentRepostListItemViewTest {
    @Test
    fun theActionBarShowsThePublishTimeAndOnlyTheAllowedActions() {
        val context = RuntimeEnvironment.getApplication()
        val item = CommentRepostListItemView(context)
        val time = item.findViewById<TextView>(R.id.item_list_time)
        val delete = item.findViewById<TextView>(R.id.item_list_delete)

        item.bindActionBar(true, System.currentTimeMillis() / 1000, true, false, true)
        assertEquals(View.VISIBLE, time.visibility)
        assertEquals(context.getString(R.string.relative_time_now), time.text.toString())
        assertEquals(context.getString(R.string.b7_), item.getReplyView().text.toString())
        assertEquals(View.GONE, item.getRepostView().visibility)
        assertEquals(View.VISIBLE, delete.visibility)

        item.bindActionBar(false, System.currentTimeMillis() / 1000, true, true, true)
        assertEquals(View.GONE, time.visibility)
        assertEquals(View.GONE, item.getReplyView().visibility)
        assertEquals(View.GONE, delete.visibility)
    }
}
