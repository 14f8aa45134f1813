/*
 * Feeds a view pager with one GIF list fragment per comment tab. setTabs replaces the tab list and
 * refreshes the pager. getItem reuses a fragment the FragmentManager already holds under the
 * pager's tag, and builds a new one otherwise.
 */
package com.ss.android.buzz.comment.gif_comment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.ss.android.buzz.comment.CommentConfig2
import com.ss.android.buzz.comment.CommentTab
import com.ss.android.framework.statistic.params.EventParamHelper

class GifCommentPagerAdapter(
    private val containerId: Int,
    private val commentConfig: CommentConfig2?,
    private val eventParamHelper: EventParamHelper,
    private val fragmentManager: FragmentManager,
    private val onSuchGifClickSelect: (gifKey: String?,
                                        gif_uri: String?,
                                        gif_url: String?,
                                        width: Int?,
                                        height: Int?,
                                        group_id: String?,
                                        enter_from: String?,
                                       supplier_gif_id: String?) -> Unit
) : FragmentPagerAdapter(fragmentManager) {

    private val tabs = mutableListOf<CommentTab>()

    override fun getCount(): Int = tabs.size

    /**
     * Looks up the tag first so that a fragment restored by the FragmentManager is returned rather
     * than duplicated.
     */
    override fun getItem(position: Int): Fragment {
        val tag = makeFragmentTag(containerId, position)
        var fragment = fragmentManager.findFragmentByTag(tag)
        if (fragment == null) {
            // A position outside tabs gives a null tab, and that creates a fragment keyed "NULL".
            fragment = createFragment(eventParamHelper, tag, tabs.getOrNull(position))
        }
        return fragment
    }

    fun setTabs(tabs: List<CommentTab>) {
        this.tabs.clear()
        this.tabs.addAll(tabs)
        // notifyDataSetChanged is needed so the pager asks getCount and getItem again after the
        // list is swapped.
        notifyDataSetChanged()
    }

    private fun makeFragmentTag(viewId: Int, id: Int): String {
        // Matches the "android:switcher:viewId:position" tag format that FragmentPagerAdapter
        // gives its fragments, so the lookup in getItem can find them.
        return "android:switcher:$viewId:$id"
    }

    private fun createFragment(eventParamHelper: EventParamHelper, tag: String, commentTab: CommentTab?): Fragment {
        return GifCommentListFragment.newInstance(
            commentTab?.key ?: "NULL",
            commentConfig?.isFilterEmptyUri,
            onSuchGifClickSelect
        )
    }
}
