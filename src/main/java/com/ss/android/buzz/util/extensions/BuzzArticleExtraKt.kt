package com.ss.android.buzz.util.extensions

import com.ss.android.buzz.BuzzArticleExtra

/** Whether the article carries a hot topic that can be shown: its trend info names a forum. */
val BuzzArticleExtra.isValidTopic: Boolean
    get() = !trendInfo?.forumName.isNullOrEmpty()

/** Whether the user likes the post: its digg status is 1. */
val BuzzArticleExtra.hasLiked: Boolean
    get() = diggStatus == 1
