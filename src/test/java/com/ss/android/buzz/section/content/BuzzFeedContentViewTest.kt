/*
 * Builds a fresh content view for each case and drives it through a BuzzContentPresenter, which is
 * given the model by bind and then rendered by onBindView. The activity is built once for each
 * test instance and shared by both cases.
 */
package com.ss.android.buzz.section.content

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A feed card's text, bound as FeedContentSection binds it: the view shows the title, or hides. */
@RunWith(RobolectricTestRunner::class)
class BuzzFeedContentViewTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * The model is bound before onBindView; group and item ids of 1 and position 0 stay fixed, so
     * only the title differs between cases.
     */
    private fun bound(title: String): BuzzFeedContentView {
        val view = BuzzFeedContentView(activity)
        BuzzContentPresenter(
            view, EventParamHelper(), FeedLoadParams(position = 0, feedScene = "any"), ActionDispatcher("test")
        ).apply {
            bind(BuzzContentModel(groupId = 1L, itemId = 1L, title = title))
            onBindView()
        }
        return view
    }

    @Test
    fun showsTheTitleAndHidesAnEmptyOne() {
        val shown = bound("Hello from the feed")
        assertEquals("Hello from the feed", shown.contentView.text.toString())
        assertEquals(View.VISIBLE, shown.visibility)

        // An empty title hides the whole view with GONE rather than INVISIBLE, so the view takes
        // no space in the card.
        assertEquals(View.GONE, bound("").visibility)
    }
}
