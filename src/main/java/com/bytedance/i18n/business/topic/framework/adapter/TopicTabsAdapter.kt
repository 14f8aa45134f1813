/*
 * Gives a ViewPager2 one feed fragment per tab in params.tabInfos, built by the bound
 * FeedCardService from a bundle of the topic's fields and the tab's category. Each position's
 * EventParamHelper is a child of the page's helper, carries the tab alias and English tab name,
 * and is cached in eventParamHelpers. updateParams swaps in new params, empties that cache and
 * refreshes the pager, so helpers are rebuilt from the new tabs on next use.
 */
package com.bytedance.i18n.business.topic.framework.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.business.service.feed.card.FeedCardService
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.TabInfo
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The topic page's tabs: one topic feed per tab of the topic, each with its own event helper under
 * the page's.
 */
class TopicTabsAdapter(
    activity: FragmentActivity,
    fragment: Fragment,
    private val fragmentManager: FragmentManager,
    private var params: TopicTabsParams
) : FragmentStateAdapter(fragmentManager, fragment.lifecycle) {

    /**
     * Keyed by pager position, so an entry holds only for the params it was made under.
     */
    private val eventParamHelpers = HashMap<Int, EventParamHelper>()

    fun updateParams(params: TopicTabsParams) {
        this.params = params
        // Without clearing, a position would keep the helper of the tab that stood there before,
        // with its old alias and tab name.
        eventParamHelpers.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = params.tabInfos.size

    override fun createFragment(position: Int): Fragment {
        val tabInfo = params.tabInfos[position]
        val bundle = Bundle().apply {
            putLong("topic_id", params.topicId)
            putParcelable("tab_info", tabInfo)
            putInt("topic_type", params.topicType)
            putInt("inner_forum_type", params.innerForumType)
            putString("forum_label", params.forumLabel)
            putBoolean("enable_upload_in_all_tab", params.enableUploadInAllTab)
            putString("category_name", tabInfo.category)
        }
        // getEventParamHelper caches what it makes, so this fragment and any later lookup for the
        // same position share one helper.
        return ClassRegistry.require(FeedCardService::class.java, 137, 2)
            .createFeedFragment(getEventParamHelper(position), bundle, "", FeedType.TOPIC_DETAIL_FEED_V2)
    }

    /** The tab's event helper, made on first use; null for a position with no tab. */
    fun getEventParamHelper(index: Int): EventParamHelper? {
        val tabInfo = params.tabInfos.getOrNull(index) ?: return null
        return eventParamHelpers.getOrPut(index) {
            EventParamHelper(params.eventParamHelper, javaClass.simpleName).apply {
                putString("category_name", tabInfo.getAlias())
                putString("tab_name", tabInfo.tabNameEn)
            }
        }
    }

    /**
     * Null when the pager's current item has no tab in params, for instance when the tab list is
     * empty.
     */
    fun getCurrentTabInfo(viewPager2: ViewPager2): TabInfo? = params.tabInfos.getOrNull(viewPager2.currentItem)

    /** The shown tab's fragment, under the tag FragmentStateAdapter gives it ("f" and its item id). */
    fun getCurrentFragment(viewPager2: ViewPager2): Fragment? =
        fragmentManager.findFragmentByTag("f" + getItemId(viewPager2.currentItem))
}
