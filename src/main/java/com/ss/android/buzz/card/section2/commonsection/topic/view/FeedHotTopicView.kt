package com.ss.android.buzz.card.section2.commonsection.topic.view

import android.view.View
import com.ss.android.buzz.BuzzArticleExtra

/**
 * A view that shows an article's hot topic: FeedHotTopicDetailView and FeedHotTopicSimpleView.
 */
interface FeedHotTopicView {
    fun setTopicClickListener(listener: View.OnClickListener)

    fun bindData(data: BuzzArticleExtra)

    /** Puts the view back in its default state before it is reused. */
    fun clearOnRecycle() {}
}
