/*
 * Sealed set of row types for topic lists, covering titles, page states, topics, forum topics and
 * a tab item.
 */
package com.bytedance.i18n.search.ugc.topic.model

import com.bytedance.i18n.search.model.BuzzSearchForumSugItem
import com.ss.android.uilib.pagestate.IPageState

sealed class TopicListItem {

    class TitleItem(val title: String, val visible: Boolean) : TopicListItem()

    /**
     * Adapts its constructor arguments to `IPageState`; note that `subtitleRes` is what
     * `retryTextRes` returns.
     */
    open class PageStateItem(
        private val pageState: IPageState.PageState,
        override val drawableRes: Int? = null,
        private val titleRes: Int? = null,
        private val subtitleRes: Int? = null,
    ) : TopicListItem(), IPageState {
        override fun pageState() = pageState
        override fun titleRes() = titleRes
        override fun retryTextRes() = subtitleRes
    }

    class TopicItem(
        val topic: BuzzSearchForumSugItem,
        val selected: Boolean,
        val timestamp: Long,
        val pinned: Boolean = false,
        val rank: Int? = null,  // 排名
        val hot: Boolean = false
    ) : TopicListItem()

    /**
     * Unlike the other nested classes it declares no supertype, so it is not a `TopicListItem` and
     * cannot be placed in a `List<TopicListItem>`.
     */
    class TopicTabItem(
        val topic: BuzzSearchForumSugItem,
        val selected: Boolean,
        val timestamp: Long,
        val tabKey: String = "",    // 频道的tab_key
        val sticky: Boolean = false,
        val count: Int? = null
    )

    class SectionTitleItem(
        val title: String,
        val visible: Boolean
    ) : TopicListItem()

    /**
     * `LatestTopicViewModel` builds these with `rank` left null and stores the rank on `topic`
     * instead.
     */
    class TopicForumItem(
        val topic: BuzzSearchForumSugItem,
        val rank: Int? = null
    ) : TopicListItem()

}
