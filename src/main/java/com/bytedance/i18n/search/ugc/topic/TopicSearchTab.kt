/*
 * Builds the "topic" search tab with id 13, choosing between old and new fragment classes by
 * remote flags. Each create call looks the flag up afresh, so a flag change affects only fragments
 * created afterwards. The extra Bundle becomes the arguments of whichever fragment is chosen, and
 * no extra fragment is ever provided. Hint and cache lifetime follow the same rules as
 * LegacyTopicSearchTab.
 */
package com.bytedance.i18n.search.ugc.topic

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.search.base.SearchFragmentFactory
import com.bytedance.i18n.search.ugc.topic.home.TopicHomeFragment
import com.bytedance.i18n.search.ugc.topic.home.newstyle.NewStyleTopicHomeFragment
import com.bytedance.i18n.search.ugc.topic.result.TopicSearchFragment
import com.bytedance.i18n.search.ugc.topic.result.TopicSearchResultFragment
import com.ss.android.buzz.BuzzSearchFlags
import com.ss.android.buzz.settings.BuzzSettings3
import world.social.group.video.share.R

@ServiceBinding(SearchFragmentFactory::class)
class TopicSearchTab : SearchFragmentFactory {
    override val tabId: Int = 13

    override val tabKey: String = "topic"

    /**
     * Read through on each access, so a changed setting is seen without rebuilding the factory.
     */
    override val cacheTtl: Long
        get() = ClassRegistry.require(BuzzSettings3::class.java, 513, 2)
            .searchConfig().cacheTtl()

    override fun createFragment(extra: Bundle?): Fragment {
        val searchTopicFragment = if (ClassRegistry.require(BuzzSearchFlags::class.java, 107, 2).isNewTopicHomeEnabled()) {
            // topic home优化改造fragment
            NewStyleTopicHomeFragment()
        } else {
            TopicHomeFragment()
        }
        return searchTopicFragment.also { it.arguments = extra }
    }

    override fun createResultFragment(extra: Bundle?): Fragment {
        // The result flag is separate from the home flag above, so any mix of old and new home and
        // result screens can occur.
        val searchTopicFragment = if (ClassRegistry.require(BuzzSearchFlags::class.java, 107, 2).isNewTopicResultEnabled()) {
            // topic result优化改造fragment
            TopicSearchResultFragment()
        } else {
            TopicSearchFragment()
        }
        return searchTopicFragment.also { it.arguments = extra }
    }

    override fun createExtraFragment(extra: Bundle?): Fragment? = null

    /**
     * A fragment opened with "from" equal to "comment" gets the first hint; no arguments, no key
     * or any other value gets the second.
     */
    override fun getHint(fragment: Fragment): String = if (fragment.arguments?.getString("from") == "comment") {
        fragment.getString(R.string.ro)
    } else {
        fragment.getString(R.string.s2)
    }

}
