package com.bytedance.i18n.search.ugc.topic.home

import com.bytedance.i18n.search.model.BuzzSearchForumSugItem
import com.bytedance.i18n.search.ugc.topic.result.TopicSearchFragment
import com.ss.android.buzz.model.SuggestionSearchWord

/**
 * The topic picker's page before a word is typed: the topics that the server suggests for an
 * empty query, shown and picked as on the result page.
 */
open class TopicHomeFragment : TopicSearchFragment() {

    override fun initViews() {
        super.initViews()
        collectLatestWord().search(SuggestionSearchWord(""))
    }

    /** A drag over the list hides the keyboard. */
    override fun refresh() = hideKeyboard()

    open fun hideKeyboard() {}

    override fun onClickSugTopic(data: BuzzSearchForumSugItem, isSelected: Boolean, position: Int?) =
        setSelectedTopic(data, isSelected, position)

    open fun setSelectedTopic(data: BuzzSearchForumSugItem, isClickHot: Boolean, position: Int?) =
        super.onClickSugTopic(data, isClickHot, position)
}
