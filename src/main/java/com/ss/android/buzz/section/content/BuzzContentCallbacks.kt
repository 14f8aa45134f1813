package com.ss.android.buzz.section.content

import android.content.Context
import com.ss.android.buzz.richspan.RichSpanTextView
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The contract between the text content of a card and its presenter: the view shows the title of
 * a BuzzContentModel, the presenter handles its taps.
 */
interface BuzzContentCallbacks {

    /** The view that shows the text of a card. */
    interface ContentCallbackBase {
        var presenter: ContentListenerBase
        var vVisibility: Int
        var vEnabled: Boolean
        val contentView: RichSpanTextView
        val ctx: Context

        fun refreshView(data: BuzzContentModel, position: Int)

        fun setUp(config: Config, presenter: ContentListenerBase)

        /** What the view is set up with: the load params of its content. */
        open class Config(val loadParams: FeedLoadParams)
    }

    interface ContentCallback : ContentCallbackBase

    /** The text of a reposted post, shown inside the repost's card. */
    interface BuzzContentSubComponent : ContentCallbackBase

    /** What the view calls back on. */
    interface ContentListenerBase {
        fun getStatistic(): EventParamHelper

        fun getEventParamHelper(): EventParamHelper = getStatistic()

        /** Whether the view may show the rich span that the feed preloaded for the text. */
        fun getRenderOption(): Boolean = true

        fun onContentClick() {}

        fun onContentLongClick() {}

        fun onRepostMore() {}
    }

    interface ContentListener : ContentListenerBase {
        fun bindContent(model: BuzzContentModel)

        fun onVisible()

        fun onHidden()

        fun onPlay()

        fun getTitle(): String

        fun onClick()
    }
}
