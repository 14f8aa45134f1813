package com.ss.android.buzz

import com.ss.android.buzz.util.extensions.isValidTopic

object BuzzArticleExtraHelper {
    /** Whether the post carries a hot topic to show: its trend info names a forum. */
    fun isHotTopic(extra: BuzzArticleExtra): Boolean = extra.isValidTopic
}
