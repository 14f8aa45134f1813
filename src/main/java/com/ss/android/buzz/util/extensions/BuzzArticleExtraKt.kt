package com.ss.android.buzz.util.extensions

import com.ss.android.buzz.BuzzArticleExtra

/** Whether the article carries a hot topic that can be shown: its trend info names a forum. */
val BuzzArticleExtra.isValidTopic: Boolean
    get() = !trendInfo?.forumName.isNullOrEmpty()
