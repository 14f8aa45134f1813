/*
 * Checks the filter panel. Two filters are put on the view model before the panel is shown.
 * Tapping the second list row makes it the selected filter and marks its row selected, and the
 * done button fires the close event. The list is measured and laid out by hand so that its rows
 * exist as children.
 */
package com.bytedance.i18n.ugc.filter

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.mediaedit.effect.model.EffectCategory
import com.bytedance.i18n.mediaedit.effect.model.EffectModel
import com.bytedance.i18n.ugc.filter.view.FilterItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import world.social.group.video.share.R

@RunWith(RobolectricTestRunner::class)
class FilterComponentTest {
    /**
     * Each filter uses its id for both of its first two fields and shares one daily category.
     */
    private fun filter(id: String) =
        FilterItem(EffectModel(id, id, "filter $id", null, emptyList(), null, "", null, EffectCategory("1", "daily", "daily")))

    @Test
    fun panelChoosesTheTappedFilterAndDoneClosesIt() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val component = FilterComponentImpl(activity)
        val first = filter("a")
        val second = filter("b")
        // Set before the fragment is created, so the list has both rows by its first layout.
        component.filterViewModel.filterItems.value = listOf(first, second)
        var closed = false
        component.filterState().closeEvent().observe(activity) { closed = true }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, component.createFragment()).commitNow()

        val list = activity.findViewById<RecyclerView>(R.id.filter_list)
        // A fixed 1080 by 300 measure and layout creates the rows, so childCount and getChildAt
        // can be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 300)
        assertEquals(2, list.childCount)
        list.getChildAt(1).performClick()
        // assertSame checks that it is the very FilterItem set above, not just an equal one.
        assertSame(second, component.filterViewModel.selectedFilter.value)
        // Laid out again so the rows rebind and show the new selection.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 300)
        assertTrue(list.getChildAt(1).isSelected)

        activity.findViewById<View>(R.id.filter_done).performClick()
        assertTrue(closed)
    }
}
