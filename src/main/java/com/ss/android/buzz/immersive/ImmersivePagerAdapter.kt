/*
 * Pager adapter over a caller-supplied fragment list that exposes one page, or two when
 * hasSecondPage is true. Item ids come from each fragment's hash code. When notifyDataSetChanged
 * is called, feed and vertical widget fragments keep their position, while any other fragment is
 * dropped and requested again.
 */
package com.ss.android.buzz.immersive

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.immersive.immersivecommentbox.ImmersiveVerticalWidgetFragment

class ImmersivePagerAdapter(
    fm: FragmentManager,
    val fragments: ArrayList<Fragment>,
    var hasSecondPage: Boolean,
) : FragmentPagerAdapter(
    fm
) {

    /**
     * After changing hasSecondPage, notifyDataSetChanged is needed for the pager to see the new
     * count, and the list must hold two fragments whenever this is true.
     */
    override fun getCount(): Int = if (hasSecondPage) {
        2
    } else {
        1
    }

    private var currentItemId: Long = -1

    override fun getItemId(position: Int): Long {
        // FragmentPagerAdapter tags fragments by item id, so hash-based ids let a different
        // fragment placed at the same index be created instead of reused.
        return fragments[position].hashCode().toLong()
    }

    override fun getItemPosition(`object`: Any): Int {
        return if (`object` is FeedFragment ||
            `object` is ImmersiveVerticalWidgetFragment
        ) {
            PagerAdapter.POSITION_UNCHANGED
        } else {
            PagerAdapter.POSITION_NONE
        }
    }

    override fun getItem(position: Int): Fragment = when (position) {
        0 -> fragments[0]
        // Any position other than 0 or 1 gets a fresh empty Fragment.
        1 -> fragments[1]
        else -> Fragment()
    }

    fun setCurrentItemId(id: Long) {
        currentItemId = id
    }
}
