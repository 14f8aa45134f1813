/*
 * Builds a card frame that holds a section frame, which holds a view, and tags ancestors with
 * dispatchers under the two keys the lookup checks. With only the card tagged,
 * optCardActionDispatcher returns the card's dispatcher. Once the section is tagged too,
 * getCardActionDispatcher returns the section's dispatcher, because that ancestor is nearer.
 */
package com.ss.android.buzz.feed

import android.view.View
import android.widget.FrameLayout
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.core.section.section.RootSectionGroup
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A view in a card finds the dispatcher of the nearest card holder or section root above it. */
@RunWith(RobolectricTestRunner::class)
class ViewCardActionDispatcherTest {
    @Test
    fun theNearestTaggedAncestorGivesTheDispatcher() {
        val context = RuntimeEnvironment.getApplication()
        val card = FrameLayout(context)
        val section = FrameLayout(context)
        val view = View(context)
        card.addView(section)
        section.addView(view)

        val cardDispatcher = ActionDispatcher("card")
        // The card frame is tagged under the holder's key, the one a card holder uses.
        card.setTag(AbsViewHolder.dispatcherTagKey, cardDispatcher)
        assertSame(cardDispatcher, view.optCardActionDispatcher())

        val sectionDispatcher = ActionDispatcher("section")
        section.setTag(RootSectionGroup.dispatcherViewId, sectionDispatcher)
        // The card keeps its tag, yet the section, one level nearer the view, wins.
        assertSame(sectionDispatcher, view.getCardActionDispatcher())
    }
}
