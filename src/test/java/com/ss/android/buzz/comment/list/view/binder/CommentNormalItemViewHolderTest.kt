package com.ss.android.buzz.comment.list.view.binder

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.commentrepostlist.CommentRepostListItemViewRebranding
import com.ss.android.framework.statistic.params.EventParamHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import world.social.group.video.share.R

/** A comment row of the comment list: outside an article's detail it offers reply but no repost. */
@RunWith(RobolectricTestRunner::class)
class CommentNormalItemViewHolderTest {
    @Test
    fun aBoundCommentOffersReplyButNoRepostInTheList() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val parent = FrameLayout(activity)
        activity.setContentView(parent)
        val holder = CommentNormalItemViewHolder(LayoutInflater.from(activity), parent, -1L, "comment_list", false, false)
        val comment = Comment(id = 7L, userId = 42L, mUserName = "Ann", mText = "Nice post", mReplyCount = 2)

        holder.bind(comment, EventParamHelper(null, "test"), { _, _ -> }, { false }, null, true, {})

        val row = holder.itemView.findViewById<CommentRepostListItemViewRebranding>(R.id.list_item_view)
        assertEquals(View.VISIBLE, row.replyView.visibility)
        assertTrue((row.replyView as TextView).text.toString().startsWith(activity.getString(R.string.b7_)))
        assertEquals(View.GONE, row.repostView.visibility)
    }
}
