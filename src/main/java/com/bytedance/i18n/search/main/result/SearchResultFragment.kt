/*
 * Builds the three tabs of the search result screen in a fixed order: all results, users, then
 * topics. Each tab pairs a fragment with a localized title and an integer. The base fragment calls
 * createTabModels, and requireArguments throws if this fragment was created without arguments.
 */
package com.bytedance.i18n.search.main.result

import androidx.fragment.app.Fragment
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.business.service.feed.card.FeedCardService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.search.search.base.result.BaseSearchResultFragment
import com.bytedance.i18n.search.main.result.topic.TopicSearchResultFragment
import com.bytedance.i18n.search.main.result.user.UserSearchResultFragment
import com.bytedance.i18n.search.model.SearchTabPage
import world.social.group.video.share.R

class SearchResultFragment : BaseSearchResultFragment() {

    override fun createTabModels(): List<SearchTabPage> {
        val arguments = requireArguments()
        // The all-results tab is a feed fragment from the registered feed card service, given the
        // event parameter helper and this fragment's argument bundle.
        val allFeedFragment: Fragment = ClassRegistry.require(FeedCardService::class.java, 137, 2).createFeedFragment(eventParamHelper, arguments, "AllSearchFeedFragment", FeedType.SEARCH_ALL)
        // A missing context gives an empty title rather than failing.
        val allTab = SearchTabPage(allFeedFragment, context?.getString(R.string.rz) ?: "", 1)

        // The user and topic fragments get the same argument bundle, so they see the same search
        // inputs as the feed tab.
        val userFragment = UserSearchResultFragment().apply {
            this.arguments = arguments
        }
        val userTab = SearchTabPage(userFragment, context?.getString(R.string.s1) ?: "", 3)

        val topicFragment = TopicSearchResultFragment().apply {
            this.arguments = arguments
        }
        val topicTab = SearchTabPage(topicFragment, context?.getString(R.string.s0) ?: "", 4)

        return listOf(allTab, userTab, topicTab)
    }

    override fun shouldShowLoading(): Boolean {
        return true
    }
}
