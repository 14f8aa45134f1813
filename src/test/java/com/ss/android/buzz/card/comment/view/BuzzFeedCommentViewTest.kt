/*
 * Hangs a BuzzFeedCommentView under a card root that carries an ActionDispatcher, binds comments
 * through setComments and checks what is visible. One test walks the visible TextViews for the
 * comment text and the like count. The other binds an empty list before a real one, as a reused
 * view would be bound.
 */
package com.ss.android.buzz.card.comment.view

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.core.section.section.RootSectionGroup
import com.ss.android.buzz.comment.Comment2
import com.ss.android.buzz.impression.BaseImpressionHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A card's hot comment under the card: a god comment (cell type 5) shows its text and its like count. */
@RunWith(RobolectricTestRunner::class)
class BuzzFeedCommentViewTest {
    private fun commentViewOnACard(): BuzzFeedCommentView {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The card's root carries its action dispatcher, as RootSectionGroup tags it.
        val card = FrameLayout(activity).apply { setTag(RootSectionGroup.dispatcherViewId, ActionDispatcher("test")) }
        val view = BuzzFeedCommentView(activity)
        // The view sits under the tagged root before any setComments call, and setContentView
        // attaches the whole card.
        card.addView(view)
        activity.setContentView(card)
        return view
    }

    @Test
    fun godCommentShowsItsTextAndLikes() {
        val view = commentViewOnACard()
        // diggCount 3 is the number the test looks for as the like count.
        val comment = Comment2(id = 7L, text = "what a goal", userName = "ann").apply { cellType = 5; diggCount = 3 }

        view.setComments(listOf(comment), null, null, object : BaseImpressionHolder(0) {})

        val shown = mutableListOf<String>()
        fun walk(v: View) {
            // Returning on any view that is not visible skips its whole subtree, so text in hidden
            // children never counts.
            if (v.visibility != View.VISIBLE) return
            if (v is TextView) shown += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        // The failure message prints every collected text.
        assertTrue(shown.toString(), "what a goal" in shown && "3" in shown)
    }

    @Test
    fun aReusedViewThatHadNoCommentsShowsTheNextHotComment() {
        val view = commentViewOnACard()
        val impressions = object : BaseImpressionHolder(0) {}

        // The empty bind comes first, so the check covers a view whose last bind had nothing to
        // show; the same holder serves both calls.
        view.setComments(emptyList(), null, null, impressions)
        view.setComments(listOf(Comment2(id = 8L, text = "nice").apply { cellType = 5 }), null, null, impressions)

        assertEquals(View.VISIBLE, view.visibility)
    }
}
